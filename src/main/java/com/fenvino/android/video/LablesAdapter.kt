/*
 * Shows each lableentity's labelName in the txt view of an item_txt row, one row per item in the
 * BaseQuickAdapter list.
 */
package com.fenvino.android.video

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.lableentity
import com.fenvino.android.qiyin.R

class LablesAdapter(act: Activity) : BaseQuickAdapter<lableentity, BaseViewHolder>(R.layout.item_txt) {
    var act = act
    /**
     * The text is set on every bind because BaseQuickAdapter hands recycled holders to convert.
     */
    override fun convert(holder: BaseViewHolder, item: lableentity) {
        holder.setText(R.id.txt, item.labelName)
    }

}
