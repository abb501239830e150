package com.fenvino.android.entity;

/** The notice shown before signing up for an activity. */
public class ActionSignUpNoticeEntity {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
