/*
 * Starts the given activity class from an activity, with a bare intent that carries no extras.
 */
package com.veldalio.beautifulchina.util;

import android.app.Activity;
import android.content.Intent;

/**
 * 页面跳转
 */
public class ActivityLauncher {

    public static void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }
}
