/*
 * Keeps a connected flag in step with the device's default network after one init. The flag starts
 * from NetworkUtils.isNetworkConnected and is then set by the system's default-network callback.
 */
package me.fenvino.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Follows the device's default network from init on, once the user has agreed to the privacy
 * terms; init again does nothing.
 */
public class NetWorkStateManager {

    private static final NetWorkStateManager INSTANCE = new NetWorkStateManager();
    private volatile boolean connected;
    private boolean started;

    public static NetWorkStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // started keeps a second callback from being registered; init is synchronized, so two
        // callers cannot both pass this check.
        if (started) {
            return;
        }
        started = true;
        ConnectivityManager manager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Read first so the flag holds a value before the first callback arrives.
        connected = NetworkUtils.isNetworkConnected(context);
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                connected = true;
            }

            @Override
            public void onLost(Network network) {
                connected = false;
            }
        });
    }
}
