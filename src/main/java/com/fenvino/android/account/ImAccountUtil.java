package com.fenvino.android.account;

import java.util.HashMap;
import java.util.Map;

/** The IM account in use: its user id, and the names of the tribes it joins, by tribe id. */
public class ImAccountUtil {

    public static String userId;

    private static final Map<String, String> TRIBE_NAMES = new HashMap<>();

    public static void putTribeName(String tribeId, String tribeName) {
        TRIBE_NAMES.put(tribeId, tribeName);
    }
}
