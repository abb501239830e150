/*
 * Stand-in for the one-tap carrier sign-in SDK (com.cmic.gen, not served; a sign-in service is not
 * rebuilt). There is no carrier here: loginAuth hands back a carrier token only when one was set with
 * setCarrierToken (by a test); otherwise it answers that no token could be had. The result is
 * delivered on the main thread, as a sign-in page would after the user's tap.
 */
package com.cmic.gen.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmic.gen.sdk.view.GenAuthThemeConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class GenAuthnHelper {
    /** The result code of a sign-in that produced a token. */
    public static final String SUCCESS = "103000";
    /** The result code when no carrier token could be had. */
    public static final String NO_TOKEN = "200000";

    private static GenAuthnHelper instance;
    private static String carrierToken;

    private GenAuthnHelper() {
    }

    public static synchronized GenAuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GenAuthnHelper();
        }
        return instance;
    }

    /** Sets the token the carrier hands back (null: none). */
    public static void setCarrierToken(String token) {
        carrierToken = token;
    }

    /** No sign-in page is shown by this stand-in, so its look is not kept. */
    public void setAuthThemeConfig(GenAuthThemeConfig config) {
    }

    public void loginAuth(String appId, String appKey, GenTokenListener listener, int requestCode) {
        String token = carrierToken;
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject result = new JSONObject();
            try {
                if (token != null) {
                    result.put("resultCode", SUCCESS);
                    result.put("token", token);
                } else {
                    result.put("resultCode", NO_TOKEN);
                    result.put("desc", "no carrier network");
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            listener.onGetTokenComplete(requestCode, result);
        });
    }

    /** No sign-in page is shown by this stand-in, so there is none to close. */
    public void quitAuthActivity() {
    }
}
