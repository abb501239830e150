package com.fenvino.android.ui.music;

import com.fenvino.android.entity.YCMusic;

/**
 * The player of a song tapped in a message list: once the song plays, the floating music bar
 * comes up on the screen it was last shown on.
 */
public class MusicPopup {
    private static final MusicPopup INSTANCE = new MusicPopup();

    public static MusicPopup getInstance() {
        return INSTANCE;
    }

    public void show(YCMusic.MusicInfo musicInfo) {
        MusicFloatController.getInstance().showOnly();
    }
}
