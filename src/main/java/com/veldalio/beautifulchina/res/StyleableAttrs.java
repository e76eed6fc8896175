package com.veldalio.beautifulchina.res;

import com.veldalio.beautifulchina.R;

/**
 * 自定义控件的属性组(res/values/attrs.xml)
 */
public class StyleableAttrs {

    /**
     * NotificationButton: 0 徽章颜色, 1 徽章圆角, 2 数字颜色
     */
    public static final int[] notButton = R.styleable.notButton;
}
