package com.fenvino.android.ui.music;

import android.view.View;

/**
 * Hides and shows again the floating music bar of MusicFloatController (only the first home tab
 * keeps it visible).
 */
public class MusicFloatWindow {
    private static boolean hidden;

    public static boolean isHidden() {
        return hidden;
    }

    public static void hide() {
        hidden = true;
        View view = MusicFloatController.getInstance().getFloatView();
        if (view != null) view.setVisibility(View.GONE);
    }

    public static void reShow() {
        hidden = false;
        View view = MusicFloatController.getInstance().getFloatView();
        if (view != null) view.setVisibility(View.VISIBLE);
    }
}
