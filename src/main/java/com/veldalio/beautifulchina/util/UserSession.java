/*
 * Static getters and setters for the logged-in user's flag, id, token, name, avatar and
 * save-password choice. They are kept in a private user_session SharedPreferences file, opened
 * through TTApplication.getApp() on each call. Setters use apply, so reads see the new value at
 * once while the disk write runs in the background.
 */
package com.veldalio.beautifulchina.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldalio.beautifulchina.app.TTApplication;

/**
 * 当前登录用户的会话信息，保存在SharedPreferences中
 */
public class UserSession {

    private static final String PREFS_NAME = "user_session";

    private static SharedPreferences prefs() {
        return TTApplication.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getIsLogin() {
        return prefs().getBoolean("is_login", false);
    }

    public static void setIsLogin(boolean isLogin) {
        prefs().edit().putBoolean("is_login", isLogin).apply();
    }

    /**
     * 用户id，未登录时为0
     */
    public static Long getUserId() {
        // Returned boxed; the default 0 means no user id is stored.
        return prefs().getLong("user_id", 0L);
    }

    public static void setUserId(long userId) {
        prefs().edit().putLong("user_id", userId).apply();
    }

    public static String getUserToken() {
        return prefs().getString("user_token", "");
    }

    public static void setUserToken(String token) {
        prefs().edit().putString("user_token", token).apply();
    }

    public static String getUserName() {
        return prefs().getString("user_name", "");
    }

    public static void setUserName(String userName) {
        prefs().edit().putString("user_name", userName).apply();
    }

    public static String getUserAvatar() {
        // The avatar defaults to null, while the token and name default to an empty string.
        return prefs().getString("user_avatar", null);
    }

    public static void setUserAvatar(String avatar) {
        prefs().edit().putString("user_avatar", avatar).apply();
    }

    public static void setIsSavePassword(boolean save) {
        prefs().edit().putBoolean("save_password", save).apply();
    }
}
