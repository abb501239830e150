/*
 * Binds one card of the full activity list: cover, official and live badges, author avatar and
 * name, title, participant count, and a row of participant avatars inside a FlowLayout. On each
 * bind, convert calls setMembersHeader, which clears that layout and adds one new ImageView per
 * avatar path. This keeps the row matched to the bound item even when the holder is recycled.
 */
package com.fenvino.android.ui.actions

import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ActionListEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.FlowLayout
import com.fenvino.android.utils.ImageLoader
import com.fenvino.android.video.utils.DensityUtils
import me.fenvino.android.utils.StringUtils

class ActionAllListAdapter : MylBaseQuickAdapter<ActionListEntity.ActionListBean, BaseViewHolder>(R.layout.item_action_all_list) {


    /**
     * Makes a square view 14dp on each side, converted to pixels for the screen density, so every
     * avatar in the row has the same size.
     */
    private fun buildImageView(): ImageView {

        val size = DensityUtils.dp2px(context, 14f)

        val res = AppCompatImageView(context)

        res.layoutParams = ViewGroup.LayoutParams(size, size)

        return res
    }

    private fun setMembersHeader(flowLayout: FlowLayout, members: List<String>?) {

        // The views are removed first because the FlowLayout belongs to a recycled holder. A null
        // list leaves the row empty, while an empty list still gets the trailing view.
        flowLayout.removeAllViews()
        if (members != null) {
            for (i in 0 until members.size) {
                val item: ImageView = buildImageView()
                val drawableRes = R.drawable.head
                ImageLoader.loadCircle(
                    context,
                    "https://files.example/v1/AUTH_ACCOUNT_ID/${members[i]}",
                    drawableRes,
                    item
                )

                flowLayout.addView(item)
            }
            // one extra empty view after the avatars
            flowLayout.addView(buildImageView())
        }
    }

    override fun convert(helper: BaseViewHolder, item: ActionListEntity.ActionListBean) {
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


        ImageLoader.loadCircle(
            this.context,
            "https://files.example/v1/AUTH_ACCOUNT_ID/" + item.userInfo?.headAvatar,
            R.drawable.head,
            helper.getView(R.id.iv_header)
        )
        helper.setText(R.id.tv_title, item.title)
        // The participant count is item.num passed through StringUtils.formatNum2W, and the
        // author's nickname is shown in tv_college.
        helper.setText(R.id.tv_count, "已有${StringUtils.formatNum2W(item.num)}人参加")
        helper.setText(R.id.tv_college, item.userInfo?.accountNickName)

        val membersView = helper.getView<FlowLayout>(R.id.membes)

        setMembersHeader(membersView, item.avatars)


    }
}
