/*
 * Binds one activity card for the about-me lists, with the constructor's fromType deciding several
 * parts of the layout on every bind. convert fills the cover, official badge, label, heat, title,
 * place and time text. It then branches on fromType: "1" and "2" show a button row whose captions
 * depend on activityType and liveStatus, and any other value hides that row and shows a live badge
 * instead. Last, "1" shows view and sign-up counts in place of the author block, while other
 * values fill in the author's nickname and organisation.
 */
package com.fenvino.android.ui.actions

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ActionListEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.DateUtils
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

/**
 * fromType is a var that convert only reads, so a change shows on each row the next time it is
 * bound.
 */
class ActionAboutMeAdapter(var fromType: String) : MylBaseQuickAdapter<ActionListEntity.ActionListBean, BaseViewHolder>(R.layout.item_action_about_me_list) {

    override fun convert(helper: BaseViewHolder, item: ActionListEntity.ActionListBean) {
        // Each image URL is the fixed file-host prefix followed by the stored path, and the shape
        // drawable is passed as the fallback resource. This card passes 7f where the other card
        // adapters in this package pass 6f.
        ImageLoader.loadRoundClipMiddle(
            this.context,
            "https://files.example/v1/AUTH_ACCOUNT_ID/" + item.poster?.path,
            R.drawable.shape_gray_devider,
            helper.getView(R.id.iv_cover),
            7f
        )
        // Holders are recycled, so the badge is set back to the transport drawable when there is
        // no icon; otherwise a row would keep the previous item's badge.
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
        // Both branches set the visibility and the text so a recycled row never keeps an old
        // label; setVisible(false) leaves the view taking space, unlike setGone.
        if (item.labelName.isNullOrEmpty()) {
            helper.setVisible(R.id.iv_label, false)
            helper.setText(R.id.tv_label, "")
        } else {
            helper.setVisible(R.id.iv_label, true)
            helper.setText(R.id.tv_label, item.labelName)
        }
        // "$none#%" means the item has no heat value to show
        if ("\$none#%" == item.heat) {
            helper.setVisible(R.id.iv_hot, false)
            helper.setVisible(R.id.tv_hot, false)
        } else {
            // Any other heat value, including null or empty, shows the icon and the value passed
            // through StringUtils.formatNum2W.
            helper.setVisible(R.id.iv_hot, true)
            helper.setVisible(R.id.tv_hot, true)
            helper.setText(R.id.tv_hot, StringUtils.formatNum2W(item.heat))
        }
        helper.setText(R.id.tv_title, item.title)
        // An empty address falls back by activityType: "2" gets the live caption, and any other
        // value, null included, gets the online caption.
        if (item.address.isNullOrEmpty()) {
            if ("2" == item.activityType) {
                helper.setText(R.id.tv_address, "地点 直播")
            } else {
                helper.setText(R.id.tv_address, "地点 线上")
            }
        } else {
            helper.setText(R.id.tv_address, "地点 " + item.address)
        }

        // Each time string is parsed with StringUtils.parseLong before formatting, and the dash is
        // appended only together with a start time.
        val timeBuffer: StringBuilder = StringBuilder()
        timeBuffer.append("时间 ")
        when (fromType) {
            "3", "4" -> {
                if (!item.startTime.isNullOrEmpty()) {
                    timeBuffer.append(DateUtils.dateFormatDot(StringUtils.parseLong(item.startTime)))
                    timeBuffer.append("-")
                }
                if (!item.endTime.isNullOrEmpty()) {
                    timeBuffer.append(DateUtils.dateFormatDot(StringUtils.parseLong(item.endTime)))
                }
            }
            "6" -> {
                // For "6", the output depends only on startTime: the start date, two spaces, then
                // the start and end clock times from DateUtils.dataFormatHm joined by a dash.
                // endTime is read whenever startTime is present.
                if (!item.startTime.isNullOrEmpty()) {
                    timeBuffer.append(DateUtils.dateFormatDot(StringUtils.parseLong(item.startTime)))
                    timeBuffer.append("  ")
                    timeBuffer.append(DateUtils.dataFormatHm(StringUtils.parseLong(item.startTime)))
                    timeBuffer.append("-")
                    timeBuffer.append(DateUtils.dataFormatHm(StringUtils.parseLong(item.endTime)))
                }
            }
            else -> {
                // Every other fromType, "1" and "2" included, uses the same date-to-date form as
                // "3" and "4".
                if (!item.startTime.isNullOrEmpty()) {
                    timeBuffer.append(DateUtils.dateFormatDot(StringUtils.parseLong(item.startTime)))
                    timeBuffer.append("-")
                }
                if (!item.endTime.isNullOrEmpty()) {
                    timeBuffer.append(DateUtils.dateFormatDot(StringUtils.parseLong(item.endTime)))
                }
            }
        }

        helper.setText(R.id.tv_time, timeBuffer.toString())

        // setGone(false) shows the button row. Every other value hides it with GONE and shows the
        // live badge instead.
        if (fromType == "1" || fromType == "2") {
            helper.setGone(R.id.ll_button, false)
            // With "1", a live activity (activityType "2") gets an outlined group button and a
            // start-live button, which turns grey once liveStatus is "2". Any other activity gets
            // a blue invite button, and btn_enter is not set in that branch.
            if (fromType == "1") {
                if (item.activityType == "2") {
                    helper.setText(R.id.btn_tickets, "进入活动群")
                    helper.setBackgroundResource(R.id.btn_tickets, R.drawable.yuanjiao_180_null_pink)
                    helper.setTextColor(R.id.btn_tickets, this.context.resources.getColor(R.color.pink_myl))
                    if ("2" == item.liveStatus) {
                        helper.setText(R.id.btn_enter, "直播已结束")
                        helper.setBackgroundResource(R.id.btn_enter, R.drawable.yuanjiao_180_gray_f9f9f9)
                        helper.setTextColor(R.id.btn_enter, this.context.resources.getColor(R.color.white))
                    } else {
                        helper.setText(R.id.btn_enter, "开启直播")
                        helper.setBackgroundResource(R.id.btn_enter, R.drawable.yuanjiao_180_blue)
                        helper.setTextColor(R.id.btn_enter, this.context.resources.getColor(R.color.white))
                    }
                } else {
                    helper.setText(R.id.btn_tickets, "邀请参与")
                    helper.setBackgroundResource(R.id.btn_tickets, R.drawable.yuanjiao_180_blue)
                    helper.setTextColor(R.id.btn_tickets, this.context.resources.getColor(R.color.white))
                }
            } else {
                // With "2", a live activity maps liveStatus "3", "4" and "7" to booked, live-now
                // and ended buttons, and any other status to an empty grey button. A non-live
                // activity gets two blue buttons, one for tickets and one for the group.
                if ("2" == item.activityType) {
                    helper.setText(R.id.btn_tickets, "进入活动群")
                    helper.setBackgroundResource(R.id.btn_tickets, R.drawable.yuanjiao_180_null_pink)
                    helper.setTextColor(R.id.btn_tickets, this.context.resources.getColor(R.color.pink_myl))
                    if ("3" == item.liveStatus) {
                        helper.setText(R.id.btn_enter, "已预约")
                        helper.setBackgroundResource(R.id.btn_enter, R.drawable.yuanjiao_180_gray_f4f4f4)
                        helper.setTextColor(R.id.btn_enter, this.context.resources.getColor(R.color.textColor))
                    } else if ("4" == item.liveStatus) {
                        helper.setText(R.id.btn_enter, "正在直播")
                        helper.setBackgroundResource(R.id.btn_enter, R.drawable.yuanjiao_180_blue)
                        helper.setTextColor(R.id.btn_enter, this.context.resources.getColor(R.color.white))
                    } else if ("7" == item.liveStatus) {
                        helper.setText(R.id.btn_enter, "直播已结束")
                        helper.setBackgroundResource(R.id.btn_enter, R.drawable.yuanjiao_180_gray_f9f9f9)
                        helper.setTextColor(R.id.btn_enter, this.context.resources.getColor(R.color.white))
                    } else {
                        helper.setText(R.id.btn_enter, "")
                        helper.setBackgroundResource(R.id.btn_enter, R.drawable.yuanjiao_180_gray_f4f4f4)
                        helper.setTextColor(R.id.btn_enter, this.context.resources.getColor(R.color.textColor))
                    }
                } else {
                    helper.setText(R.id.btn_tickets, "查看票夹")
                    helper.setBackgroundResource(R.id.btn_tickets, R.drawable.yuanjiao_180_blue)
                    helper.setTextColor(R.id.btn_tickets, this.context.resources.getColor(R.color.white))
                    helper.setText(R.id.btn_enter, "进入活动群")
                    helper.setBackgroundResource(R.id.btn_enter, R.drawable.yuanjiao_180_blue)
                    helper.setTextColor(R.id.btn_enter, this.context.resources.getColor(R.color.white))
                }
            }
        } else {
            helper.setGone(R.id.ll_button, true)
            // Kotlin's nullable String equals is used here, so a null living value counts as not
            // live and hides the badge.
            if (item.living.equals("1")) {
                helper.setVisible(R.id.ll_live_status, true)
                ImageLoader.loadRes(
                    this.context,
                    R.drawable.icon_living_white,
                    helper.getView(R.id.iv_living_status)
                )
            } else {
                helper.setVisible(R.id.ll_live_status, false)
            }
        }

        // "1" hides the author block with GONE. For other values, the organisation row appears
        // only when orgName is non-empty, and a null userInfo counts as empty.
        if (fromType == "1") {
            helper.setVisible(R.id.tv_browse, true)
            helper.setVisible(R.id.tv_sign_count, true)
            helper.setText(R.id.tv_browse, "浏览量 " + StringUtils.formatNum2W(item.browseNum))
            helper.setText(R.id.tv_sign_count, "报名数 " + StringUtils.formatNum2W(item.num))
            helper.setGone(R.id.iv_header, true)
            helper.setGone(R.id.tv_name, true)
            helper.setGone(R.id.iv_college, true)
            helper.setGone(R.id.tv_college, true)
        } else {
            if (item.userInfo?.orgName.isNullOrEmpty()) {
                helper.setGone(R.id.iv_college, true)
                helper.setGone(R.id.tv_college, true)
            } else {
                helper.setGone(R.id.iv_college, false)
                helper.setGone(R.id.tv_college, false)
                helper.setText(R.id.tv_college, item.userInfo?.orgName)
            }
            helper.setText(R.id.tv_name, item.userInfo?.accountNickName)
        }
    }
}
