/*
 * Collects crash settings through Builder; apply installs a default uncaught-exception handler
 * that keeps the handler installed before it. On each crash the handler records the time in shared
 * preferences. It then either hands the crash to the previous handler, or starts the restart
 * activity in a fresh task and kills its own process. The handler reads the config object when a
 * crash happens, so builder setters called after apply still change its behaviour.
 */
package me.fenvino.android.crash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;

import me.fenvino.android.utils.AppUtils;

/**
 * What the app does when it crashes. Once applied, an uncaught exception restarts the app into the
 * restart activity, in a new task, and ends the crashed process. A second crash within
 * minTimeBetweenCrashesMs of the last one is left to the previous handler, so a crash at start
 * cannot loop.
 */
public class CaocConfig {

    private static final String PREFS = "caoc_config";
    private static final String LAST_CRASH = "last_crash_timestamp";

    private int backgroundMode;
    private boolean enabled = true;
    private boolean showErrorDetails = true;
    private boolean showRestartButton = true;
    private boolean showErrorActivity = true;
    private boolean trackActivities;
    private int minTimeBetweenCrashesMs = 3000;
    private int errorDrawable;
    private Class<? extends Activity> restartActivityClass;

    private static void install(CaocConfig config) {
        // The context is taken once, at install time, and the restart activity is later started
        // from it.
        Context context = AppUtils.getContext();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            long now = System.currentTimeMillis();
            // -1 means no crash has been recorded yet, and that never counts as too soon.
            long last = prefs.getLong(LAST_CRASH, -1);
            // commit writes synchronously, so the time is stored before the process is killed
            // below; every crash updates it, including crashes that are passed on.
            prefs.edit().putLong(LAST_CRASH, now).commit();
            // E.g. with the default 3000, a crash at 12000 after one at 10000 gives 2000 < 3000,
            // so it is too soon.
            boolean tooSoon = last >= 0 && now - last < config.minTimeBetweenCrashesMs;
            // When disabled, too soon, or without a restart activity, the crash goes to the
            // previous handler; if there is none, nothing more happens here.
            if (!config.enabled || tooSoon || config.restartActivityClass == null) {
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
                return;
            }
            Intent intent = new Intent(context, config.restartActivityClass);
            // NEW_TASK is required to start from a non-activity context; CLEAR_TASK drops the
            // crashed task's activities.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            Process.killProcess(Process.myPid());
        });
    }

    public static class Builder {

        private final CaocConfig config = new CaocConfig();

        public static Builder create() {
            return new Builder();
        }

        public Builder backgroundMode(int backgroundMode) {
            config.backgroundMode = backgroundMode;
            return this;
        }

        public Builder enabled(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        public Builder showErrorDetails(boolean showErrorDetails) {
            config.showErrorDetails = showErrorDetails;
            return this;
        }

        public Builder showRestartButton(boolean showRestartButton) {
            config.showRestartButton = showRestartButton;
            return this;
        }

        public Builder showErrorActivity(boolean showErrorActivity) {
            config.showErrorActivity = showErrorActivity;
            return this;
        }

        public Builder trackActivities(boolean trackActivities) {
            config.trackActivities = trackActivities;
            return this;
        }

        public Builder minTimeBetweenCrashesMs(int minTimeBetweenCrashesMs) {
            config.minTimeBetweenCrashesMs = minTimeBetweenCrashesMs;
            return this;
        }

        public Builder errorDrawable(int errorDrawable) {
            config.errorDrawable = errorDrawable;
            return this;
        }

        public Builder restartActivity(Class<? extends Activity> restartActivityClass) {
            config.restartActivityClass = restartActivityClass;
            return this;
        }

        public void apply() {
            install(config);
        }
    }
}
