/*
 * Shows short, long or layout-based toasts on the running application's context, from any thread.
 * Each show goes through onMainThread, which runs it at once on the main thread or posts it there.
 * setView stores one layout id that showCustomShort inflates later.
 */
package me.fenvino.android.utils;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

/** Toasts shown from anywhere, on the application context; custom ones inflate the given layout. */
public class ToastUtils {
    /**
     * Shared by every showCustomShort call; the latest setView wins.
     */
    private static int customLayout;

    private static Context context() {
        return ActivityThread.currentApplication();
    }

    public static void showToastText(String text) {
        onMainThread(() -> Toast.makeText(context(), text, Toast.LENGTH_SHORT).show());
    }

    public static void showShort(String text) {
        showToastText(text);
    }

    public static void showToastErrorText(String text) {
        onMainThread(() -> Toast.makeText(context(), text, Toast.LENGTH_LONG).show());
    }

    public static void setView(int layoutId) {
        customLayout = layoutId;
    }

    public static void showCustomShort() {
        showLayout(customLayout);
    }

    public static void showNetError(int layoutId) {
        showLayout(layoutId);
    }

    private static void showLayout(int layoutId) {
        onMainThread(() -> {
            // Inflated without a parent because the toast, not a view group, holds the view. The
            // context is the application's, so the layout takes the app theme rather than an
            // activity's.
            View view = LayoutInflater.from(context()).inflate(layoutId, null);
            Toast toast = new Toast(context());
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        });
    }

    /** A toast needs a looper: one asked for on another thread is shown on the main one. */
    private static void onMainThread(Runnable show) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
