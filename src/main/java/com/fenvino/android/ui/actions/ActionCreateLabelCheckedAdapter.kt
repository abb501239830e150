/*
 * Binds a row of the chosen labels, showing only the label name in txt; it uses the same
 * ActionLabelEntity.ActionLabel type as the label choice adapter.
 */
package com.fenvino.android.ui.actions

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ActionLabelEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter

class ActionCreateLabelCheckedAdapter :
    MylBaseQuickAdapter<ActionLabelEntity.ActionLabel, BaseViewHolder>(R.layout.item_action_create_label_check) {

    override fun convert(holder: BaseViewHolder, item: ActionLabelEntity.ActionLabel) {
        holder.setText(R.id.txt, item.labelName)
    }
}
