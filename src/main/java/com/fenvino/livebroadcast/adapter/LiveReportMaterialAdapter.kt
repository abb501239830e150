/*
 * Lists report evidence pictures using two item types that share one layout. Type 0 is the
 * add-picture slot, which shows the add icon and hides the image. Type 1 loads and shows a picture
 * from the album entry's path.
 */
package com.fenvino.livebroadcast.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.AlbumEntity
import com.fenvino.android.utils.ImageLoader
import com.fenvino.livebroadcast.R

class LiveReportMaterialAdapter(list: ArrayList<AlbumEntity>) : BaseMultiItemQuickAdapter<AlbumEntity, BaseViewHolder>(list) {

    /**
     * Both types map to the same layout, so only convert tells them apart, using the item view
     * type taken from each AlbumEntity.
     */
    init {
        addItemType(0, R.layout.myllb_item_myl_material)
        addItemType(1, R.layout.myllb_item_myl_material)
    }

    override fun convert(holder: BaseViewHolder, item: AlbumEntity) {
        when(holder.itemViewType){
            0 -> {
                holder.getView<ImageView>(R.id.iv_add).setImageResource(R.drawable.myllb_pic_add)
                holder.setGone(R.id.iv_image, true)
            }
            1 -> {
                // A picture row loads the album path with 4F rounded corners and a divider-colour
                // placeholder, then unhides iv_image, which the add slot hides.
                ImageLoader.loadRound(context, item.getmPath(), R.color.devider, holder.getView(R.id.iv_image), 4F)
                holder.setGone(R.id.iv_image, false)
            }
        }
    }

}
