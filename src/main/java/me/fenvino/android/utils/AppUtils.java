package me.fenvino.android.utils;

import android.content.Context;

/**
 * Holds the application context for the base library's helpers. BaseApplication sets it when the
 * app starts; an SDK host sets it through init.
 */
public class AppUtils {

    private static Context context;

    public static void init(Context context) {
        AppUtils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
