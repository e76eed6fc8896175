package com.veldalio.beautifulchina.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.veldalio.beautifulchina.util.AppSettings;

import java.util.HashSet;
import java.util.Set;

/**
 * The application: keeps itself for getApp() and gives AppSettings its context at start.
 */
public class TTApplication extends Application {

    private static TTApplication app;

    public static TTApplication getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        AppSettings.mContext = getApplicationContext();
    }

    /**
     * The read state kept under a name, e.g. "video" for thumbed videos.
     */
    public static ReadState getReadState(String name) {
        return new ReadState(app, name);
    }

    /**
     * A set of keys already acted on (read, thumbed), kept in SharedPreferences so it holds on the
     * next opening and after a restart.
     */
    public static class ReadState {

        private final SharedPreferences prefs;

        ReadState(Context context, String name) {
            prefs = context.getSharedPreferences("read_state_" + name, Context.MODE_PRIVATE);
        }

        public void put(String key) {
            Set<String> keys = new HashSet<>(prefs.getStringSet("keys", new HashSet<String>()));
            keys.add(key);
            prefs.edit().putStringSet("keys", keys).apply();
        }

        public boolean already(String key) {
            return prefs.getStringSet("keys", new HashSet<String>()).contains(key);
        }
    }
}
