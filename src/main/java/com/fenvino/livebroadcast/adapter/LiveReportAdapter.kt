/*
 * Shows report categories as toggleable labels whose selected state mirrors each item's isChecked
 * flag.
 */
package com.fenvino.livebroadcast.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ReportTypeEntity
import com.fenvino.livebroadcast.R

class LiveReportAdapter :
    BaseQuickAdapter<ReportTypeEntity.RealyType, BaseViewHolder>(R.layout.myllb_item_report_type) {

    override fun convert(holder: BaseViewHolder, item: ReportTypeEntity.RealyType) {
        holder.setText(R.id.tv_name, item.reportTypeName)
        holder.getView<TextView>(R.id.tv_name).isSelected = item.isChecked
        // A click flips isChecked on the data item and updates the view directly, without
        // notifying the adapter. Because the selection is stored in the item, a rebind restores it
        // through the line above.
        holder.getView<TextView>(R.id.tv_name).setOnClickListener {
            item.isChecked = !item.isChecked
            it.isSelected = item.isChecked
        }
    }
}
