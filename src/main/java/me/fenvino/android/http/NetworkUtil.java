/*
 * Reports whether the device has an active, connected network.
 */
package me.fenvino.android.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether the device has a connected network. */
public class NetworkUtil {
    public static boolean isNetAvailable(Context context) {
        // A null context, or a missing connectivity service, counts as offline.
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Gives the same answer as isNetAvailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isNetAvailable(context);
    }
}
