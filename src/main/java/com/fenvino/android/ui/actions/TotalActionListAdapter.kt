/*
 * Fills one item_total_action_list row per ActionListBean with a cover, an official icon, a live
 * badge, a title, a nickname, an organization, a label and a heat value. Each image goes through
 * ImageLoader as a fixed URL prefix joined to a server path, with a drawable to fall back on. Each
 * optional view is set on both branches of its check, so a recycled row never keeps the previous
 * item's state. buildImageView and setMembersHeader together fill a FlowLayout with 14dp circular
 * avatars.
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

class TotalActionListAdapter: MylBaseQuickAdapter<ActionListEntity.ActionListBean, BaseViewHolder>(R.layout.item_total_action_list) {


    /**
     * Makes a bare square icon whose side is 14dp converted to pixels through DensityUtils, with
     * no image set.
     */
    private fun buildImageView(): ImageView {
        val iconSize = DensityUtils.dp2px(context, 14f)
        val icon = AppCompatImageView(context)
        icon.layoutParams = ViewGroup.LayoutParams(iconSize, iconSize)
        return icon
    }

    /**
     * Clears the layout first, so binding again does not stack avatars on top of old ones. A null
     * list leaves the layout empty. Otherwise each string becomes a circular avatar loaded from
     * the prefix plus that string, with head as the placeholder. After the loop, one extra blank
     * icon is added, so a list of 3 entries ends with 4 children.
     */
    private fun setMembersHeader(flowLayout: FlowLayout, dataList: MutableList<String>?) {
        flowLayout.removeAllViews()
        dataList?.let {
            (0 until it.size).forEach { index ->
                val icon = buildImageView()
                ImageLoader.loadCircle(
                    context,
                    "https://files.example/v1/AUTH_PLACEHOLDER/" + dataList[index],
                    R.drawable.head,
                    icon
                )
                flowLayout.addView(icon)
            }
            flowLayout.addView(buildImageView())
        }
    }

    override fun convert(holder: BaseViewHolder, item: ActionListEntity.ActionListBean) {
        // The string template turns a null poster or path into the text "null", so the URL ends in
        // "null" instead of throwing. shape_gray_devider is the fallback, and 7f is the corner
        // value.
        ImageLoader.loadRoundClipMiddle(
            context,
            "https://files.example/v1/AUTH_PLACEHOLDER/" + "${item.poster?.path}",
            R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover),
            7f
        )
        if (!item.officialIcon.isNullOrEmpty()) {
            ImageLoader.loadCoverClipMiddle(
                context,
                "https://files.example/v1/AUTH_PLACEHOLDER/" + "${item.officialIcon}",
                R.drawable.transport,
                holder.getView(R.id.iv_office)
            )
        } else {
            // With no official icon, the transport drawable is set directly, which also replaces
            // an icon left over from a recycled row.
            holder.setImageResource(R.id.iv_office, R.drawable.transport)
        }
        // Only the exact string "1" shows the live badge. A null or any other value hides it, and
        // setVisible(false) keeps the view's space as INVISIBLE.
        if (item.living == "1") {
            holder.setVisible(R.id.ll_live_status, true)
            ImageLoader.loadRes(
                context,
                R.drawable.icon_living_white,
                holder.getView(R.id.iv_living_status)
            )
        } else {
            holder.setVisible(R.id.ll_live_status, false)
        }
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_name, item.userInfo?.accountNickName)
        // setGone removes both views from the layout, unlike setVisible. A null userInfo counts as
        // an empty orgName.
        if (item.userInfo?.orgName.isNullOrEmpty()) {
            holder.setGone(R.id.iv_school, true)
            holder.setGone(R.id.tv_school, true)
        } else {
            holder.setGone(R.id.iv_school, false)
            holder.setGone(R.id.tv_school, false)
        }
        holder.setText(R.id.tv_school, item.userInfo?.orgName)
        // A missing label hides the icon and blanks the text, so a recycled row shows no stale
        // label.
        if (item.labelName.isNullOrEmpty()) {
            holder.setVisible(R.id.iv_label, false)
            holder.setText(R.id.tv_label, "")
        } else {
            holder.setVisible(R.id.iv_label, true)
            holder.setText(R.id.tv_label, item.labelName)
        }

        // "$none#%" means the heat value is not shown
        if ("\$none#%" == item.heat) {
            holder.setVisible(R.id.iv_hot, false)
            holder.setVisible(R.id.tv_hot, false)
        } else {
            holder.setVisible(R.id.iv_hot, true)
            holder.setVisible(R.id.tv_hot, true)
            // A null heat does not match the marker, so it also reaches this branch and is passed
            // to formatNum2W.
            holder.setText(R.id.tv_hot, StringUtils.formatNum2W(item.heat))
        }
    }


}
