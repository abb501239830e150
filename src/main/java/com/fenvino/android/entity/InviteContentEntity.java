/*
 * Wraps a single invite content string behind a getter and setter; it is null until set.
 */
package com.fenvino.android.entity;

public class InviteContentEntity {
    private String inviteContent;

    public String getInviteContent() {
        return this.inviteContent;
    }

    public void setInviteContent(String inviteContent) {
        this.inviteContent = inviteContent;
    }
}
