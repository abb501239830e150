package com.fenvino.android.account;

/** Told when the IM data of a conversation changed. */
public interface ImDataChangeListener {
    void onDataChanged(String chatId);
}
