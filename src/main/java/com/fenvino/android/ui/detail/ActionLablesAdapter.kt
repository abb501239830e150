/*
 * Binds plain strings into item_action_detail_label rows, each string set as the txt text
 * unchanged.
 */
package com.fenvino.android.ui.detail

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter

class ActionLablesAdapter : MylBaseQuickAdapter<String, BaseViewHolder>(R.layout.item_action_detail_label) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.txt, item)
    }
}
