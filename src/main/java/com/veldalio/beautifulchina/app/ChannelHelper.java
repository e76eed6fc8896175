/*
 * Holds a context and a channel id, both set once in the constructor and kept in private fields.
 */
package com.veldalio.beautifulchina.app;

import android.content.Context;

/**
 * 频道辅助：记住一个新闻频道列表所在的上下文和频道id。
 */
public class ChannelHelper {

    private Context context;
    private String channelId;

    public ChannelHelper(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }
}
