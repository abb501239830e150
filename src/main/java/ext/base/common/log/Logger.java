/*
 * Each method sends tag and message unchanged to android.util.Log: trace and detail log at
 * verbose, notice and both info forms at info, error and severe at error. No level filtering
 * happens here.
 */
package ext.base.common.log;

import android.util.Log;

/** The IM layer's log: each level goes to Android's log under the given tag. */
public final class Logger {

    public static void trace(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void detail(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * Log.i appends the throwable's stack trace to the message.
     */
    public static void info(String tag, String msg, Throwable t) {
        Log.i(tag, msg, t);
    }

    public static void notice(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void severe(String tag, String msg) {
        Log.e(tag, msg);
    }
}
