package com.fenvino.android.ui.im;

/** The interactive account's conversation (extras chatId, nikeName, headerUrl): its messages, read only. */
public class InteractiveMessageActivity extends ImMessageActivity {

    @Override
    protected boolean canSend() {
        return false;
    }
}
