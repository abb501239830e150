/*
 * Renders the label list on the tribe creation screen. Each string is a label with a close icon,
 * except the entry equal to CreateTribeActivity.addPlaceholder.
 */
package com.fenvino.android.ui.tribe

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter

class CreateLabelAdapter : MylBaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tribe_label) {

    override fun convert(helper: BaseViewHolder, item: String) {
        // The sentinel entry shows the add button instead of a label
        if (CreateTribeActivity.addPlaceholder == item) {
            // All three views are set in both branches because holders are reused. A row that
            // showed the add button must be switched back when it is bound to a label.
            helper.setGone(R.id.tv_name,true)
            helper.setGone(R.id.iv_close,true)
            helper.setGone(R.id.rl_add,false)

        } else {
            helper.setGone(R.id.tv_name,false)
            helper.setGone(R.id.iv_close,false)
            helper.setGone(R.id.rl_add,true)
            helper.setText(R.id.tv_name, item)

        }
    }
}
