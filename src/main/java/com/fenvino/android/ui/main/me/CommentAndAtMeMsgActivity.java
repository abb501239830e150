package com.fenvino.android.ui.main.me;

import androidx.fragment.app.Fragment;

import com.fenvino.android.account.ImAccountUtil;

/** Comments on the user's posts (MsgCommentMeFragment) and the posts that mention the user (MsgAtMeFragment). */
public class CommentAndAtMeMsgActivity extends MsgTabsActivity {

    @Override
    protected String noticeChatId() {
        return ImAccountUtil.getCommentChatId();
    }

    @Override
    protected String[] titles() {
        return new String[]{"评论我的", "@我的"};
    }

    @Override
    protected Fragment tab(int index) {
        return index == 0 ? new MsgCommentMeFragment() : new MsgAtMeFragment();
    }
}
