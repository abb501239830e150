/*
 * Binds each privacy setting to the shared item_setting_private row, putting interplayName in
 * tv_title1 and privacyName in tv_state1, with no logic beyond the base adapter.
 */
package com.fenvino.android.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.PrivacySetEntity
import com.fenvino.android.qiyin.R

class PrivacySetAdapter : MylBaseQuickAdapter<PrivacySetEntity, BaseViewHolder>(R.layout.item_setting_private) {

    override fun convert(holder: BaseViewHolder, item: PrivacySetEntity) {
        holder.setText(R.id.tv_title1, item.interplayName)
        holder.setText(R.id.tv_state1, item.privacyName)
    }
}
