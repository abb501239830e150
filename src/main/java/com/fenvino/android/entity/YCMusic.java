/*
 * Holds two plain song records, YCMusic with songName and singer and its static nested MusicInfo
 * with audioName and author; each has an isPlay flag that only its own setPlay changes.
 */
package com.fenvino.android.entity;

/** A song of the play history; MusicInfo is a song of the play list. */
public class YCMusic {
    private String songName;
    private String singer;
    /**
     * isPlay is false on a new object; isPlay() and setPlay() form its getter and setter pair.
     */
    private boolean isPlay;

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    /**
     * MusicInfo does not override equals, so two objects with the same fields still count as
     * different, and list lookups such as contains match by identity.
     */
    public static class MusicInfo {
        private String audioName;
        private String author;
        private boolean isPlay;

        public String getAudioName() {
            return audioName;
        }

        public void setAudioName(String audioName) {
            this.audioName = audioName;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public boolean isPlay() {
            return isPlay;
        }

        public void setPlay(boolean isPlay) {
            this.isPlay = isPlay;
        }
    }
}
