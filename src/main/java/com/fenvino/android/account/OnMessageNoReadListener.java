package com.fenvino.android.account;

/** Told the number of unread IM messages over all conversations. */
public interface OnMessageNoReadListener {
    void noRead(int num);
}
