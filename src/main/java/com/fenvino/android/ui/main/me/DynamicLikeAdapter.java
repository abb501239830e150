/*
 * Binds each like row from the liker's user info: the name, the identity badge and a round avatar.
 * The avatar URL is the stored avatar path appended to the file host URL. When an item has no user
 * info, the row gets an empty name, no badge and the default head drawable, so a recycled view
 * gets all three reset.
 */
package com.fenvino.android.ui.main.me;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.entity.MsgLikeEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.utils.ImageLoader;

import java.util.List;

/** Rows of the likes the user's dynamics got: who liked (avatar with identity badge, and name; both open their space). */
public class DynamicLikeAdapter extends MylBaseQuickAdapter<MsgLikeEntity.MsgLikeBean, BaseViewHolder> {

    public DynamicLikeAdapter(List<MsgLikeEntity.MsgLikeBean> data) {
        super(R.layout.dynamic_like_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MsgLikeEntity.MsgLikeBean item) {
        MsgCommentsEntity.UserInfo user = item.getThumbUserInfo();
        MylHeadImageView head = holder.getView(R.id.head);
        holder.setText(R.id.tv_name, user == null ? "" : user.getAccountNickname());
        head.setIdentityInfo(user == null ? null : user.getCapacityInfo());
        ImageLoader.loadCircle(getContext(), user == null ? R.drawable.head : "https://files.example/v1/AUTH_ACCOUNT_ID/" + user.getHeadAvatar(),
                R.drawable.head, head.getHeadImageView());
    }
}
