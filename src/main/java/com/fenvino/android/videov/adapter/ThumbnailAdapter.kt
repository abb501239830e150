/*
 * Shows FmEntity bitmaps in a list with Glide and marks the selected row with a blue background
 * instead of black. The caller stores positions with setpos, and the marking changes only when a
 * row is bound again.
 */
package com.fenvino.android.videov.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FmEntity
import com.fenvino.common.R

class ThumbnailAdapter(list: MutableList<FmEntity>) :BaseQuickAdapter<FmEntity,BaseViewHolder>(R.layout.adapter_thumbnail,list) {
    var sel=-1;
    var oldsel=-1;
    override fun convert(
        holder: BaseViewHolder,
        item: FmEntity,
    ) {
        val view1 = holder.getView<ImageView>(R.id.video_thumb)

        Glide.with(context).load(item.bitmap).into(holder.getView<ImageView>(R.id.video_thumb))
       // The row's position is found from the item itself. With sel set to 3, only the row at
       // position 3 gets the blue background.
       val ts= getItemPosition(item)
        if (sel==ts&&sel>=0){
            view1.setBackgroundColor(ContextCompat.getColor(context!!,R.color.blue_myl))
        }else{
            view1.setBackgroundColor(ContextCompat.getColor(context!!,R.color.black))
        }
    }

    override fun convert(
        holder: BaseViewHolder,
        item: FmEntity,
        payloads: List<Any>,
    ) {
        super.convert(holder, item, payloads)
    }

    /**
     * Only stores the two values. Rows already on screen keep their old background until they are
     * bound again.
     */
    fun setpos(int: Int,int1: Int){
        sel=int
        oldsel=int1
    }
}
