/*
 * Uses the same add-or-label row as CreateLabelAdapter, in the same item_tribe_label layout, but
 * for AlumniEntity items. The placeholder test and the shown text both use orgName.
 */
package com.fenvino.android.ui.tribe

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.AlumniEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter

class CreateTribeSpaceAdapter : MylBaseQuickAdapter<AlumniEntity, BaseViewHolder>(R.layout.item_tribe_label) {

    override fun convert(helper: BaseViewHolder, item: AlumniEntity) {
        // An entity whose orgName equals CreateTribeActivity.addPlaceholder stands for the add
        // button. Any other orgName is drawn as a label with its close icon.
        if (CreateTribeActivity.addPlaceholder ==item.orgName) {
            helper.setGone(R.id.tv_name,true)
            helper.setGone(R.id.iv_close,true)
            helper.setGone(R.id.rl_add,false)

        } else {
            helper.setGone(R.id.tv_name,false)
            helper.setGone(R.id.iv_close,false)
            helper.setGone(R.id.rl_add,true)
            helper.setText(R.id.tv_name, item.orgName)

        }
    }
}
