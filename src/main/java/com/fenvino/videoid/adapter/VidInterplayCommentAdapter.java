/*
 * Binds each comment on the user's videos to a row showing the commenter's nickname and circular
 * avatar; no comment text is bound.
 */
package com.fenvino.videoid.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.utils.ImageLoader;
import com.fenvino.videoid.R;

import java.util.List;

/** Rows of the comments on the user's videos: who commented (avatar, tapped to open their space, and name). */
public class VidInterplayCommentAdapter extends MylBaseQuickAdapter<MsgCommentsEntity.MsgCommentsBean, BaseViewHolder> {

    public VidInterplayCommentAdapter(List<MsgCommentsEntity.MsgCommentsBean> data) {
        super(R.layout.vid_interplay_comment_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MsgCommentsEntity.MsgCommentsBean item) {
        // The commenter is read through the comment info, so a missing comment info and a missing
        // user info both leave user null.
        MsgCommentsEntity.UserInfo user = item.getCommentInfo() == null ? null : item.getCommentInfo().getUserInfo();
        holder.setText(R.id.tv_name, user == null ? "" : user.getAccountNickname());
        // A null user loads the head drawable instead of the prefix-plus-headAvatar address, and
        // its name is empty.
        ImageLoader.loadCircle(getContext(), user == null ? R.drawable.head : "https://files.example/v1/AUTH_ACCOUNT_ID/" + user.getHeadAvatar(),
                R.drawable.head, holder.getView(R.id.iv_header));
    }
}
