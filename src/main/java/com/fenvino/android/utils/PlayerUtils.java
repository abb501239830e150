package com.fenvino.android.utils;

import android.content.Context;

import com.fenvino.android.shortvideo.JzvdStdTikTok;

import cn.jzvd.Jzvd;

/**
 * The one short-video player that the feeds and the video detail share, so that a video keeps
 * playing when it moves from a list row to its detail page and back, and the pause and resume of
 * whatever plays now. isPaused records a pause by a tab switch, so that a screen coming back does
 * not resume the video.
 */
public class PlayerUtils {

    public static boolean isPaused;
    /** Cleared when the topic page is opened from the home feed. */
    public static boolean enabled = true;

    private static JzvdStdTikTok player;

    /** The shared player, made on first use. */
    public static JzvdStdTikTok create(Context context) {
        if (player == null) {
            player = new JzvdStdTikTok(context);
        }
        return player;
    }

    public static void onPause() {
        Jzvd.goOnPlayOnPause();
    }

    public static void onResume() {
        Jzvd.goOnPlayOnResume();
    }

    /** Pauses only a video that is playing now, so a later onResume does not start another. */
    public static void onPuaseOnlyOnce() {
        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.state == Jzvd.STATE_PLAYING) {
            Jzvd.goOnPlayOnPause();
        }
    }

    /** True when the shared player is playing (or preparing) the dynamic of this id. */
    public static boolean isCurrentPaly(String dynamicId) {
        return player != null && dynamicId != null && dynamicId.equals(player.getCurrentId())
                && (player.state == Jzvd.STATE_PLAYING || player.state == Jzvd.STATE_PREPARING);
    }

    public static void releaseAllVideos() {
        Jzvd.releaseAllVideos();
    }

    /** The app went to the background: the watched share is reported and playback stops. */
    public static void finishPaly() {
        if (player != null) {
            player.computePalyCount();
        }
        Jzvd.goOnPlayOnPause();
    }
}
