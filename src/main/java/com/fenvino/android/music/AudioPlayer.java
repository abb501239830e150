package com.fenvino.android.music;

import android.content.Context;

import com.fenvino.android.entity.YCMusic;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one music play list: addAndPlay puts a song on the list (once) and makes it the one
 * playing; the song playing is marked isPlay, the others are not; pausePlayer pauses it (a video
 * page opening stops the music). The player manager takes the audio focus while a song plays.
 */
public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();
    private Context context;
    private final List<YCMusic.MusicInfo> musicList = new ArrayList<>();
    private YCMusic.MusicInfo playing;

    public static AudioPlayer get() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void addAndPlay(YCMusic.MusicInfo music) {
        if (!musicList.contains(music)) {
            musicList.add(music);
        }
        for (YCMusic.MusicInfo info : musicList) {
            info.setPlay(info == music);
        }
        playing = music;
        PlayerManager.get().requestFocus();
    }

    public boolean isPlaying() {
        return playing != null && playing.isPlay();
    }

    /** Pauses the song playing; it stays on the list as the current one. */
    public void pausePlayer() {
        if (playing != null) playing.setPlay(false);
        PlayerManager.get().abandonFocus();
    }

    public void release() {
        if (playing != null) {
            playing.setPlay(false);
            playing = null;
        }
        PlayerManager.get().abandonFocus();
    }
}
