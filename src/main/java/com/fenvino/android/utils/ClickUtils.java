package com.fenvino.android.utils;

import android.os.SystemClock;

/**
 * Guards item clicks against a second tap that follows the first too quickly.
 */
public class ClickUtils {

    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime = -MIN_INTERVAL;

    /** True when this click comes within half a second of the last one that went through. */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
