package com.fenvino.android.ui.music;

import com.fenvino.android.entity.YCMusic;

import me.fenvino.android.utils.ToastUtils;

/** Tells the user which song has started playing. */
public class MusicPopup {
    private static final MusicPopup INSTANCE = new MusicPopup();

    public static MusicPopup getInstance() {
        return INSTANCE;
    }

    public void show(YCMusic.MusicInfo music) {
        ToastUtils.showShort("正在播放 " + music.getAudioName());
    }
}
