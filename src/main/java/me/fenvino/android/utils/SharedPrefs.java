package me.fenvino.android.utils;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

/** The app's key-value store on Android SharedPreferences; absent strings read as "". */
public class SharedPrefs {
    private static SharedPrefs instance;
    private final Context application;
    private final SharedPreferences prefs;

    private SharedPrefs(Context context) {
        application = context;
        prefs = context.getSharedPreferences("qiyin", Context.MODE_PRIVATE);
    }

    /** The store of the running application (made anew when the host starts another one). */
    public static SharedPrefs getInstance() {
        // Asked before the lock: the host may hold its own lock while it creates the application,
        // whose start-up reads the store on the main thread while a background task waits for it.
        Context current = ActivityThread.currentApplication();
        synchronized (SharedPrefs.class) {
            if (instance == null || instance.application != current) instance = new SharedPrefs(current);
            return instance;
        }
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public long getLong(String key) {
        return prefs.getLong(key, -1L);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : value.toString());
        editor.apply();
    }
}
