package com.fenvino.android.music;

import android.content.Context;
import android.media.AudioManager;

/** Holds the audio service the music player asks for audio focus when a song starts and gives it back when it pauses. */
public class PlayerManager {
    private static final PlayerManager INSTANCE = new PlayerManager();
    private AudioManager audioManager;

    public static PlayerManager get() {
        return INSTANCE;
    }

    public void init(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void requestFocus() {
        if (audioManager != null) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public void abandonFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
    }
}
