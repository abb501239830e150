/*
 * Request body of four String fields for a play report; getters return what the setters stored,
 * and no value is checked.
 */
package com.fenvino.android.entity;

/** A play-count report: the resource, its type, the play type and how much was played (percent). */
public class YCMusicReq {
    private String resId;
    private String resType;
    private String playType;
    /**
     * playPercentage is text, so a number must be turned into a string before it is set, e.g.
     * String.valueOf(75) gives "75"; nothing here keeps it within 0 to 100.
     */
    private String playPercentage;

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public String getPlayPercentage() {
        return playPercentage;
    }

    public void setPlayPercentage(String playPercentage) {
        this.playPercentage = playPercentage;
    }
}
