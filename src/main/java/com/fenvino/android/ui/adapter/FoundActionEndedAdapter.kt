/*
 * Fills item_found_action_ended rows from ActionInfo with only a cover, an official icon, heat and
 * a label; there is no title, nickname or live badge. The official icon and the label are handled
 * as in the active action card, with fallbacks set on each bind.
 */
package com.fenvino.android.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FoundEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

class FoundActionEndedAdapter :
    MylBaseQuickAdapter<FoundEntity.ActionInfo, BaseViewHolder>(R.layout.item_found_action_ended) {
    override fun convert(holder: BaseViewHolder, item: FoundEntity.ActionInfo) {
        ImageLoader.loadRoundClipMiddle(
            context,
            "https://files.example/v1/AUTH_PLACEHOLDER/" + "${item.coverPath}",
            R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover),
            7f
        )
        if (!item.officialIcon.isNullOrEmpty()) {
            ImageLoader.loadCoverClipMiddle( context,
                "https://files.example/v1/AUTH_PLACEHOLDER/" + "${item.officialIcon}",
                R.drawable.transport, holder.getView(R.id.iv_office))
        } else {
            holder.setImageResource(R.id.iv_office, R.drawable.transport)
        }
        // cl_hot is made invisible for every item, whatever heatValue holds. The iv_hot and tv_hot
        // toggling below runs apart from it.
        holder.setVisible(R.id.cl_hot,false)
        if ("\$none#%" == item.heatValue) {
            holder.setVisible(R.id.iv_hot, false)
            holder.setVisible(R.id.tv_hot, false)
        } else {
            holder.setVisible(R.id.iv_hot, true)
            holder.setVisible(R.id.tv_hot, true)
            holder.setText(R.id.tv_hot, StringUtils.formatNum2W(item.heatValue))
        }
        // An empty label hides its icon and blanks the text, so a recycled row keeps no old label.
        if (item.labelName.isNullOrEmpty()) {
            holder.setVisible(R.id.iv_label, false)
            holder.setText(R.id.tv_label, "")
        } else {
            holder.setVisible(R.id.iv_label, true)
            holder.setText(R.id.tv_label, item.labelName)
        }
    }
}
