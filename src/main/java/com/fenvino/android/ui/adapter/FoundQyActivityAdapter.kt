/*
 * Fills item_found_qy_activity rows from QiyinActivityBean with a banner rounded only at the top,
 * a start date with its weekday, a title and an online or offline label.
 */
package com.fenvino.android.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FoundEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.utils.DateUtils
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

class FoundQyActivityAdapter :
    MylBaseQuickAdapter<FoundEntity.QiyinActivityBean, BaseViewHolder>(R.layout.item_found_qy_activity) {

    override fun convert(holder: BaseViewHolder, item: FoundEntity.QiyinActivityBean) {
        ImageLoader.loadRoundTopClipMiddle(
            context,
            "https://files.example/v1/AUTH_PLACEHOLDER/" + "${item.banner?.path}",
            R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover),
            5
        )
        // startTime is parsed from a string to a long, then DateUtils formats it as month-day and
        // as weekday, joined by two spaces.
        val currentTime = StringUtils.parseLong(item.startTime)
        holder.setText(
            R.id.tv_time,
            DateUtils.dataFormatMd(currentTime) + "  " + DateUtils.getCurrentWeek(
                currentTime
            )
        )
        holder.setText(R.id.tv_title, item.title)
        // Only "0" gives the online label; any other value, null included, gives the offline
        // label.
        if ("0".equals(item.activityType)) {
            holder.setText(R.id.tv_activity_type, "线上活动")
        } else {
            holder.setText(R.id.tv_activity_type, "线下活动")
        }

    }
}
