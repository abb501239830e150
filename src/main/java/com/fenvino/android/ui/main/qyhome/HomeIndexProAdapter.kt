/*
 * Shows one industry index, with its name and value as text. The value's color and the arrow icon
 * are chosen from the sign of increase.
 */
package com.fenvino.android.ui.main.qyhome

import android.graphics.Color
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.CategoryDataEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import me.fenvino.android.utils.StringUtils

class HomeIndexProAdapter : MylBaseQuickAdapter<CategoryDataEntity.ProIndexBean, BaseViewHolder>(R.layout.item_home_new_item_index_pro) {
    override fun convert(holder: BaseViewHolder, item: CategoryDataEntity.ProIndexBean) {
        holder.setText(R.id.tv_title, item.industry)
        holder.setText(R.id.tv_index_value, item.indexValue)
        // increase is parsed by StringUtils.parseFloat, and only a result above zero gives the red
        // text and increase icon. For example "0.5" goes red, while "0" or "-1.2" get the green
        // text and decrease icon.
        if (StringUtils.parseFloat(item.increase) > 0) {
            holder.setTextColor(R.id.tv_index_value, Color.parseColor("#E71C17"))
            holder.setImageResource(R.id.iv_lable, R.drawable.index_increase)
        } else {
            holder.setTextColor(R.id.tv_index_value, Color.parseColor("#039605"))
            holder.setImageResource(R.id.iv_lable, R.drawable.index_decrease)
        }
    }
}
