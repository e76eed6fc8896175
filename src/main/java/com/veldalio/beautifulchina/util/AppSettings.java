/*
 * Static accessors over one private SharedPreferences file named app_settings, opened again from
 * mContext on every call. They cover init data, splash ids, city, search history, font size, and
 * the push and night-mode flags. Writes go through apply, so later reads see a value at once while
 * the disk write runs in the background. Init data is stored as Gson JSON and is returned only
 * after setAppInitFlag(true), so both setters must be called before getAppInitData returns it.
 */
package com.veldalio.beautifulchina.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.veldalio.beautifulchina.app.entity.AppInitData;

/**
 * App settings kept in SharedPreferences. mContext is set by TTApplication at start.
 */
public class AppSettings {

    private static final String PREFS_NAME = "app_settings";

    /**
     * Must be assigned before any other method here runs, because prefs() dereferences it.
     */
    public static Context mContext;

    private static SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    private static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    private static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * 初始化数据，以JSON保存
     */
    public static void setAppInitData(AppInitData data) {
        // Storing null through putString removes the key, so a later read finds no data.
        putString("app_init_data", data == null ? null : new Gson().toJson(data));
    }

    /**
     * The stored init data, read only once the init flag is set; null when none was stored.
     */
    public static AppInitData getAppInitData() {
        // The flag gates the read: data saved while the flag is unset reads as null.
        if (!getBoolean("app_init_flag", false)) {
            return null;
        }
        String json = getString("app_init_data", null);
        return json == null ? null : new Gson().fromJson(json, AppInitData.class);
    }

    public static void setAppInitFlag(boolean flag) {
        putBoolean("app_init_flag", flag);
    }

    /**
     * 最近展示过的闪屏id，逗号分隔，最新的在前
     */
    public static String getSplashIds() {
        // Returns an empty string, not null, when nothing has been stored.
        return getString("splash_ids", "");
    }

    public static void setSplashIds(String ids) {
        putString("splash_ids", ids);
    }

    /**
     * The city values default to an empty string.
     */
    public static String getCityNameSelected() {
        return getString("city_name", "");
    }

    public static String getCityLatSelected() {
        return getString("city_lat", "");
    }

    public static String getCityLonSelected() {
        return getString("city_lon", "");
    }

    /**
     * 搜索历史关键词，逗号分隔
     */
    public static String getHistory() {
        return getString("search_history", "");
    }

    public static void saveHistory(String history) {
        putString("search_history", history);
    }

    /**
     * 搜索历史日期，与关键词一一对应
     */
    public static String getHistoryTime() {
        // Keep this in step with getHistory, so that the nth time matches the nth keyword.
        return getString("search_history_time", "");
    }

    public static void saveHistoryTime(String historyTime) {
        putString("search_history_time", historyTime);
    }

    /**
     * 详情页字号，未设置时为null
     */
    public static String getIsFontSize() {
        return getString("font_size", null);
    }

    public static void setContentId(String contentId) {
        putString("content_id", contentId);
    }

    public static boolean getIsMiPushNewMessage() {
        return getBoolean("mipush_new_message", false);
    }

    public static void setIsMiPushNewMessage(boolean isNew) {
        putBoolean("mipush_new_message", isNew);
    }

    public static void setIsReadNewMessage(boolean isRead) {
        putBoolean("read_new_message", isRead);
    }

    public static boolean getIsNightMode() {
        return getBoolean("night_mode", false);
    }

    public static void setIsNightMode(boolean nightMode) {
        putBoolean("night_mode", nightMode);
    }

    /**
     * 推送开关，默认打开
     */
    public static boolean getIsPUSHOPEN() {
        // Defaults to true, while the other boolean getters here default to false.
        return getBoolean("push_open", true);
    }

    public static void setIsPUSHOPEN(boolean open) {
        putBoolean("push_open", open);
    }
}
