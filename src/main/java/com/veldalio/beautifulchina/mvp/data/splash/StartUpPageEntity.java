/*
 * Gson target for the start page endpoint. The two @SerializedName fields map the JSON keys
 * img_url and link_url, and the other fields use their own names. Fields are set only by Gson, as
 * there are no setters.
 */
package com.veldalio.beautifulchina.mvp.data.splash;

import com.google.gson.annotations.SerializedName;

/**
 * 闪屏页：type 1 打开详情页，其他打开搜索结果页
 */
public class StartUpPageEntity {

    private String id;
    private String title;
    @SerializedName("img_url")
    private String imgUrl;
    @SerializedName("link_url")
    private String linkUrl;
    private int type;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getType() {
        return type;
    }
}
