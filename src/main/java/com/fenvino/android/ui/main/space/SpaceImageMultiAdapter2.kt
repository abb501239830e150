/*
 * Does the same binding as SpaceImageMultiAdapter, but for SpaceEntity.SpaceBean items, which
 * carry imageInfo, dynamicContent, links and interplay themselves rather than under dynamicInfo.
 * SpaceImage2TypeDelegate picks one of the same two layouts from the image size. convert then
 * fills the cover, the rich description, the like state and the more and like controls.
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

class SpaceImageMultiAdapter2(var act: Activity, var spaceType: Int) :
        MylBaseDelegateMultiAdapter<SpaceEntity.SpaceBean, BaseViewHolder>() {

    init {
        setMultiTypeDelegate(SpaceImage2TypeDelegate())
    }

    override fun convert(
            holder: BaseViewHolder,
            item: SpaceEntity.SpaceBean
    ) {
        // Type 0 rows use item_space_video2 and hide its play icon; type 1 rows leave their
        // layout's play icon unchanged.
        if (holder.itemViewType == 0) {
            holder.setGone(R.id.iv_play, true)
        }

        // The image size strings are passed along with the path, so the cover is loaded from the
        // same fields that picked the row type.
        ImageLoader.loadRoundTopClipMiddle(act.application,
                "https://files.example/v1/AUTH_ACCOUNT_ID/" + item.imageInfo?.path,
                R.drawable.yuanjiao_4_gray_top,
                holder.getView(R.id.iv_cover),
                item.imageInfo?.imgWidth,
                item.imageInfo?.imgHeight)

        // Only content that is not trim-empty is shown; the else branch removes the view so a
        // reused row drops old text.
        if (!StringUtils.isTrimEmpty(item.dynamicContent)) {

            val view = holder.getView<RichCollapsedTextLayout>(R.id.rtv_desc)

            view.setNoCollapsedText()
            view.setTextSize(12)
            view.setText(item.dynamicContent, item.links)

            holder.setGone(R.id.rtv_desc, false)
        } else {
            holder.setGone(R.id.rtv_desc, true)
        }

        holder.setText(R.id.tv_like, StringUtils.formatNum2W(item.interplay?.likeNum))
        // Like state comes from interplay; only the string "1" selects the liked icon.
        if ("1" == item.interplay?.isLike) {
            holder.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        } else {
            holder.setImageResource(R.id.iv_like, R.drawable.like_white)
        }

        // The more button needs both a non-zero spaceType and isHideIcon false; for example,
        // spaceType 1 with isHideIcon false shows it.
        if (spaceType == 0) {
            holder.setGone(R.id.iv_more, true)
        } else {

            if (item.isHideIcon) {
                holder.setGone(R.id.iv_more, true)
            } else {
                holder.setGone(R.id.iv_more, false)
            }
        }

        // Hidden like views stay invisible and keep their space, so a hidden-icon card lines up
        // with the others.
        if (item.isHideIcon) {
            holder.setVisible(R.id.tv_like, false)
            holder.setVisible(R.id.iv_like, false)
        } else {
            holder.setVisible(R.id.tv_like, true)
            holder.setVisible(R.id.iv_like, true)
        }
    }


    class SpaceImage2TypeDelegate :
            BaseMultiTypeDelegate<SpaceEntity.SpaceBean>() {

        init {
            addItemType(0, R.layout.item_space_video2)
            addItemType(1, R.layout.item_space_image_big)
        }

        override fun getItemType(data: List<SpaceEntity.SpaceBean>, position: Int): Int {
            val item = data[position]

            val w = item?.imageInfo?.imgWidth
            val h = item?.imageInfo?.imgHeight

            // For example, 900 wide by 900 high gives 900 ≤ 900, so type 1; 1600×900 gives type 0.
            return if (isBigImage(w, h)) 1 else 0
        }

        /**
         * Width and height strings are parsed to integers by StringUtils.parseInt before
         * comparing.
         */
        fun isBigImage(width: String?, height: String?): Boolean {

            return StringUtils.parseInt(width) <= StringUtils.parseInt(height)
        }
    }
}
