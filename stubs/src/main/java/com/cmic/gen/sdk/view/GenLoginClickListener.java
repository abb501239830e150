/*
 * Stand-in for the one-tap carrier sign-in SDK (com.cmic.gen, not served): the sign-in page's
 * login-button callbacks.
 */
package com.cmic.gen.sdk.view;

import android.content.Context;

import org.json.JSONObject;

public interface GenLoginClickListener {
    void onLoginClickStart(Context context, JSONObject result);

    void onLoginClickComplete(Context context, JSONObject result);
}
