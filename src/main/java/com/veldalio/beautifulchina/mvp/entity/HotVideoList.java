/*
 * Pairs an untyped advertise value with a list of ListItem entries and returns the held list
 * itself; unlike ListItem, it is neither Serializable nor Parcelable.
 */
package com.veldalio.beautifulchina.mvp.entity;

import java.util.List;

public class HotVideoList {
    private Object advertise;
    private List<ListItem> hotVideoNewsList;

    public Object getAdvertise() {
        return advertise;
    }

    public void setAdvertise(Object advertise) {
        this.advertise = advertise;
    }

    public List<ListItem> getHotVideoNewsList() {
        return hotVideoNewsList;
    }

    public void setHotVideoNewsList(List<ListItem> hotVideoNewsList) {
        this.hotVideoNewsList = hotVideoNewsList;
    }
}
