package com.fenvino.android.ui.main.me;

import androidx.fragment.app.Fragment;

import com.fenvino.android.account.ImAccountUtil;

/** Likes and collections of the user's posts: the likes (DynamicLikeFragment) and the collections (MsgCollectionMeFragment). */
public class LikeAndCollectionMeMsgActivity extends MsgTabsActivity {

    @Override
    protected String noticeChatId() {
        return ImAccountUtil.getLikeChatId();
    }

    @Override
    protected String[] titles() {
        return new String[]{"获得点赞", "收藏我的"};
    }

    @Override
    protected Fragment tab(int index) {
        return index == 0 ? new DynamicLikeFragment() : new MsgCollectionMeFragment();
    }
}
