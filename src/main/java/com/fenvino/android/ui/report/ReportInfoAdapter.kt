package com.fenvino.android.ui.report

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ReportTypeEntity
import com.fenvino.android.qiyin.R

/** The report categories: each one's name over the names of the reasons it holds. */
class ReportInfoAdapter : BaseQuickAdapter<ReportTypeEntity.ChildrenType, BaseViewHolder>(R.layout.item_report_info) {

    override fun convert(holder: BaseViewHolder, item: ReportTypeEntity.ChildrenType) {
        holder.setText(R.id.tv_name, item.parentReportTypeName)
        holder.setText(R.id.tv_desc, item.childrenType?.joinToString("、") { it.reportTypeName ?: "" })
    }
}
