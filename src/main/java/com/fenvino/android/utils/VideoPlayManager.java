package com.fenvino.android.utils;

import android.content.Context;

import com.fenvino.android.shortvideo.JzvdStdTikTok;

/**
 * The video detail page's access to the shared player of PlayerUtils.
 */
public class VideoPlayManager {

    /** Cleared when the detail page is opened from the home feed. */
    public static boolean autoPlay = true;

    public static JzvdStdTikTok create(Context context) {
        return PlayerUtils.create(context);
    }
}
