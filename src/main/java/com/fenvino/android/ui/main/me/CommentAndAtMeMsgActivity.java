package com.fenvino.android.ui.main.me;

import com.fenvino.android.account.ImAccountUtil;
import com.fenvino.android.ui.im.ImMessageActivity;

/** The notices of comments on the user's posts and mentions of the user: what that notice account sent, read only. */
public class CommentAndAtMeMsgActivity extends ImMessageActivity {

    @Override
    protected String chatId() {
        return ImAccountUtil.getCommentChatId();
    }

    @Override
    protected boolean canSend() {
        return false;
    }
}
