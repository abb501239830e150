/*
 * Reads the app's own version name and package name from the given context.
 */
package com.fenvino.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own version name and package name.
 */
public class AppInfoUtils {

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup gives the caller an empty text instead of an exception.
            return "";
        }
    }

    public static String getPackgeName(Context context) {
        return context.getPackageName();
    }
}
