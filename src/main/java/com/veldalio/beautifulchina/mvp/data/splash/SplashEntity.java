/*
 * Plain holder for one cached start page, filled by SplashBiz from a provider row: title, picture
 * URL, link URL and an integer type.
 */
package com.veldalio.beautifulchina.mvp.data.splash;

/**
 * 本地缓存的闪屏页
 */
public class SplashEntity {

    private String title;
    private String imgUrl;
    private String linkUrl;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
