package com.veldalio.beautifulchina.mvp.entity;

/**
 * One row of a video list as VideoAdapter shows it: title, cover picture, source, time and the
 * duration in whole seconds.
 */
public class VideoListBean {
    private String title;
    private String picture;
    private String mname;
    private String time;
    private String duration;

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getMname() {
        return mname;
    }

    public String getTime() {
        return time;
    }

    public String getDuration() {
        return duration;
    }
}
