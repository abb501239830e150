/*
 * Binds video search results into a card whose layout the caller picks through layoutId. One
 * adapter can serve several card styles as long as each layout has the same view ids. convert
 * loads the cover and the author avatar from a fixed base URL joined with the stored paths. It
 * then sets the description, nickname, time, like count and like icon.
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

class SearchVideoAdapter(layoutId : Int) : MylBaseQuickAdapter<SearchEntity.Rows, BaseViewHolder>(layoutId) {
    /**
     * Holds the same id passed to the base constructor. Changing it later does not change the
     * layout already handed to the base class.
     */
    var layoutId=layoutId


    override fun convert(holder: BaseViewHolder, item: SearchEntity.Rows) {
        ImageLoader.loadRoundTopClipMiddle(context, "https://files.example/v1/AUTH_PLACEHOLDER/" + item.cover?.coverUrl, R.drawable.yuanjiao_9_grayf4, holder.getView<ImageView>(R.id.iv_cover))
        ImageLoader.loadCircle(context, "https://files.example/v1/AUTH_PLACEHOLDER/" + item.userInfo?.headAvatar, R.drawable.head, holder.getView<MylHeadImageView>(R.id.iv_header).headImageView)
        holder.getView<MylHeadImageView>(R.id.iv_header).identityInfo = item.userInfo?.capacityInfo
        holder.setText(R.id.tv_desc, StringUtils.htmlFormat(item.dynamicInfo?.content))
        holder.setText(R.id.tv_name, StringUtils.htmlFormat(item.userInfo?.accountNickName))
        // pushTime is parsed as a long and formatted by DateUtils, and dashes in the result are
        // shown as dots.
        holder.setText(R.id.tv_create_time, DateUtils.dateFormat(StringUtils.parseLong(item.dynamicInfo?.pushTime))?.replace("-", "."))
        holder.setText(R.id.tv_like, StringUtils.formatNum2W(item.thumbNum))
        // Only the string "1" shows the liked icon, and every other value shows the unliked one.
        if ("1"==item.isThumb){
            holder.setImageResource(R.id.iv_like,R.drawable.dianzan_icon)
        }else{
            holder.setImageResource(R.id.iv_like,R.drawable.like_white)
        }
    }

}
