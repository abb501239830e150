/*
 * Fills item_found_action rows from FoundEntity.ActionInfo with the same set of views as the full
 * action list, but reads flat fields such as accountNickName, coverPath, heatValue and liveStatus.
 * Whenever position 0 is bound, it passes that row's view to an optional FoundGuideListener, which
 * is stored through setGuideListener. The avatar helpers build 12dp icons and take each URL from a
 * UserBase's headAvatar.
 */
package com.fenvino.android.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FoundEntity
import com.fenvino.android.entity.UserInfo
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.main.found.FoundGuideListener
import com.fenvino.android.ui.weight.FlowLayout
import com.fenvino.android.utils.ImageLoader
import com.fenvino.android.video.utils.DensityUtils
import me.fenvino.android.utils.StringUtils

class FoundActionAdapter :
    MylBaseQuickAdapter<FoundEntity.ActionInfo, BaseViewHolder>(R.layout.item_found_action) {

    /**
     * Makes a bare square icon of 12dp converted to pixels, two dp smaller than the one in the
     * full action list.
     */
    private fun buildImageView(): ImageView {
        val iconSize = DensityUtils.dp2px(context, 12f)
        val icon = AppCompatImageView(context)
        icon.layoutParams = ViewGroup.LayoutParams(iconSize, iconSize)
        return icon
    }

    /**
     * Clears the layout, then adds one circular avatar per UserBase from prefix plus headAvatar,
     * then one trailing blank icon. A null list adds nothing, not even the blank icon.
     */
    private fun setMembersHeader(flowLayout: FlowLayout, dataList: List<UserInfo.UserBase>?) {
        flowLayout.removeAllViews()
        dataList?.let {
            (0 until it.size).forEach { index ->
                val icon = buildImageView()
                ImageLoader.loadCircle(
                    context,
                    "https://files.example/v1/AUTH_PLACEHOLDER/" + dataList[index].headAvatar,
                    R.drawable.head,
                    icon
                )
                flowLayout.addView(icon)
            }
            flowLayout.addView(buildImageView())
        }
    }

    /**
     * Two adapters are equal only when they are the same instance; any other object, null
     * included, gives false.
     */
    override fun equals(other: Any?): Boolean {
        if (this===other){
            return true
        }
        return false
    }

    /**
     * Stays null until setGuideListener is called, and while it is null, convert skips the guide
     * call.
     */
    private var guideListener: FoundGuideListener? = null


    override fun convert(holder: BaseViewHolder, item: FoundEntity.ActionInfo) {
        // Runs on every bind of the first row, including rebinds after scrolling back or after a
        // notify, so guideView can be called many times. Its first argument is always null.
        if (holder.adapterPosition == 0) {
            guideListener?.guideView(null, holder.itemView)
        }
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_name, item.accountNickName)
        // Both views are made GONE when orgName is null or empty, so they take no space.
        if (item.orgName.isNullOrEmpty()) {
            holder.setGone(R.id.iv_school, true)
            holder.setGone(R.id.tv_school, true)
        } else {
            holder.setGone(R.id.iv_school, false)
            holder.setGone(R.id.tv_school, false)
        }
        holder.setText(R.id.tv_school, item.orgName)
        ImageLoader.loadRoundClipMiddle(
            context,
            "https://files.example/v1/AUTH_PLACEHOLDER/" + "${item.coverPath}",
            R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover),
            7f
        )
        // Any heatValue other than the hide marker, null included, is shown through formatNum2W.
        if ("\$none#%" == item.heatValue) {
            holder.setVisible(R.id.iv_hot, false)
            holder.setVisible(R.id.tv_hot, false)
        } else {
            holder.setVisible(R.id.iv_hot, true)
            holder.setVisible(R.id.tv_hot, true)
            holder.setText(R.id.tv_hot, StringUtils.formatNum2W(item.heatValue))
        }
        if (!item.officialIcon.isNullOrEmpty()) {
            ImageLoader.loadCoverClipMiddle(context, "https://files.example/v1/AUTH_PLACEHOLDER/" + "${item.officialIcon}",
                R.drawable.transport, holder.getView(R.id.iv_office))
        } else {
            holder.setImageResource(R.id.iv_office, R.drawable.transport)
        }
        if (item.labelName.isNullOrEmpty()) {
            holder.setVisible(R.id.iv_label, false)
            holder.setText(R.id.tv_label, "")
        } else {
            holder.setVisible(R.id.iv_label, true)
            holder.setText(R.id.tv_label, item.labelName)
        }
        // The live badge shows only when liveStatus is exactly "1"; otherwise it stays INVISIBLE.
        if (item.liveStatus == "1") {
            holder.setVisible(R.id.ll_live_status, true)
            ImageLoader.loadRes(
                context,
                R.drawable.icon_living_white,
                holder.getView(R.id.iv_living_status)
            )
        } else {
            holder.setVisible(R.id.ll_live_status, false)
        }


    }

    /**
     * Passing null stops the guide calls for the first row from then on.
     */
    fun setGuideListener(listener: FoundGuideListener?) {
        this.guideListener = listener
    }
}
