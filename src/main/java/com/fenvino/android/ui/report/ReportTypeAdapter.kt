/*
 * Lists report reasons as toggleable labels. Each bind shows the name and sets selected from
 * isChecked. It also attaches a listener that flips isChecked on that same entity.
 */
package com.fenvino.android.ui.report

import android.content.Context
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ReportTypeEntity
import com.fenvino.android.qiyin.R

class ReportTypeAdapter(act: Context) : BaseQuickAdapter<ReportTypeEntity.RealyType, BaseViewHolder>(R.layout.item_report_type) {

    override fun convert(holder: BaseViewHolder, item: ReportTypeEntity.RealyType) {
        // isSelected is restored from the entity on every bind. A new listener bound to this item
        // replaces the old one, so a recycled view never toggles another row's entity.
        holder.setText(R.id.tv_name, item.reportTypeName)
        (holder.getView(R.id.tv_name) as TextView).isSelected = item.isChecked
        (holder.getView(R.id.tv_name) as TextView).setOnClickListener(ReportTypeClickListener(item))
    }
}
