/*
 * Binds one ticket card: cover, official badge, title, place, a date range, and an over marker
 * driven by isEnd. It has no fromType switch, so an empty address always gets the online caption
 * and the time is always shown date to date.
 */
package com.fenvino.android.ui.actions

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ActionTicketListEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.DateUtils
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

class ActionTicketListAdapter :
    MylBaseQuickAdapter<ActionTicketListEntity.ActionTicketBean, BaseViewHolder>(R.layout.item_action_ticket) {


    override fun convert(helper: BaseViewHolder, item: ActionTicketListEntity.ActionTicketBean) {
        ImageLoader.loadRoundClipMiddle(
            this.context,
            "https://files.example/v1/AUTH_ACCOUNT_ID/" + item.poster?.path,
            R.drawable.shape_gray_devider,
            helper.getView(R.id.iv_cover),
            6f
        )

        if (!item.officialIcon.isNullOrEmpty()) {
            ImageLoader.loadCoverClipMiddle(
                this.context,
                "https://files.example/v1/AUTH_ACCOUNT_ID/" + item.officialIcon,
                R.drawable.transport,
                helper.getView(R.id.iv_lable)
            )
        } else {
            helper.setImageResource(R.id.iv_lable, R.drawable.transport)

        }

        helper.setText(R.id.tv_title, item.title)

        if (item.address.isNullOrEmpty()) {
            helper.setText(R.id.tv_address, "地点 线上")
        } else {
            helper.setText(R.id.tv_address, "地点 " + item.address)
        }

        // A start time adds its date and a dash, and an end time adds its date. With only an end
        // time, the text is the prefix followed by the end date alone.
        val timeBuffer: java.lang.StringBuilder = java.lang.StringBuilder()
        timeBuffer.append("时间 ")
        if (!item.startTime.isNullOrEmpty()) {
            timeBuffer.append(DateUtils.dateFormatDot(StringUtils.parseLong(item.startTime)))
            timeBuffer.append("-")
        }

        if (!item.endTime.isNullOrEmpty()) {
            timeBuffer.append(DateUtils.dateFormatDot(StringUtils.parseLong(item.endTime)))
        }

        helper.setText(R.id.tv_time, timeBuffer.toString())


        // The marker is shown only when isEnd is exactly "0"; any other value, null included,
        // hides it.
        if ("0" == item.isEnd) {
            helper.setVisible(R.id.iv_over, true)
        } else {
            helper.setVisible(R.id.iv_over, false)
        }
    }
}
