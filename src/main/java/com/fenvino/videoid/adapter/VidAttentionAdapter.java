/*
 * Binds each fans or followed entry to a row of the caller's layout, which must contain tv_name
 * and iv_header.
 */
package com.fenvino.videoid.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.FansEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.utils.ImageLoader;
import com.fenvino.videoid.R;

import java.util.List;

/** Rows of the short-video module's fans or followed list: the user's avatar and nickname. */
public class VidAttentionAdapter extends MylBaseQuickAdapter<FansEntity, BaseViewHolder> {

    public VidAttentionAdapter(int layoutResId, List<FansEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FansEntity item) {
        holder.setText(R.id.tv_name, item.getAccountNickname());
        // The avatar address is a fixed file-store prefix joined with the entry's headAvatar,
        // loaded as a circle; R.drawable.head is also passed to the loader.
        ImageLoader.loadCircle(getContext(), "https://files.example/v1/AUTH_ACCOUNT_ID/" + item.getHeadAvatar(), R.drawable.head, holder.getView(R.id.iv_header));
    }
}
