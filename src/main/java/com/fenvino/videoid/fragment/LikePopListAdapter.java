/*
 * Binds each liker's avatar, identity badge, nickname, organisation and follow button, and lets
 * follow events from elsewhere update the matching rows.
 */
package com.fenvino.videoid.fragment;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.CommentLikeEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.utils.ImageLoader;
import com.fenvino.videoid.R;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class LikePopListAdapter extends MylBaseQuickAdapter<CommentLikeEntity, BaseViewHolder> {
    public LikePopListAdapter(int layoutResId, List<CommentLikeEntity> data) {
        super(layoutResId, data);

    }

    /**
     * Sets isAttention on every row whose userId matches, so duplicate rows for one user stay in
     * step. An empty userId matches nothing, and the list is redrawn only if some row changed.
     */
    public void changFocus(String userId, String isAttention) {
        boolean isFocus = false;
        for (CommentLikeEntity entity : getData()) {
            if (!StringUtils.isEmpty(userId) && userId.equals(entity.getUserId())) {
                isFocus = true;
                entity.setIsAttention(isAttention);
            }
        }

        if (isFocus) {
            notifyDataSetChanged();
        }

    }

    @Override
    protected void convert(BaseViewHolder holder, CommentLikeEntity entity) {
        MylHeadImageView civHead = (MylHeadImageView) holder.getView(R.id.iv_header);
        ImageLoader.loadCircle(getContext(), "https://files.example/v1/AUTH_ACCOUNT_ID/" + entity.getHeadAvatar(), R.drawable.head, civHead.getHeadImageView());
        civHead.setIdentityInfo(entity.getCapacityInfo());

        // Null or empty names and organisations are shown as blank text.
        holder.setText(R.id.tv_name, StringUtils.isEmpty(entity.getAccountNickname()) ? "" : entity.getAccountNickname());
        holder.setText(R.id.tv_college, !StringUtils.isEmpty(entity.getOrgName()) ? entity.getOrgName() : "");

        // isReveal "0" shows the follow button; any other value, including null, hides it.
        if ("0".equals(entity.getIsReveal())) {
            //显示关注按钮
            holder.setVisible(R.id.btn_focus, true);
        } else {
            holder.setVisible(R.id.btn_focus, false);
        }
        // Any non-null isAttention other than "0" selects the button and shows the followed label;
        // "0" or null shows the unselected follow label.
        if (!"0".equals(entity.getIsAttention()) && entity.getIsAttention() != null) {
            holder.getView(R.id.btn_focus).setSelected(true);
            holder.setText(R.id.btn_focus, "已关注");
        } else {
            holder.getView(R.id.btn_focus).setSelected(false);
            holder.setText(R.id.btn_focus, "关注");
        }
    }
}
