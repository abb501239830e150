package com.fenvino.android.ui.main.me;

import com.fenvino.android.account.ImAccountUtil;
import com.fenvino.android.ui.im.ImMessageActivity;

/** The notices of likes and collections of the user's posts: what that notice account sent, read only. */
public class LikeAndCollectionMeMsgActivity extends ImMessageActivity {

    @Override
    protected String chatId() {
        return ImAccountUtil.getLikeChatId();
    }

    @Override
    protected boolean canSend() {
        return false;
    }
}
