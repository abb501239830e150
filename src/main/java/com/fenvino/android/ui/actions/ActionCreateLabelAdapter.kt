/*
 * Binds a label choice row that shows the label name and a button icon. The icon is
 * right_label_gray once checked is true and add_label otherwise, and both branches set it so
 * recycled rows keep no stale icon.
 */
package com.fenvino.android.ui.actions

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ActionLabelEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter

class ActionCreateLabelAdapter :
    MylBaseQuickAdapter<ActionLabelEntity.ActionLabel, BaseViewHolder>(R.layout.item_action_create_label_vor) {

    override fun convert(holder: BaseViewHolder, item: ActionLabelEntity.ActionLabel) {

        holder.setText(R.id.tv_name, item.labelName)
        if (item.checked) {
            holder.setImageResource(R.id.btn_add, R.drawable.right_label_gray)
        } else {
            holder.setImageResource(R.id.btn_add, R.drawable.add_label)
        }
    }
}
