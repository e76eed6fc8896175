package com.veldalio.beautifulchina.util;

/**
 * 默认显示的新闻频道(同 AppDefInitData 的默认栏目中 show 为 true 的)
 */
public class DefaultChannels {

    public static final String[] ITEMS = {"头条", "新闻", "城市", "校园", "乡村", "小镇", "节能"};
}
