/*
 * List adapter that inflates item_shield for each String entry through MylBaseQuickAdapter.
 */
package com.fenvino.android.ui.report

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter

class ShieldAdapter : MylBaseQuickAdapter<String, BaseViewHolder>(R.layout.item_shield) {
    override fun convert(holder: BaseViewHolder, item: String) {

    }
}
