/*
 * Describes one atlas entry: title, link, picture, source name, time, type fields, album and id,
 * kept exactly as set with no checks. It is Serializable, like the AtlasEntity that holds a list
 * of it.
 */
package com.veldalio.beautifulchina.mvp.entity;

import java.io.Serializable;

public class AtlasListEntity implements Serializable {
    private String url;
    /**
     * Declared as Object, like description, duration, letvUrl, leshidianbo and videoUrl, so it
     * accepts a value of any type. For Java serialization of this entity to succeed, whatever is
     * stored in these fields must itself be serializable.
     */
    private Object videoApi;
    private String title;
    private Object description;
    private String picture;
    private String mname;
    private String time;
    private Object duration;
    private Object letvUrl;
    private Object leshidianbo;
    private String type;
    private String newsType;
    private Object videoUrl;
    private String album;
    private String nid;

    /**
     * Getters return the stored reference itself; nothing is copied or defaulted, so any of them
     * can return null.
     */
    public String getUrl() {
        return url;
    }

    public Object getVideoApi() {
        return videoApi;
    }

    public String getTitle() {
        return title;
    }

    public Object getDescription() {
        return description;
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

    public Object getDuration() {
        return duration;
    }

    public Object getLetvUrl() {
        return letvUrl;
    }

    public Object getLeshidianbo() {
        return leshidianbo;
    }

    public String getType() {
        return type;
    }

    public String getNewsType() {
        return newsType;
    }

    public Object getVideoUrl() {
        return videoUrl;
    }

    public String getAlbum() {
        return album;
    }

    public String getNid() {
        return nid;
    }

    /**
     * Setters accept null and overwrite the field without validation.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoApi(Object videoApi) {
        this.videoApi = videoApi;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setDuration(Object duration) {
        this.duration = duration;
    }

    public void setLetvUrl(Object letvUrl) {
        this.letvUrl = letvUrl;
    }

    public void setLeshidianbo(Object leshidianbo) {
        this.leshidianbo = leshidianbo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public void setVideoUrl(Object videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and Object fields are not, so a null url
        // prints as url='null' while a null duration prints as duration=null.
        return "AtlasListEntity{" +
                "url='" + url + '\'' +
                ", videoApi=" + videoApi +
                ", title='" + title + '\'' +
                ", description=" + description +
                ", picture='" + picture + '\'' +
                ", mname='" + mname + '\'' +
                ", time='" + time + '\'' +
                ", duration=" + duration +
                ", letvUrl=" + letvUrl +
                ", leshidianbo=" + leshidianbo +
                ", type='" + type + '\'' +
                ", newsType='" + newsType + '\'' +
                ", videoUrl=" + videoUrl +
                ", album='" + album + '\'' +
                ", nid='" + nid + '\'' +
                '}';
    }
}
