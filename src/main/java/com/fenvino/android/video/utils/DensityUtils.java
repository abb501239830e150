package com.fenvino.android.video.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen metrics: dp to px, screen, status bar and navigation bar sizes, and the status-bar
 * spacer that screens drawn under a transparent status bar put at their top.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return getDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getDimen(context, "navigation_bar_height");
    }

    private static int getDimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Grows the bar by the status bar height and pads its content below the status bar. */
    public static void setHeightAndPadding(Context context, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int status = getStatusBarHeight(context);
        params.height += status;
        view.setLayoutParams(params);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + status, view.getPaddingRight(), view.getPaddingBottom());
    }

    /** The same for a bar inside a LinearLayout. */
    public static void setHeightAndPadding2Linear(Context context, View view) {
        setHeightAndPadding(context, view);
    }
}
