/*
 * Binds image search results, choosing between a normal and a big cover view for each item, then
 * filling in the author, text, time and like state. convert first decides the cover size from
 * isBigImage or the big flag. It then loads the chosen cover and the author's avatar from a fixed
 * base URL joined with the stored path. Finally it sets the HTML-formatted text fields.
 */
package com.fenvino.android.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.DateUtils
import com.fenvino.android.utils.ImageLoader

import me.fenvino.android.utils.StringUtils

class SearchImageAdapter(big: Boolean) : MylBaseQuickAdapter<SearchEntity.Rows, BaseViewHolder>(R.layout.item_search_image) {
    /**
     * When true, every item uses the big cover view whatever its dimensions.
     */
    var big = big


    /**
     * Treats a cover as big when its width is not greater than its height. For example, 720x1280
     * and 500x500 give true, while 1280x720 gives false. Both strings go through
     * StringUtils.parseInt before the comparison.
     */
    fun isBigImage(width: String?, height: String?): Boolean {
        if (StringUtils.parseInt(width) <= StringUtils.parseInt(height)) {
            return true
        }
        return false
    }

    override fun convert(holder: BaseViewHolder, item: SearchEntity.Rows) {
        // Exactly one of the two cover views is shown, and the image is loaded only into the
        // visible one. This means a recycled holder never keeps both views visible.
        if (isBigImage(item.cover?.coverW, item.cover?.coverH) || big) {
            holder.setGone(R.id.iv_cover, true)
            holder.setGone(R.id.iv_cover_big, false)
            ImageLoader.loadRoundTopClipMiddle(context, "https://files.example/v1/AUTH_PLACEHOLDER/" + item.cover?.coverUrl, R.drawable.yuanjiao_9_grayf4, holder.getView<ImageView>(R.id.iv_cover_big))
        } else {
            holder.setGone(R.id.iv_cover, false)
            holder.setGone(R.id.iv_cover_big, true)
            ImageLoader.loadRoundTopClipMiddle(context, "https://files.example/v1/AUTH_PLACEHOLDER/" + item.cover?.coverUrl, R.drawable.yuanjiao_9_grayf4, holder.getView<ImageView>(R.id.iv_cover))
        }
        ImageLoader.loadCircle(context, "https://files.example/v1/AUTH_PLACEHOLDER/" + item.userInfo?.headAvatar, R.drawable.head, holder.getView<MylHeadImageView>(R.id.iv_header).headImageView)
        holder.getView<MylHeadImageView>(R.id.iv_header).identityInfo = item.userInfo?.capacityInfo
        holder.setText(R.id.tv_desc, StringUtils.htmlFormat(item.dynamicInfo?.content))
        holder.setText(R.id.tv_name, StringUtils.htmlFormat(item.userInfo?.accountNickName))
        // pushTime is parsed as a long and formatted by DateUtils, and any dashes in the result
        // are shown as dots.
        holder.setText(R.id.tv_create_time, DateUtils.dateFormat(StringUtils.parseLong(item.dynamicInfo?.pushTime))?.replace("-", "."))
        holder.setText(R.id.tv_like, StringUtils.formatNum2W(item.thumbNum))
        // Only the string "1" shows the liked icon. Any other value, including null, shows the
        // unliked icon.
        if ("1"==item.isThumb){
            holder.setImageResource(R.id.iv_like,R.drawable.dianzan_icon)
        }else{
            holder.setImageResource(R.id.iv_like,R.drawable.like_white)
        }
    }

}
