/*
 * Binds dynamic entries held as SpaceEntity items in two layouts, which SpaceImageTypeDelegate
 * picks from the image's width and height. convert reads every value from item.dynamicInfo: the
 * cover with its size, a rich description with links, the like count and icon. It then applies the
 * more and like controls, gated by spaceType and isHideIcon. Unlike the activity list, an image
 * taller than or as tall as it is wide maps to type 1 here.
 */
package com.fenvino.android.ui.main.space

import android.app.Activity
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SpaceEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseDelegateMultiAdapter
import com.fenvino.android.ui.weight.RichCollapsedTextLayout
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

class SpaceImageMultiAdapter(var act: Activity, var spaceType: Int) :
        MylBaseDelegateMultiAdapter<SpaceEntity, BaseViewHolder>() {

    init {
        setMultiTypeDelegate(SpaceImageTypeDelegate())
    }

    override fun convert(

            holder: BaseViewHolder,
            item: SpaceEntity
    ) {
        // Only type 0 rows (item_space_video2) hide the play icon. A holder keeps one view type,
        // so this never reaches a type 1 row.
        if (holder.itemViewType == 0) {
            holder.setGone(R.id.iv_play, true)
        }

        // The width and height strings passed with the path are the same fields that chose the
        // layout in getItemType.
        ImageLoader.loadRoundTopClipMiddle(act.application,
                "https://files.example/v1/AUTH_ACCOUNT_ID/" + item.dynamicInfo?.imageInfo?.path,
                R.drawable.yuanjiao_4_gray_top,
                holder.getView(R.id.iv_cover),
                item.dynamicInfo?.imageInfo?.imgWidth,
                item.dynamicInfo?.imageInfo?.imgHeight)

        if (!StringUtils.isTrimEmpty(item.dynamicInfo?.dynamicContent)) {

            val view = holder.getView<RichCollapsedTextLayout>(R.id.rtv_desc)

            // The rich text view is set up again on every bind, then given the content and its
            // links, so a reused row gets no earlier settings.
            view.setNoCollapsedText()
            view.setTextSize(12)
            view.setText(item.dynamicInfo?.dynamicContent, item.dynamicInfo?.links)

            holder.setGone(R.id.rtv_desc, false)
        } else {
            holder.setGone(R.id.rtv_desc, true)
        }

        holder.setText(R.id.tv_like, StringUtils.formatNum2W(item.dynamicInfo?.likeNum))
        // Liked only when isLike is exactly "1"; a null dynamicInfo shows the unliked icon.
        if ("1" == item.dynamicInfo?.isLike) {
            holder.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        } else {
            holder.setImageResource(R.id.iv_like, R.drawable.like_white)
        }

        // spaceType 0 always removes the more button; any other value shows it unless isHideIcon
        // is set.
        if (spaceType == 0) {
            holder.setGone(R.id.iv_more, true)
        } else {

            if (item.isHideIcon) {
                holder.setGone(R.id.iv_more, true)
            } else {
                holder.setGone(R.id.iv_more, false)
            }
        }

        // These become invisible, not gone, so the card keeps its layout.
        if (item.isHideIcon) {
            holder.setVisible(R.id.tv_like, false)
            holder.setVisible(R.id.iv_like, false)
        } else {
            holder.setVisible(R.id.tv_like, true)
            holder.setVisible(R.id.iv_like, true)
        }
    }


    class SpaceImageTypeDelegate :
            BaseMultiTypeDelegate<SpaceEntity>() {

        init {
            addItemType(0, R.layout.item_space_video2)
            addItemType(1, R.layout.item_space_image_big)
        }

        override fun getItemType(data: List<SpaceEntity>, position: Int): Int {
            val item = data[position]

            val w = item?.dynamicInfo?.imageInfo?.imgWidth
            val h = item?.dynamicInfo?.imageInfo?.imgHeight

            // A 1080×1920 image gives 1080 ≤ 1920, so type 1, the big layout; 1920×1080 gives type
            // 0; square images are big.
            return if (isBigImage(w, h)) 1 else 0
        }

        /**
         * Sizes are compared as integers after StringUtils.parseInt.
         */
        fun isBigImage(width: String?, height: String?): Boolean {

            return StringUtils.parseInt(width) <= StringUtils.parseInt(height)
        }
    }
}
