package me.fenvino.android.http.upload;

import android.content.Context;

/** Settings of the upload service, given once at start: the app context, notification channel, debug. */
public class UploadServiceConfig {
    public static Context context;
    public static String defaultNotificationChannel;
    public static boolean isDebug;

    public static void initialize(Context context, String defaultNotificationChannel, boolean isDebug) {
        UploadServiceConfig.context = context.getApplicationContext();
        UploadServiceConfig.defaultNotificationChannel = defaultNotificationChannel;
        UploadServiceConfig.isDebug = isDebug;
    }
}
