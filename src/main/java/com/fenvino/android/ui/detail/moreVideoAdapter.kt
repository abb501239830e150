/*
 * Fills each recommended-video row with the item's content text, a cover image whose path is added
 * to a fixed CDN prefix, and a time label. The Activity passed to the constructor is kept in the
 * act field and used as the image-loading context.
 */
package com.fenvino.android.ui.detail

import android.app.Activity
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.VideoDetailEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.utils.DateUtils
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

class moreVideoAdapter (act : Activity) : BaseQuickAdapter<VideoDetailEntity.DynamicInfoBean.RecommendInfoListBean, BaseViewHolder>(R.layout.morevideoitemlayout) {
    var act: Activity = act
    override fun convert(holder: BaseViewHolder, item: VideoDetailEntity.DynamicInfoBean.RecommendInfoListBean) {
        holder.getView<TextView>(R.id.command_title).text = item.content
        ImageLoader.loadRoundCoverClip(act, "https://cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + item.coverUrl, R.drawable.yuanjiao_3_gray, holder.getView(R.id.img), 3f)
        // The time string is read as a float number of seconds and multiplied by 1000 before
        // formatting, so "12.5" becomes 12500 milliseconds; toInt drops any fraction left after
        // scaling.
        holder.getView<TextView>(R.id.time).text = DateUtils.formatMillisec((StringUtils.parseFloat(item.time) * 1000).toInt())
    }
}
