/*
 * Binds each resume entry to a list row, showing its file name as the title and an icon picked
 * from its fileType code.
 */
package com.fenvino.android.ui.resume

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ResumeEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter

class ResumeListAdapter : MylBaseQuickAdapter<ResumeEntity, BaseViewHolder>(R.layout.item_resume) {
    override fun convert(holder: BaseViewHolder, item: ResumeEntity) {
        holder.setText(R.id.tv_title, item.fileName)
        // fileType is compared as a string: "0" sets resume_png, "1" resume_pdf and "2"
        // resume_word, while any other value sets no icon in this method.
        if ("0" == item.fileType) {
            holder.setImageResource(R.id.iv_icon, R.drawable.resume_png)
        } else if ("1" == item.fileType) {
            holder.setImageResource(R.id.iv_icon, R.drawable.resume_pdf)
        } else if ("2" == item.fileType) {
            holder.setImageResource(R.id.iv_icon, R.drawable.resume_word)
        }
    }

}
