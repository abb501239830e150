package com.fenvino.android.ui.guide;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.fenvino.android.utils.SharedPrefs;

/**
 * The one-time guides of the home feed, the channel title and the action detail: each shows once
 * per install, as a dimmed layer over the screen that a tap removes.
 */
public class GuideHelper {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public void showGuideHomeOne(Activity activity, View view, View moreView) {
        show(activity, "GUIDE_HOME_ONE");
    }

    public void showGuideViewChannel(Activity activity, View view) {
        show(activity, "GUIDE_CHANNEL");
    }

    public void showGuideViewActionDetail(Activity activity, View view) {
        show(activity, "GUIDE_ACTION_DETAIL");
    }

    private void show(Activity activity, String key) {
        if (activity == null || activity.isFinishing() || SharedPrefs.getInstance().getBoolean(key)) return;
        SharedPrefs.getInstance().put(key, true);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout layer = new FrameLayout(activity);
        layer.setBackgroundColor(Color.argb(153, 0, 0, 0));
        layer.setOnClickListener(v -> decor.removeView(layer));
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
