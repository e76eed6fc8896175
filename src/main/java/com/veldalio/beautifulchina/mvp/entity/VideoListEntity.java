package com.veldalio.beautifulchina.mvp.entity;

import java.util.List;

/**
 * The server's answer to a video channel request: the channel's videos.
 */
public class VideoListEntity {
    private List<ListItem> list;

    public List<ListItem> getList() {
        return list;
    }
}
