/*
 * Shows material tiles of two item types in one layout. Type 0 is an add tile showing pic_add with
 * the image hidden. Type 1 shows the entity's local path as a rounded image. The adapter reads
 * each AlbumEntity's item type to choose the branch.
 */
package com.fenvino.android.ui.report

import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.AlbumEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.utils.ImageLoader

class MaterialAdapter(list: ArrayList<AlbumEntity>) : BaseMultiItemQuickAdapter<AlbumEntity, BaseViewHolder>(list) {
    init {
        // Both types inflate the same layout, so the whole difference between them lives in
        // convert.
        addItemType(0, R.layout.item_myl_material)
        addItemType(1, R.layout.item_myl_material)
    }

    override fun convert(holder: BaseViewHolder, item: AlbumEntity) {
        when (holder.itemViewType) {
            0 -> {
                (holder.getView(R.id.iv_add) as ImageView).setImageResource(R.drawable.pic_add)
                // Hides iv_image so that only the add icon appears.
                holder.setGone(R.id.iv_image, true)
            }
            1 -> {
                // Uses the devider colour as the placeholder while getmPath loads, with 4f
                // rounding.
                ImageLoader.loadRound(context, item.getmPath(), R.color.devider, holder.getView<ImageView>(R.id.iv_image), 4f)
                holder.setGone(R.id.iv_image, false)
            }
        }
    }
}
