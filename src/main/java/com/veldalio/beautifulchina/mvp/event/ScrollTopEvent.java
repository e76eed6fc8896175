package com.veldalio.beautifulchina.mvp.event;

/**
 * 新闻列表回到顶部
 */
public class ScrollTopEvent {
}
