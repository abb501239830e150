package com.fenvino.videoid.helper;

import android.content.Context;
import android.content.Intent;

/**
 * Opens a user's personal space. videoTestEnabled is the test mode that a long press on the space
 * header switches.
 */
public class PersonalSpaceRouter {
    public static boolean videoTestEnabled;

    public static void go2PersonalSpace(Context context, String userId) {
        Intent intent = new Intent().setClassName(context, "com.fenvino.videoid.activity.PersonalSpaceActivity");
        intent.putExtra("userId", userId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
