/*
 * Binds one collected-news entry to an item_collection_news row. The cover and the author avatar
 * are loaded by appending each path to a fixed file-server prefix. Text views then get the
 * description, the author's nickname, the like count with its heart icon and the browse count. The
 * Activity passed in is used only as the context for image loading.
 */
package com.fenvino.android.ui.main.me

import android.app.Activity

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.CollectionEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

class MyCollectionNewsAdapter(
    var act: Activity
) : MylBaseQuickAdapter<CollectionEntity.CollectionBean, BaseViewHolder>(
    R.layout.item_collection_news
) {
    override fun convert(holder: BaseViewHolder, item: CollectionEntity.CollectionBean) {
        ImageLoader.loadRoundClipMiddle(act,
            "https://files.example/v1/AUTH_PLACEHOLDER/" + item.cover?.coverPath,
            R.drawable.yuanjiao_4_gray_top, holder.getView(R.id.iv_cover), 4f)
        if ("1" == item.status) {
            holder.setText(R.id.tv_desc, item.resContent)
        } else {
            holder.setText(R.id.tv_desc, item.resContent)
        }
        holder.getView<MylHeadImageView>(R.id.iv_header).apply { ImageLoader.loadCircle(
            act,
            "https://files.example/v1/AUTH_PLACEHOLDER/" + item.userInfo?.headAvatar,
            R.drawable.head,
            this.headImageView
        )
            // setIdentityInfo receives the author's capacityInfo, which is null whenever userInfo
            // is null.
            setIdentityInfo(item.userInfo?.capacityInfo)
        }
        holder.setText(R.id.tv_name, item.userInfo?.accountNickname)
        // Both counts go through StringUtils.formatNum2W. The browse count gets the suffix 浏览
        // after formatting.
        holder.setText(R.id.tv_like, StringUtils.formatNum2W(item.thumbNum))
        // Only isThumb "1" shows the filled like icon; any other value, including null, shows
        // like_white.
        if ("1" == item.isThumb) {
            holder.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        } else {
            holder.setImageResource(R.id.iv_like, R.drawable.like_white)
        }
        holder.setText(R.id.tv_look, StringUtils.formatNum2W(item.browseNum) + "浏览")
    }
}
