/*
 * Fills each row of the mylvid_item_txt layout with one label entity, putting its labelName into
 * the R.id.txt text view; the adapter has no other state.
 */
package com.fenvino.videoid.adapter

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.lableentity
import com.fenvino.videoid.R

class LablesAdapter(act: Activity): BaseQuickAdapter<lableentity, BaseViewHolder>(R.layout.mylvid_item_txt) {
    var act: Activity = act
    override fun convert(holder: BaseViewHolder, item: lableentity) {
        holder.setText(R.id.txt,item.labelName)
    }
}
