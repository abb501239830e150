/*
 * Binds tribe feed posts into cards showing the author's avatar, name and organisation, the read
 * count, a pin icon, a follow button, a more icon, a cover with rounded top corners and a title,
 * all read from dynamicInfo. Fields are reached through safe calls, so a null dynamicInfo matches
 * no flag and takes every else branch. String flags compared with "0" or "1" drive setGone, where
 * true removes the view from the layout.
 */
package com.fenvino.android.ui.tribe

import android.app.Activity
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoader

import me.fenvino.android.utils.StringUtils

class TribeNewsAdapter(var act: Activity) :

    MylBaseQuickAdapter<MainRecycDataEntity, BaseViewHolder>(
        layoutResId = R.layout.item_tribe_news
    ) {

    override fun convert(holder: BaseViewHolder, item: MainRecycDataEntity) {

        ImageLoader.loadCircle(
            act,
            "https://files.example/v1/AUTH_ACCOUNT_ID/" + item.dynamicInfo?.userInfo?.headAvatar,
            R.drawable.head,
            holder.getView<ImageView>(R.id.head)
        )

        holder.setText(R.id.name, item.dynamicInfo?.userInfo?.accountNickName)

        // Only isTop exactly "0" shows the pin icon; "1", any other value or null hides it.
        if ("0" == item.dynamicInfo?.isTop) {
            holder.setGone(R.id.iv_top, false)
        } else {
            holder.setGone(R.id.iv_top, true)
        }

        holder.setText(R.id.tv_university, item.dynamicInfo?.userInfo?.orgName)

        // The bar separator goes in front only when an organisation name sits beside it. A null or
        // empty orgName gives just the formatted count and the reading suffix, and a non-empty one
        // puts the spaced bar before that text.
        if (item.dynamicInfo?.userInfo?.orgName.isNullOrEmpty()) {
            holder.setText(
                R.id.tv_create_time,
                "${StringUtils.formatNum2W(item.dynamicInfo?.browseNum)}阅读"
            )
        } else {
            holder.setText(
                R.id.tv_create_time,
                "   |   ${StringUtils.formatNum2W(item.dynamicInfo?.browseNum)}阅读"
            )
        }

        if ("0" == item.dynamicInfo?.isReveal) {
            holder.setGone(R.id.guanzhu, false)
        } else {
            holder.setGone(R.id.guanzhu, true)
        }

        // isOption "1" hides the more icon; any other value, null included, shows it.
        if ("1" == item.dynamicInfo?.isOption) {
            holder.setGone(R.id.iv_more, true)
        } else {
            holder.setGone(R.id.iv_more, false)
        }

        // Label and selected state are set in both branches, so a recycled row never keeps the
        // previous post's follow state.
        if (item.dynamicInfo?.isAttention == "1") {
            holder.setText(R.id.guanzhu, "已关注")
            holder.getView<View>(R.id.guanzhu).isSelected = true
        } else {
            holder.setText(R.id.guanzhu, "关注")
            holder.getView<View>(R.id.guanzhu).isSelected = false


        }

        ImageLoader.loadRoundTopClipMiddle(
            act,
            "https://files.example/v1/AUTH_ACCOUNT_ID/" + item.dynamicInfo?.cover?.coverPath,
            R.drawable.shape_gray_devider,
            holder.getView<ImageView>(R.id.iv_cover)
        )


        holder.setText(R.id.title, item.dynamicInfo?.dynamicTitle)


    }
}
