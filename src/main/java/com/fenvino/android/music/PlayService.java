package com.fenvino.android.music;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background music service the application starts: it sets up the audio player and the player
 * manager, and releases the player when it stops.
 */
public class PlayService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        AudioPlayer.get().init(this);
        PlayerManager.get().init(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        AudioPlayer.get().release();
        super.onDestroy();
    }
}
