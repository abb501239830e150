/*
 * Binds a label's dynamic to a grid card: the cover image, the description text with its links,
 * the author's avatar and name, and the like count with an icon for the like state. Images load
 * through ImageLoader using the activity passed to the constructor.
 */
package com.fenvino.android.ui.search

import android.app.Activity
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.serachlableEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.ui.weight.RichCollapsedTextLayout
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

class SearchLableAdapter(act: Activity) : MylBaseQuickAdapter<serachlableEntity, BaseViewHolder>(R.layout.item_collection_video) {
    var act: Activity = act
    override fun convert(holder: BaseViewHolder, item: serachlableEntity) {
        // The cover URL is the fixed storage base plus coverUrl; if dynamicInfo or videoInfo is
        // null, string concatenation appends the text "null".
        ImageLoader.loadRoundTopClipMiddle(
            act,
            "https://files.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + item.dynamicInfo?.videoInfo?.coverUrl,
            R.drawable.yuanjiao_4_gray_top,
            holder.getView<ImageView>(R.id.iv_cover)
        )
        val conment = holder.getView<RichCollapsedTextLayout>(R.id.rtv_desc)
        // The description is set to its no-collapse mode at size 13 before its content and links
        // are applied.
        conment.setNoCollapsedText()
        conment.setTextSize(13)
        conment.setText(item.dynamicInfo?.dynamicContent, item.dynamicInfo?.links)
        ImageLoader.loadCircle(
            act,
            "https://files.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + item.dynamicInfo?.userInfo?.headAvatar,
            R.drawable.head, holder.getView<MylHeadImageView>(R.id.iv_header).headImageView
        )
        holder.setText(R.id.tv_name, item.dynamicInfo?.userInfo?.accountNickName)
        holder.setText(R.id.tv_like, item.dynamicInfo?.let { StringUtils.formatNum2W(it.likeNum) })
        // Appending "" turns isLike into a string whatever its type, so only a value reading "1"
        // shows dianzan_icon. A null, which becomes "null", falls through to like_white.
        if ("1" == item.dynamicInfo?.isLike + "") {
            holder.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        } else {
            holder.setImageResource(R.id.iv_like, R.drawable.like_white)
        }
    }
}
