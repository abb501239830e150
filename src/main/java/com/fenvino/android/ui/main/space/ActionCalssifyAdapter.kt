/*
 * Binds one category tab row per MeInfoEntity.SonList: the name, a style chosen from the item's
 * isChecked flag, and a divider shown on every row except the last. Styling comes only from
 * isChecked, so code that changes the selection must update the flags and rebind the rows.
 */
package com.fenvino.android.ui.main.space

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MeInfoEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter

@Suppress("DEPRECATION")
class ActionCalssifyAdapter : MylBaseQuickAdapter<MeInfoEntity.SonList, BaseViewHolder>(R.layout.item_classfiy_tab) {

    override fun convert(

            holder: BaseViewHolder,
            item: MeInfoEntity.SonList
    ) {

        holder.setText(R.id.tv_name, item.name)

        // Both branches set the colour and the bold flag because row views are reused, and a
        // checked item's style would otherwise stay on the next item bound to the row.
        if (item.isChecked) {
            holder.setTextColor(R.id.tv_name, Color.parseColor("#1A1A1A"))
            holder.getView<TextView>(R.id.tv_name).paint.isFakeBoldText = true
        } else {
            holder.setTextColor(R.id.tv_name, Color.parseColor("#989898"))
            holder.getView<TextView>(R.id.tv_name).paint.isFakeBoldText = false
        }

        // The last item shows no divider
        if (holder.adapterPosition == itemCount - 1) {
            holder.setVisible(R.id.devider, false)
        } else {
            holder.setVisible(R.id.devider, true)
        }

    }
}
