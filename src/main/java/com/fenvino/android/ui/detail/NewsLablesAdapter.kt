/*
 * Shows each label string in the txt view of one labitemlayout row; the adapter's items are plain
 * strings.
 */
package com.fenvino.android.ui.detail

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter

class NewsLablesAdapter() : MylBaseQuickAdapter<String, BaseViewHolder>(R.layout.labitemlayout) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.txt, item);
    }
}
