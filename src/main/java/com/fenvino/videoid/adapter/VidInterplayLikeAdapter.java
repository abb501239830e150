/*
 * Binds each like on the user's videos to a row showing the liker's nickname and circular avatar,
 * both read from thumbUserInfo.
 */
package com.fenvino.videoid.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.entity.MsgLikeEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.utils.ImageLoader;
import com.fenvino.videoid.R;

import java.util.List;

/** Rows of the likes of the user's videos: who liked (avatar, tapped to open their space, and name). */
public class VidInterplayLikeAdapter extends MylBaseQuickAdapter<MsgLikeEntity.MsgLikeBean, BaseViewHolder> {

    public VidInterplayLikeAdapter(List<MsgLikeEntity.MsgLikeBean> data) {
        super(R.layout.vid_interplay_like_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MsgLikeEntity.MsgLikeBean item) {
        MsgCommentsEntity.UserInfo user = item.getThumbUserInfo();
        // Without thumbUserInfo the name is empty and the head drawable is loaded instead of an
        // avatar address.
        holder.setText(R.id.tv_name, user == null ? "" : user.getAccountNickname());
        // The avatar address is the fixed file-store prefix joined with headAvatar.
        ImageLoader.loadCircle(getContext(), user == null ? R.drawable.head : "https://files.example/v1/AUTH_ACCOUNT_ID/" + user.getHeadAvatar(),
                R.drawable.head, holder.getView(R.id.iv_header));
    }
}
