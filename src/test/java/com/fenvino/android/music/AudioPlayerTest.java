/*
 * Checks that the player keeps its play flag on one song at a time. Each addAndPlay marks the
 * added song as playing and clears the song added before it, and pausePlayer clears the flag on
 * both the player and the current song.
 */
package com.fenvino.android.music;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvino.android.entity.YCMusic;

import org.junit.Test;

public class AudioPlayerTest {

    @Test
    public void onlyTheLastSongAddedPlaysAndPausingStopsIt() {
        YCMusic.MusicInfo first = new YCMusic.MusicInfo();
        YCMusic.MusicInfo second = new YCMusic.MusicInfo();
        AudioPlayer player = AudioPlayer.get();
        player.addAndPlay(first);
        player.addAndPlay(second);
        assertFalse(first.isPlay());
        assertTrue(second.isPlay());
        assertTrue(player.isPlaying());
        // Re-adding the first song moves the flag back to it, so the flag follows the latest
        // addAndPlay call, not the first time a song was added.
        player.addAndPlay(first);
        assertTrue(first.isPlay());
        assertFalse(second.isPlay());
        player.pausePlayer();
        assertFalse(player.isPlaying());
        assertFalse(first.isPlay());
    }
}
