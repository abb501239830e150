/*
 * Hides the soft keyboard for a view and estimates the keyboard's height from layout passes. On
 * each global layout, the registration compares the visible window frame with the root view's
 * height and subtracts the navigation bar. It reports a height only when it changed, keeping the
 * last value in a one-element array captured by the lambda.
 */
package com.fenvino.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard and reports changes of its height.
 */
public class KeyboardUtils {

    public interface SoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    public static void hideSoftInput(View view) {
        // When the input service is missing, nothing is hidden.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Calls the listener with the keyboard height (0 when hidden) each time it changes. */
    public static void registerSoftInputChangedListener(Window window, final SoftInputChangedListener listener) {
        final View content = window.getDecorView().findViewById(android.R.id.content);
        // The one-element array lets the lambda update the last reported height. Starting at 0
        // means no call is made until the keyboard first shows.
        final int[] last = {0};
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            content.getWindowVisibleDisplayFrame(visible);
            // The height is the part of the root view below the visible frame, minus the
            // navigation bar. For example, root 2000, visible bottom 1100 and bar 120 give 780.
            // The value is clamped at 0, so a frame reaching lower than root minus bar reads as
            // hidden.
            int height = Math.max(0, content.getRootView().getHeight() - visible.bottom - getNavBarHeight(content));
            if (height != last[0]) {
                last[0] = height;
                listener.onSoftInputChanged(height);
            }
        });
    }

    private static int getNavBarHeight(View view) {
        Resources res = view.getResources();
        // Looks up the system dimen by name. An id of 0 means the platform has none, and 0 is
        // used.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id != 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
