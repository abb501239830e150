/*
 * Counts started activities through the application's lifecycle callbacks. When the count moves
 * between zero and one, it calls its listeners with foreground or background. get binds the shared
 * instance to an application and registers it there once per application.
 */
package com.fenvino.android.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the whole app comes to the foreground (its first activity starts) and
 * when it goes to the background (its last started activity stops).
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static Foreground instance;
    private Application application;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int started;

    public static synchronized Foreground get(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new Foreground();
            instance.application = application;
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void removeAllListener() {
        listeners.clear();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment tests the old value: the first start, from 0, fires onBecameForeground,
        // and a second start (1 to 2) fires nothing. Moving between activities starts the new one
        // before the old one stops, so the count goes 1, 2, 1 and never reports background.
        if (started++ == 0) {
            for (Listener listener : listeners) listener.onBecameForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The positive check keeps a stop without a matching start from driving the count below
        // zero.
        if (started > 0 && --started == 0) {
            for (Listener listener : listeners) listener.onBecameBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
