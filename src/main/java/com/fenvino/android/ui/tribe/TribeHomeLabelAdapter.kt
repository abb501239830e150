/*
 * Shows each tribe label string in the txt view of item_label_tribe_home. The list given to the
 * constructor goes both to the base adapter and into datas.
 */
package com.fenvino.android.ui.tribe

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter

class TribeHomeLabelAdapter(datas: MutableList<String>) :
    MylBaseQuickAdapter<String, BaseViewHolder>(R.layout.item_label_tribe_home, datas) {
    var datas: List<String> = datas

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.txt,item)
    }
}
