package com.fenvino.android.video;

import android.app.Application;

import com.fenvino.android.app.AppApplication;

/** The @-user helper of the publish screens; the application hands itself in at start. */
public class AtUserHelper {
    private static Application application;

    public static void addAtApplication() {
        application = AppApplication.Companion.getMyApp();
    }
}
