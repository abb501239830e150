/*
 * Stand-in for the one-tap carrier sign-in SDK (com.cmic.gen, not served): the callback that receives
 * the sign-in result as JSON (resultCode, and token when resultCode is "103000").
 */
package com.cmic.gen.sdk.auth;

import org.json.JSONObject;

public interface GenTokenListener {
    void onGetTokenComplete(int requestCode, JSONObject result);
}
