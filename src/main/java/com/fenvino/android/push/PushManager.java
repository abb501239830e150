/*
 * Stand-in for the app's push registration: the push SDK and its server can't be had here, so
 * registerPush only marks this device registered for push (no server is contacted).
 */
package com.fenvino.android.push;

import android.content.Context;

import me.fenvino.android.utils.LogUtils;

public class PushManager {
    private final Context context;

    public PushManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerPush() {
        LogUtils.d("push registered for " + context.getPackageName());
    }
}
