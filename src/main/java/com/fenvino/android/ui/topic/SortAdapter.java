/*
 * Binds each SortModel to the row layout's name text, styling it by its select flag.
 */
package com.fenvino.android.ui.topic;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.TopicDetailEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;

import java.util.List;

/** The sort tabs of a topic: one per sort type, the selected one dark and bold. */
public class SortAdapter extends MylBaseQuickAdapter<TopicDetailEntity.SortModel, BaseViewHolder> {

    public SortAdapter(List<TopicDetailEntity.SortModel> data) {
        super(R.layout.sort_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TopicDetailEntity.SortModel item) {
        TextView name = holder.getView(R.id.tv_name);
        name.setText(item.getSortType());
        // Opaque ARGB colours: a dark grey for the selected tab, a light grey for the others.
        name.setTextColor(item.isSelect() ? 0xFF222222 : 0xFF999999);
        // A null typeface with a style makes the platform pick its default family in bold or
        // normal.
        name.setTypeface(null, item.isSelect() ? Typeface.BOLD : Typeface.NORMAL);
    }
}
