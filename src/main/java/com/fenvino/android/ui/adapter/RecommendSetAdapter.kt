/*
 * Reuses the item_setting_private row layout for recommendation settings, showing configTypeName
 * as the title and optionName as the current state in tv_state1.
 */
package com.fenvino.android.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.RecommendSetEntity
import com.fenvino.android.qiyin.R

class RecommendSetAdapter : MylBaseQuickAdapter<RecommendSetEntity, BaseViewHolder>(R.layout.item_setting_private) {

    override fun convert(holder: BaseViewHolder, item: RecommendSetEntity) {
        holder.setText(R.id.tv_title1, item.configTypeName)
        holder.setText(R.id.tv_state1, item.optionName)
    }
}
