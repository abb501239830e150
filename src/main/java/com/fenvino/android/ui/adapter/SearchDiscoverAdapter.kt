/*
 * Binds search discover entries, showing each topicName, with the deliver view and the left
 * padding of the name both chosen from the item's adapter position.
 */
package com.fenvino.android.ui.adapter

import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchHistoryEntity
import com.fenvino.android.qiyin.R

class SearchDiscoverAdapter : MylBaseQuickAdapter<SearchHistoryEntity, BaseViewHolder>(R.layout.item_search_discover_text) {
    override fun convert(holder: BaseViewHolder, item: SearchHistoryEntity) {
        holder.setText(R.id.tv_name, item.topicName)
        // The deliver view is hidden only at the first and last positions. For example, with 5
        // items, positions 0 and 4 hide it and positions 1 to 3 show it.
        if (holder.adapterPosition == 0 || holder.adapterPosition == itemCount - 1) {
            holder.setVisible(R.id.deliver, false)
        } else {
            holder.setVisible(R.id.deliver, true)
        }
        // Even positions get no left padding and odd positions get dp_10, so neighbouring items
        // alternate between flush and indented text.
        if (holder.adapterPosition % 2 == 0) {
            holder.getView<TextView>(R.id.tv_name).setPadding(0, 0, 0, 0)
        } else {
            holder.getView<TextView>(R.id.tv_name).setPadding(context.resources.getDimension(R.dimen.dp_10).toInt(), 0, 0, 0)
        }
    }

}
