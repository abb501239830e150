/*
 * Binds each search history entry to one row by writing only its keyword into tv_name; no other
 * field is shown and no click handling is set here.
 */
package com.fenvino.android.ui.im.emoji

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchHistoryEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter

class RecommendAdapter : MylBaseQuickAdapter<SearchHistoryEntity, BaseViewHolder>(R.layout.item_search_recommend) {
    override fun convert(holder: BaseViewHolder, item: SearchHistoryEntity) {
        holder.setText(R.id.tv_name, item.keyword)
    }

}
