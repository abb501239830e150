/*
 * Reads device facts from android.os.Build, the screen size from the application context's display
 * metrics, and the ANDROID_ID setting. It asks NetworkUtil in the http package for the connection
 * state.
 */
package me.fenvino.android.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import me.fenvino.android.http.NetworkUtil;

/**
 * Device and connection facts that requests report (model, system, screen, device id).
 */
public class NetworkUtils {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getName() {
        return Build.DEVICE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    public static int getscreenWidth() {
        // Needs AppUtils.init to have run. The pixels follow the current orientation, so width and
        // height swap when the screen turns.
        return AppUtils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getscreenHeight() {
        return AppUtils.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static String getAndroidDeviceId() {
        // On recent Android, ANDROID_ID differs per app signing key and user.
        return Settings.Secure.getString(AppUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtil.isNetAvailable(context);
    }
}
