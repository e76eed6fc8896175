/*
 * Static pass-throughs to android.util.Log at debug, info and error level, plus two shared tag
 * constants for callers to pass in.
 */
package com.veldalio.beautifulchina.util;

import android.util.Log;

/**
 * 日志工具，统一的日志标签
 */
public class AppLogger {

    public static final String TAG = "BeautifulChina";
    public static final String SEARCH_TAG = "BeautifulChina-Search";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
