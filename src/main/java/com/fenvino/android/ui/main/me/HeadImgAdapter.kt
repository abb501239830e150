/*
 * Loads each FileImgBean's filePath into an item image with Glide and marks at most one row as
 * selected, by comparing the row's position with selpos.
 */
package com.fenvino.android.ui.main.me

import android.app.Activity
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FileImgBean
import com.fenvino.android.qiyin.R

class HeadImgAdapter(act: Activity) : BaseQuickAdapter<FileImgBean, BaseViewHolder>(
    R.layout.item_video_select
) {

    /**
     * -1 means no row is selected. Nothing here rebinds rows when selpos changes, so the caller
     * must notify the adapter for the marker to move.
     */
    var selpos: Int = -1
    var act: Activity
   init {
        this.act = act
    }
    override fun convert(holder: BaseViewHolder, item: FileImgBean) {
        // setGone(id, false) shows the select marker on the matching row, and true hides it on
        // every other row, so recycled views never keep a stale marker.
        if (selpos == holder.layoutPosition) {
            holder.setGone(R.id.select, false)
        } else {
            holder.setGone(R.id.select, true)
        }
        Glide.with(act)
         .load(item.filePath)
             .placeholder(R.drawable.editor_img_def_video)
             .error(R.drawable.editor_img_def_video)
             .into(holder.getView<ImageView>(R.id.iv_media_video))




    }

}
