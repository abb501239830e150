/*
 * Sends a tag and message unchanged to Android's error log.
 */
package framework.logging.core.api.util;

import android.util.Log;

public final class Logger {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
