/*
 * Shows picked album files, with each item either an add placeholder or a rounded image thumbnail.
 * Both kinds use the same layout and are told apart by item type.
 */
package com.fenvino.android.video

import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.album.AlbumFile
import com.fenvino.android.qiyin.R
import com.fenvino.android.utils.ImageLoader

import java.util.ArrayList

class RelesePicDisplayAdapter(list: ArrayList<AlbumFile>?) : BaseMultiItemQuickAdapter<AlbumFile, BaseViewHolder>(list) {

    /**
     * Both types share one layout, so convert tells them apart only by toggling view visibility.
     */
    init {
        addItemType(0, R.layout.item_release_pic_display)
        addItemType(1, R.layout.item_release_pic_display)
    }

    override fun convert(holder: BaseViewHolder, item: AlbumFile) {
        when (holder.itemViewType) {
            0 -> {
                holder.setVisible(R.id.iv_add,true)
                holder.setVisible(R.id.iv_image,false)
                holder.setVisible(R.id.iv_close,false)
            }
            1 -> {
                // Passes the file path, the devider colour, the target view and 4f to
                // ImageLoader.loadRound.
                ImageLoader.loadRound(context,  item.path,R.color.devider,holder.getView<ImageView>(R.id.iv_image)!!,4f);
                holder.setVisible(R.id.iv_image,true)
                holder.setVisible(R.id.iv_close,true)
            }

        }
    }

    /**
     * True when data holds more than maxCount + 1 items; for example, with a maxCount of 9, that
     * means 11 or more.
     */
    private fun isGreaterThan(): Boolean =
            data.size > RelesePicActivity.maxCount + 1

}
