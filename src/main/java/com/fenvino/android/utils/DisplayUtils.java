package com.fenvino.android.utils;

import android.content.Context;

/**
 * The screen size the application records at start, and screen-width and dp sizes on demand.
 */
public class DisplayUtils {

    public static int screenWidth;
    public static int screenHeight;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
