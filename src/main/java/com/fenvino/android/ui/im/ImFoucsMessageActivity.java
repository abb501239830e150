package com.fenvino.android.ui.im;

/** The follow notices (extra chatId): the messages the follow account sent, read only. */
public class ImFoucsMessageActivity extends ImMessageActivity {

    @Override
    protected boolean canSend() {
        return false;
    }
}
