/*
 * Date helper whose diffDate forwards straight to TimeUtils.diffDate.
 */
package com.veldalio.beautifulchina.util;

/**
 * 日期显示工具
 */
public class DateUtils {

    /**
     * 与现在的时间差，同TimeUtils.diffDate
     */
    public static String diffDate(String time) {
        return TimeUtils.diffDate(time);
    }
}
