package me.fenvino.android.entity;

import java.io.Serializable;

/** The video resource a player plays, and whether its play count is sent in the background. */
public class PlayResEntity implements Serializable {
    private String resId;
    private boolean backGroundUpload;

    public String getResId() { return resId; }
    public void setResId(String resId) { this.resId = resId; }
    public boolean isBackGroundUpload() { return backGroundUpload; }
    public void setBackGroundUpload(boolean backGroundUpload) { this.backGroundUpload = backGroundUpload; }
}
