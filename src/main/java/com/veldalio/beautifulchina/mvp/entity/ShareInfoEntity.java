/*
 * Mutable bundle of what a share needs: title, text, picture URL, target link and a fallback
 * Bitmap. Every field starts null and is filled one by one through the setters.
 */
package com.veldalio.beautifulchina.mvp.entity;

import android.graphics.Bitmap;

/**
 * 分享的信息：标题、内容、图片地址、默认图片和分享链接
 */
public class ShareInfoEntity {
    private String title;
    private String content;
    private String picUrl;
    private String targetUrl;
    /**
     * Holds a reference to the bitmap, so the bitmap stays reachable for as long as this entity
     * does.
     */
    private Bitmap defaultImg;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setDefaultImg(Bitmap defaultImg) {
        this.defaultImg = defaultImg;
    }
}
