/*
 * Binds one collected video per row: the cover and author avatar come from a fixed file host
 * joined with the item's paths, and the description is shown as plain or rich text depending on
 * status. Each row also shows the author's name, like count and like icon. The activity given to
 * the constructor is the context for every image load; setAct can swap it, and getAct returns
 * whichever is current.
 */
package com.fenvino.android.ui.main.me

import android.app.Activity
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.CollectionEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.ui.weight.RichCollapsedTextLayout
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

class CollectionVideoAdapter(act: Activity) :
    MylBaseQuickAdapter<CollectionEntity.CollectionBean, BaseViewHolder>(
        R.layout.item_collection_video
    ) {
    /**
     * Used by convert for every ImageLoader call, so replacing it with setAct affects only rows
     * bound afterwards.
     */
    private var activity: Activity

    init {
        activity = act
    }

    fun getAct(): Activity {
        return activity
    }

    fun setAct(proxyAct: Activity) {
        this.activity = proxyAct
    }

    override fun convert(holder: BaseViewHolder, item: CollectionEntity.CollectionBean) {
        // A null videoInfo or coverUrl is appended as the text "null", so a request is still made.
        ImageLoader.loadRoundTopClipMiddle(
            activity,
            "https://files.example/v1/AUTH_PLACEHOLDER/" + item.videoInfo?.coverUrl,
            R.drawable.yuanjiao_4_gray_top,
            holder.getView<ImageView>(R.id.iv_cover)
        )
        // Status "1" shows resContent in the plain view and hides the rich one. Any other status,
        // including null, hides the plain view and shows the text in the rich view with the item's
        // links, never collapsed, at size 13.
        if ("1" == item.status) {
            holder.setGone(R.id.tv_desc, false)
            holder.setGone(R.id.rtv_desc, true)
            holder.setText(R.id.tv_desc, item.resContent)
        } else {
            holder.setGone(R.id.tv_desc, true)
            holder.setGone(R.id.rtv_desc, false)
            val rtv_desc = holder.getView<RichCollapsedTextLayout>(
                R.id.rtv_desc
            )
            rtv_desc.setNoCollapsedText()
            rtv_desc.setTextSize(13)
            rtv_desc.setText(item.resContent, item.links)
        }
        val view: MylHeadImageView = holder.getView(R.id.iv_header)
        ImageLoader.loadCircle(
            activity,
            "https://files.example/v1/AUTH_PLACEHOLDER/" + item.userInfo?.headAvatar,
            R.drawable.head,
            view.getHeadImageView()
        )
        view.setIdentityInfo(item.userInfo?.capacityInfo)
        holder.setText(R.id.tv_name, item.userInfo?.accountNickname)
        holder.setText(R.id.tv_like, StringUtils.formatNum2W(item.thumbNum))
        // Only isThumb "1" gets the liked icon; any other value, including null, gets the white
        // one.
        if ("1" == item.isThumb) {
            holder.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        } else {
            holder.setImageResource(R.id.iv_like, R.drawable.like_white)
        }
    }
}
