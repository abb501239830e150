package me.fenvino.android.utils;

import android.util.Log;

/** Log output of the app; logLevel is the lowest android.util.Log priority that is written. */
public class LogUtils {
    private static final String TAG = "qiyin";
    public static int logLevel = Log.VERBOSE;

    public static void d(Object msg) {
        d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (logLevel <= Log.DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (logLevel <= Log.ERROR) Log.e(tag, String.valueOf(msg));
    }
}
