/*
 * Shows FmEntity thumbnails in a list with two item types that share one layout. Type 1 items load
 * their bitmap with Glide and show the cover view. Type 2 items hide the cover and set no image,
 * so the thumbnail keeps whatever the reused view last held.
 */
package com.fenvino.android.videov.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FmEntity
import com.fenvino.common.R

class ThumbnailAdapter2(list: MutableList<FmEntity>) :BaseMultiItemQuickAdapter<FmEntity,BaseViewHolder>(list) {
    /**
     * Both types point to the same layout, so a view holder can be reused across types. That is
     * why convert must set the cover's visibility in every branch.
     */
    init {
        this.addItemType(1, R.layout.adapter_thumbnails)
        this.addItemType(2, R.layout.adapter_thumbnails)
    }
    var sel=-1;
    var oldsel=-1;
    override fun convert(
        holder: BaseViewHolder,
        item: FmEntity,
    ) {
        // Items whose itemType is neither 1 nor 2 are bound without any change to the view.
        when (item.itemType) {
            1 -> {
                Glide.with(context).load(item.bitmap).into(holder.getView<ImageView>(R.id.video_thumb))
                holder.setVisible(R.id.video_cover,true)
            }
            2 -> {
                val view1 = holder.getView<ImageView>(R.id.video_thumb)
                holder.setVisible(R.id.video_cover,false)
            }
        }
    }

    override fun convert(
        holder: BaseViewHolder,
        item: FmEntity,
        payloads: List<Any>,
    ) {
        super.convert(holder, item, payloads)
    }

    fun setpos(int: Int,int1: Int){
        sel=int
        oldsel=int1
    }
}
