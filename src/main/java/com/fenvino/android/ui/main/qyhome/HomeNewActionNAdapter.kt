/*
 * Fills an intention card with three text fields taken straight from IntentionEntity: title,
 * dataType and intentionDetail. No formatting or mapping is applied, so each value appears exactly
 * as the entity holds it.
 */
package com.fenvino.android.ui.main.qyhome

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.IntentionEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter

class HomeNewActionNAdapter : MylBaseQuickAdapter<IntentionEntity, BaseViewHolder>(R.layout.item_home_new_item_aciton_new) {
    override fun convert(holder: BaseViewHolder, item: IntentionEntity) {
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_data_type, item.dataType)
        holder.setText(R.id.tv_detail, item.intentionDetail)
    }
}
