/*
 * Binds each collected video to a row: the author's nickname and circular avatar from its user
 * info, and the video's resContent below.
 */
package com.fenvino.videoid.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.CollectionEntity;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.utils.ImageLoader;
import com.fenvino.videoid.R;

import java.util.List;

/** Rows of the user's collected videos: the author (avatar and name) and the video's text. */
public class VidInterplayCollectionAdapter extends MylBaseQuickAdapter<CollectionEntity.CollectionBean, BaseViewHolder> {

    public VidInterplayCollectionAdapter(List<CollectionEntity.CollectionBean> data) {
        super(R.layout.vid_interplay_collection_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CollectionEntity.CollectionBean item) {
        MsgCommentsEntity.UserInfo user = item.getUserInfo();
        // A missing user info gives an empty name here and the head drawable in place of an avatar
        // address below, so a row without an author still binds.
        holder.setText(R.id.tv_name, user == null ? "" : user.getAccountNickname());
        // Otherwise the avatar is the fixed file-store prefix joined with headAvatar, drawn as a
        // circle.
        ImageLoader.loadCircle(getContext(), user == null ? R.drawable.head : "https://files.example/v1/AUTH_ACCOUNT_ID/" + user.getHeadAvatar(),
                R.drawable.head, holder.getView(R.id.iv_header));
        holder.setText(R.id.tv_desc, item.getResContent());
    }
}
