/*
 * Binds each education entry to a row, showing its educationName and orgName in two text views.
 */
package com.fenvino.android.ui.main.me

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.EducationEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter

class CollegeDisplayAdapter :
    MylBaseQuickAdapter<EducationEntity, BaseViewHolder>(R.layout.item_college_display) {
    override fun convert(holder: BaseViewHolder, item: EducationEntity) {
        holder.setText(R.id.tv_name, item.educationName)
        holder.setText(R.id.tv_daxue, item.orgName)
    }
}
