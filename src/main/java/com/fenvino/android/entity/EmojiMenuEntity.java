package com.fenvino.android.entity;

/** One tab of the emoji panel: the default set or a meme set. */
public class EmojiMenuEntity {
    private String type;
    private String memeId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMemeId() {
        return memeId;
    }

    public void setMemeId(String memeId) {
        this.memeId = memeId;
    }
}
