/*
 * Holds one song's display fields plus an isPlaying flag; every field except isPlaying is text and
 * starts null.
 */
package com.fenvino.android.entity;

/** One song of a music list or rank. */
public class MusicBean {
    private String songName;
    private String singer;
    private String coverPath;
    private String playNum;
    /**
     * Text, so ordering songs by it needs parsing; compared as strings, "10" sorts before "9".
     */
    private String priority;
    /**
     * A primitive that starts false; within this class, only setPlaying changes it.
     */
    private boolean isPlaying;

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

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getPlayNum() {
        return playNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }
}
