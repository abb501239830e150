/*
 * Binds each mention of the user to a row: who mentioned them, as nickname and circular avatar,
 * and the mention's resContent.
 */
package com.fenvino.videoid.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.AtMeEntity;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.utils.ImageLoader;
import com.fenvino.videoid.R;

import java.util.List;

/** Rows of the videos the user is mentioned in: who mentioned (avatar, tapped to open their space, and name) and the text. */
public class VidMsgAtMeAdapter extends MylBaseQuickAdapter<AtMeEntity.AtMeBean, BaseViewHolder> {

    public VidMsgAtMeAdapter(List<AtMeEntity.AtMeBean> data) {
        super(R.layout.vid_msg_at_me_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AtMeEntity.AtMeBean item) {
        MsgCommentsEntity.UserInfo user = item.getUserInfo();
        // A missing user info gives an empty name and the head drawable in place of the
        // prefix-plus-headAvatar avatar address; the text row below is bound either way.
        holder.setText(R.id.tv_name, user == null ? "" : user.getAccountNickname());
        ImageLoader.loadCircle(getContext(), user == null ? R.drawable.head : "https://files.example/v1/AUTH_ACCOUNT_ID/" + user.getHeadAvatar(),
                R.drawable.head, holder.getView(R.id.iv_header));
        holder.setText(R.id.tv_desc, item.getResContent());
    }
}
