/*
 * Shows each lableentity's labelName in the txt view of an item_txt row.
 */
package com.fenvino.android.videov

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.lableentity
import com.fenvino.common.R

class LablesAdapter(act: Activity) :
    BaseQuickAdapter<lableentity, BaseViewHolder>(R.layout.item_txt) {
    var act = act
    /**
     * Runs per bound row, recycled ones too, so stale text gets overwritten.
     */
    override fun convert(holder: BaseViewHolder, item: lableentity) {
        holder.setText(R.id.txt,item.labelName)
    }
}
