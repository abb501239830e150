/*
 * Binds one page of a channel's topics to a single row, joining the titles of that page's topics
 * into one text view.
 */
package com.fenvino.android.ui.main.channel;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.MainRecycEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;

/** One page of a channel's topics: the titles of its (up to three) topics, one a line. */
public class ChannelTopicAdapter extends MylBaseQuickAdapter<MainRecycEntity.InsertionTopic, BaseViewHolder> {

    public ChannelTopicAdapter() {
        super(R.layout.item_channel_insertion);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MainRecycEntity.InsertionTopic item) {
        StringBuilder titles = new StringBuilder();
        for (MainRecycEntity.InsertionInfo info : item.getTopicOneList()) {
            // A newline goes before every title except the first, so titles A, B and C give
            // "A\nB\nC" with no trailing break, and an empty topicOneList gives an empty row.
            titles.append(titles.length() == 0 ? "" : "\n").append(info.getTitle());
        }
        holder.setText(R.id.tv_title, titles.toString());
    }
}
