/*
 * Lists past search keywords, one searchKeyword per row, with the reported item count capped at
 * ten.
 */
package com.fenvino.android.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchHistoryEntity
import com.fenvino.android.qiyin.R

class SearchHistoryAdapter : MylBaseQuickAdapter<SearchHistoryEntity, BaseViewHolder>(R.layout.item_search_history) {

    /**
     * Returns the smaller of data.size and 10. For example, 15 history entries report 10, 4
     * entries report 4, and empty data reports 0.
     */
    override fun getDefItemCount(): Int {
        return if (data.size <= 10) {
            data.size
        } else {
            10
        }

    }


    override fun convert(holder: BaseViewHolder, item: SearchHistoryEntity) {
        holder.setText(R.id.tv_name, item.searchKeyword)
    }
}
