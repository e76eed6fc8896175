// Stand-in for the Umeng social SDK's Log, not the vendor's code: writes to the Android log.
package com.umeng.socialize.utils;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
