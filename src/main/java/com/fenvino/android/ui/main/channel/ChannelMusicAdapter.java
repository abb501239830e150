/*
 * Binds each song of a channel insertion to one row of the shared insertion layout, writing the
 * title and the play count together into a single text view.
 */
package com.fenvino.android.ui.main.channel;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.MainRecycEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;

/** The songs of a channel insertion: title and play count. */
public class ChannelMusicAdapter extends MylBaseQuickAdapter<MainRecycEntity.InsertionInfo, BaseViewHolder> {

    public ChannelMusicAdapter() {
        super(R.layout.item_channel_insertion);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MainRecycEntity.InsertionInfo item) {
        // A missing play count shows as 0, and two spaces part it from the title, so title "Song"
        // with play count 12 gives "Song  12".
        holder.setText(R.id.tv_title, item.getTitle() + "  " + (item.getPlayNum() == null ? "0" : item.getPlayNum()));
    }
}
