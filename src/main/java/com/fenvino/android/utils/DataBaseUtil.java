package com.fenvino.android.utils;

import android.content.Context;

import me.fenvino.android.utils.AppUtils;

/**
 * Wipes the app's local databases when the user logs out; run it off the main thread.
 */
public class DataBaseUtil {

    public static void clearDataBase() {
        Context context = AppUtils.getContext();
        for (String name : context.databaseList()) {
            context.deleteDatabase(name);
        }
    }
}
