/*
 * Holds one page of atlas data: an untyped slide value, a list of AtlasListEntity items and a
 * channel id, each stored as given through plain accessors.
 */
package com.veldalio.beautifulchina.mvp.entity;

import java.io.Serializable;
import java.util.List;

public class AtlasEntity implements Serializable {
    private Object slide;
    private List<AtlasListEntity> list;
    private String channel_id;

    public Object getSlide() {
        return slide;
    }

    public List<AtlasListEntity> getList() {
        return list;
    }

    public void setSlide(Object slide) {
        this.slide = slide;
    }

    public void setList(List<AtlasListEntity> list) {
        this.list = list;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    @Override
    public String toString() {
        // Concatenation prints null fields as null and renders the list through each element's own
        // toString.
        return "AtlasEntity{" +
                "slide=" + slide +
                ", list=" + list +
                ", channel_id='" + channel_id + '\'' +
                '}';
    }
}
