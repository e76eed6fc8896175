/*
 * Immutable collected entry holding a title, a URL and the time it was collected, all set once in
 * the constructor.
 */
package com.veldalio.beautifulchina.mvp.data;

/**
 * 收藏的一条: 标题, 地址, 收藏时间
 */
public class CollectionItem {

    private String title;
    private String url;
    private String time;

    public CollectionItem(String title, String url, String time) {
        this.title = title;
        this.url = url;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getTime() {
        return time;
    }
}
