package com.fenvino.android.ui.music;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvino.android.music.AudioPlayer;

/**
 * The floating music bar: while a song plays it stands at the bottom of the screen it was shown
 * on. The home tabs and the message centre take it away when they come up (dissmissFloatHome /
 * dissmissFloat); showMyActivity puts it on the given screen again.
 */
public class MusicFloatController {
    public static final int TYPE_HOME = 0;
    public static final int TYPE_CHAT = 1;
    public static final int TYPE_ADDRESS_BOOK = 3;
    public static final int TYPE_ME = 4;
    public static final int playGroundFloatTag = 5;
    public static final int schoolFloatTag = 6;

    private static final MusicFloatController INSTANCE = new MusicFloatController();
    private Activity activity;
    private TextView floatView;

    public static MusicFloatController getInstance() {
        return INSTANCE;
    }

    /** Shows the bar on the given screen when a song is playing. */
    public void showMyActivity(Activity activity) {
        dissmissFloat();
        this.activity = activity;
        showOnly();
    }

    /** Shows the bar again on the screen it was last shown on, when a song is playing. */
    public void showOnly() {
        if (activity == null || activity.isFinishing() || !AudioPlayer.get().isPlaying()) {
            return;
        }
        if (floatView == null) {
            floatView = new TextView(activity);
            floatView.setText("正在播放");
            floatView.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(floatView, params);
        }
        floatView.setVisibility(MusicFloatWindow.isHidden() ? View.GONE : View.VISIBLE);
    }

    public void dissmissFloat() {
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView = null;
    }

    /** A home tab (TYPE_... or a home float tag) came up: the bar goes away. */
    public void dissmissFloatHome(int type) {
        dissmissFloat();
    }

    View getFloatView() {
        return floatView;
    }
}
