package com.fenvino.android.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads a value the build put into the manifest as meta-data of an activity, e.g. the carrier
 * login keys; null when the activity has no such entry.
 */
public class PlaceholderUtils {

    public static String getActivityPlaceHolder(Activity activity, String key) {
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
