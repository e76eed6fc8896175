/*
 * Formats times for display: diffDate turns a timestamp into a relative label and falls back to a
 * date after a week, and secToTime turns seconds into a clock-style duration.
 */
package com.veldalio.beautifulchina.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示工具
 */
public class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 发布时间与现在的差，如"刚刚"、"5分钟前"、"3小时前"、"2天前"；一周以前显示日期。
     * time is "yyyy-MM-dd HH:mm:ss" or milliseconds since 1970; any other text is shown as given.
     */
    public static String diffDate(String time) {
        if (time == null) {
            return "";
        }
        Date date;
        try {
            // Ten or more digits are read as epoch milliseconds; shorter digit strings go to the
            // date parser and, if it fails, come back unchanged.
            if (time.matches("\\d{10,}")) {
                date = new Date(Long.parseLong(time));
            } else {
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            }
        } catch (ParseException | NumberFormatException e) {
            return time;
        }
        // A future time gives a negative diff, so it shows as just now.
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            // Counts whole units, truncated: a 90-minute gap is 5400000 ms, and 5400000 / HOUR is
            // 1, which gives 1小时前.
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 秒数转为播放时长，如 75 → "01:15"，3725 → "01:02:05"
     */
    public static String secToTime(int seconds) {
        // Hours are not capped at 24; minutes come from the remainder after whole hours.
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }
}
