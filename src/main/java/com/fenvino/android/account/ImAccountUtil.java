package com.fenvino.android.account;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.utils.config.AppConstants;

/** The IM account in use: its user id, and the names of the tribes it joins, by tribe id. */
public class ImAccountUtil {

    public static String userId;

    private static final Map<String, String> TRIBE_NAMES = new HashMap<>();

    /**
     * Logs the app's user into IM: the IM account in use becomes that user's. The IM SDK here has
     * no server (see its stand-in), so no connection comes up.
     */
    public static void imlogin() {
        userId = AppConstants.userId;
    }

    /** Logs out of IM: no IM account is in use. */
    public static void imlogout() {
        userId = null;
        TRIBE_NAMES.clear();
    }

    /** Tells IM the device the user logged in on; the IM SDK here has no server to take it. */
    public static void reportDeviceInfo2IM() {
    }

    public static void putTribeName(String tribeId, String tribeName) {
        TRIBE_NAMES.put(tribeId, tribeName);
    }
}
