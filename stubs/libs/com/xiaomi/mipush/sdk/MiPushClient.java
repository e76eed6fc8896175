/*
 * Stand-in for the MiPush SDK's MiPushClient, not the vendor's code: no push service runs on this
 * machine, so pausing and resuming push only record the state, which isPushPaused reads back.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";

    private static boolean pushPaused;

    public static void pausePush(Context context, String category) {
        pushPaused = true;
    }

    public static void resumePush(Context context, String category) {
        pushPaused = false;
    }

    public static boolean isPushPaused() {
        return pushPaused;
    }
}
