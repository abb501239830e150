/*
 * Binds each news item of a channel insertion to one row of the shared insertion layout, showing
 * only its title.
 */
package com.fenvino.android.ui.main.channel;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.MainRecycEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;

/** The news of a channel insertion, one title a row. */
public class ChannelNewsAdapter extends MylBaseQuickAdapter<MainRecycEntity.InsertionInfo, BaseViewHolder> {

    public ChannelNewsAdapter(Context context) {
        // Rows reuse item_channel_insertion, the layout the music and topic adapters also use, so
        // only its tv_title is filled.
        super(R.layout.item_channel_insertion);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MainRecycEntity.InsertionInfo item) {
        holder.setText(R.id.tv_title, item.getTitle());
    }
}
