/*
 * Binds a video card for each SpaceEntity.SpaceBean, using a row layout passed to the constructor.
 * Each card gets a cover loaded from a fixed prefix plus coverUrl, an optional description, a like
 * count and liked icon, and the more, like and play controls. The spaceType passed in decides
 * whether the more button can appear at all. The item's isHideIcon flag hides the controls card by
 * card.
 */
package com.fenvino.android.ui.main.space

import android.app.Activity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SpaceEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoader
import com.fenvino.videoid.R
import me.fenvino.android.utils.StringUtils

class PeronalSpaceVideoAdapter(
        var act: Activity,
        var layoutId: Int,
        var spaceType: Int
) : MylBaseQuickAdapter<SpaceEntity.SpaceBean, BaseViewHolder>(layoutId) {

    override fun convert(

            holder: BaseViewHolder,
            item: SpaceEntity.SpaceBean
    ) {
        ImageLoader.loadRoundTopClipMiddle(act.application, "https://files.example/v1/AUTH_ACCOUNT_ID/" + item.videoInfo?.coverUrl,
                R.drawable.mylvid_yuanjiao_4_gray_top, holder.getView(R.id.iv_cover))

        // The description shows only when StringUtils.isTrimEmpty is false, and setGone(false)
        // shows it again on a reused row that hid it before.
        if (!StringUtils.isTrimEmpty(item.dynamicContent)) {
            holder.setText(R.id.tv_desc, item.dynamicContent)
            holder.setGone(R.id.tv_desc, false)
        } else {
            holder.setGone(R.id.tv_desc, true)
        }

        holder.setText(R.id.tv_like, StringUtils.formatNum2W(item.interplay?.likeNum))
        // Only the exact string "1" counts as liked, so a null interplay or any other value shows
        // the unliked icon.
        if ("1" == item.interplay?.isLike) {
            holder.setImageResource(R.id.iv_like, R.drawable.mylvid_dianzan_check)
        } else {
            holder.setImageResource(R.id.iv_like, R.drawable.mylvid_dianzan)
        }

        // When spaceType is 0 the more button is always removed; for any other value it shows
        // unless the item sets isHideIcon.
        if (spaceType == 0) {
            holder.setGone(R.id.iv_more, true)
        } else {

            if (item.isHideIcon) {
                holder.setGone(R.id.iv_more, true)
            } else {
                holder.setGone(R.id.iv_more, false)
            }
        }

        // setVisible(false) makes these views invisible but keeps their space, unlike the setGone
        // calls above, so the card's layout does not shift.
        if (item.isHideIcon) {
            holder.setVisible(R.id.tv_like, false)
            holder.setVisible(R.id.iv_like, false)
            holder.setVisible(R.id.iv_play, false)
        } else {
            holder.setVisible(R.id.tv_like, true)
            holder.setVisible(R.id.iv_like, true)
            holder.setVisible(R.id.iv_play, true)
        }
    }
}
