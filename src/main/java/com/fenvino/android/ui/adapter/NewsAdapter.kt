/*
 * Binds news items to item_news rows: the title with an optional pinned icon, the avatar with its
 * identity badge, a rounded cover, the author nickname and a formatted browse count.
 */
package com.fenvino.android.ui.adapter

import android.app.Activity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.NewsHomeEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

class NewsAdapter(act: Activity) : MylBaseQuickAdapter<NewsHomeEntity.NewsHomeBean, BaseViewHolder>(R.layout.item_news) {

    var act: Activity

    init {
        this.act = act
    }

    override fun convert(holder: BaseViewHolder, item: NewsHomeEntity.NewsHomeBean) {
        // The literal sits on the left, so a null isTop compares as false and falls through to the
        // plain title.
        if ("1" == item.isTop) {
            holder.setText(R.id.tv_title, StringUtils.addPicText(act.application, item.dynamicTitle, R.drawable.icon_ding))
        } else {
            holder.setText(R.id.tv_title, item.dynamicTitle)
        }
        val view = holder.getView<MylHeadImageView>(R.id.iv_header)
        // Avatar and cover URLs are the fixed prefix plus the stored path, and Kotlin
        // concatenation turns a null path into the text null.
        ImageLoader.loadCircle(act,  "https://files.example/v1/AUTH_ACCOUNT_ID/"+item.userInfo?.headAvatar, R.drawable.head, view.getHeadImageView())
        view.setIdentityInfo(item.userInfo?.capacityInfo)


        ImageLoader.loadRoundClipMiddle(act,  "https://files.example/v1/AUTH_ACCOUNT_ID/"+item.cover?.url, R.drawable.shape_gray_devider, holder.getView(R.id.iv_cover),4f)
        holder.setText(R.id.tv_name, item.userInfo?.accountNickName)
        holder.setText(R.id.tv_look, StringUtils.formatNum2W(item.browseNum) + "浏览")
    }
}
