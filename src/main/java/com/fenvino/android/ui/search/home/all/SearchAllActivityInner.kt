/*
 * Binds one activity-type search result into item_search_all_activity: a rounded poster, an
 * optional official badge, a heat counter, the title, the author nickname, an organization line
 * and a label. Each check sets its views in both branches, because rows are recycled and would
 * otherwise keep the previous item's state.
 */
package com.fenvino.android.ui.search.home.all

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

class SearchAllActivityInner : MylBaseQuickAdapter<SearchEntity.Rows, BaseViewHolder>(R.layout.item_search_all_activity) {

    override fun convert(helper: BaseViewHolder, item: SearchEntity.Rows) {
        // The poster path is appended to a fixed storage prefix and drawn with a 7f corner radius.
        // A gray shape is the placeholder.
        ImageLoader.loadRoundClipMiddle(
            context,
            "https://files.example/v1/AUTH_PLACEHOLDER/" + item.poster?.path,
            R.drawable.shape_gray_devider,
            helper.getView(R.id.iv_cover),
            7f
        )

        val url = item.officialIcon
        if (url != null && url.isNotEmpty()) {
            ImageLoader.loadCoverClipMiddle(
                context,
                "https://files.example/v1/AUTH_PLACEHOLDER/" + item.officialIcon,
                R.drawable.transport,
                helper.getView(R.id.iv_office)
            )
        } else {
            // Without an icon, the badge is reset to the transport drawable so that a reused row
            // does not keep an older badge.
            helper.setImageResource(R.id.iv_office, R.drawable.transport)
        }

        // When heat equals this fixed marker string, both heat views are hidden with
        // setVisible(false), which keeps their space in the layout. Any other value is shown
        // through StringUtils.formatNum2W.
        if ("\$none#%" == item.heat) {
            helper.setVisible(R.id.iv_hot, false)
            helper.setVisible(R.id.tv_hot, false)
        } else {
            helper.setVisible(R.id.iv_hot, true)
            helper.setVisible(R.id.tv_hot, true)
            helper.setText(R.id.tv_hot, StringUtils.formatNum2W(item.heat))
        }
        helper.setText(R.id.tv_title, StringUtils.htmlFormat(item.title))
        helper.setText(R.id.tv_name, item.userInfo?.accountNickName)
        // The school icon and text collapse with setGone when orgName is null or empty. The
        // tv_school text is set afterwards in either case.
        if (!item.userInfo?.orgName.isNullOrEmpty()) {
            helper.setGone(R.id.iv_school, false)
            helper.setGone(R.id.tv_school, false)
        } else {
            helper.setGone(R.id.iv_school, true)
            helper.setGone(R.id.tv_school, true)

        }
        helper.setText(R.id.tv_school, item.userInfo?.orgName)
        if (!item.labelName.isNullOrEmpty()) {
            helper.setVisible(R.id.iv_label, true)
            helper.setText(R.id.tv_label, item.labelName)
        } else {
            helper.setVisible(R.id.iv_label, false)
            helper.setText(R.id.tv_label, "")
        }

    }
}
