package com.fenvino.videoid.helper;

/** Where the playlist player (VidPlayListActivity) was opened from, sent as its "from" extra. */
public final class PlayListSource {
    public static final int SOURCE = 1;
    public static final int SOURCE_LIKE = 2;
    public static final int MSG_SOURCE = 3;
    public static final int INTERPLAY_LIKE = 4;
    public static final int personalSpace = 5;

    private PlayListSource() {
    }
}
