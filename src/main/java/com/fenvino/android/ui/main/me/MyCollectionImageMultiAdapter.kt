/*
 * Shows collected posts in one list with two row layouts, chosen per item by the cover's shape.
 * ItemTypeDelegate maps type 0 to the video layout and type 1 to the big image layout. The init
 * block installs it so the base adapter asks it for each row's type before binding. convert then
 * fills the shared views: the top-rounded cover sized from coverW and coverH, a plain or rich
 * description chosen by status, the author's avatar, identity and nickname, and the like count and
 * icon. act is the Activity handed to the image loader.
 */
package com.fenvino.android.ui.main.me

import android.app.Activity
import android.widget.ImageView
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.CollectionEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseDelegateMultiAdapter
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.ui.weight.RichCollapsedTextLayout
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

class MyCollectionImageMultiAdapter(act: Activity) : MylBaseDelegateMultiAdapter<CollectionEntity.CollectionBean, BaseViewHolder>() {
    var act: Activity

    class ItemTypeDelegate : BaseMultiTypeDelegate<CollectionEntity.CollectionBean>() {
        init {
            addItemType(0, R.layout.item_collection_video)
            addItemType(1, R.layout.item_collection_image_big)
        }

        /**
         * A cover whose parsed width is not greater than its height, such as 720 by 1280 or a
         * square, gets type 1. A wider one, such as 1280 by 720, gets type 0.
         */
        override fun getItemType(data: List<CollectionEntity.CollectionBean>, index: Int): Int {
            val coverW = data.get(index)?.cover?.coverW
            val coverH = data.get(index)?.cover?.coverH
            return if (isBigImage(coverW, coverH)) 1 else 0
        }

        fun isBigImage(coverW: String?, coverH: String?): Boolean {
            return StringUtils.parseInt(coverW) <= StringUtils.parseInt(coverH)
        }
    }

    override fun convert(holder: BaseViewHolder, item: CollectionEntity.CollectionBean) {
        // Only the type 0 layout has its play icon hidden here; type 1 rows are left unchanged.
        if (holder.itemViewType == 0) {
            holder.setGone(R.id.iv_play_icon, true)
        }
        ImageLoader.loadRoundTopClipMiddle(act, "https://files.example/v1/AUTH_ACCOUNT_ID/" + item.cover?.coverPath, R.drawable.yuanjiao_4_gray_top, holder.getView<ImageView>(R.id.iv_cover), item.cover?.coverW, item.cover?.coverH)
        // Status "1" shows the plain text view and hides the rich one. Any other status does the
        // reverse and feeds resContent with its links to the rich layout, which is set not to
        // collapse and to size 13.
        if ("1" == item.status) {
            holder.setGone(R.id.tv_desc, false)
            holder.setGone(R.id.rtv_desc, true)
            holder.setText(R.id.tv_desc, item.resContent)
        } else {
            holder.setGone(R.id.tv_desc, true)
            holder.setGone(R.id.rtv_desc, false)
            val rtvDesc = holder.getView<RichCollapsedTextLayout>(R.id.rtv_desc)
            rtvDesc.setNoCollapsedText()
            rtvDesc.setTextSize(13)
            rtvDesc.setText(item.resContent, item.links)
        }
        val view = holder.getView<MylHeadImageView>(R.id.iv_header)
        ImageLoader.loadCircle(act, "https://files.example/v1/AUTH_ACCOUNT_ID/" + item.userInfo?.headAvatar, R.drawable.head, view.headImageView)
        view.setIdentityInfo(item.userInfo?.capacityInfo)
        holder.setText(R.id.tv_name, item.userInfo?.accountNickname)
        // The icon switches to the liked drawable only when isThumb is "1"; otherwise the white
        // icon is set, so recycled rows never keep an earlier state.
        holder.setText(R.id.tv_like, StringUtils.formatNum2W(item.thumbNum))
        if ("1" == item.isThumb) {
            holder.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        } else {
            holder.setImageResource(R.id.iv_like, R.drawable.like_white)
        }
    }

    /**
     * Runs at construction, before any bind, so convert can rely on act and the type delegate
     * being set.
     */
    init {
        this.act = act
        this.setMultiTypeDelegate(ItemTypeDelegate())
    }


}
