/*
 * Shows album picks in a multi-type list: type 0 items show only the add icon, and type 1 items
 * load their path as a rounded image with radius 4 and show the close icon.
 */
package com.fenvino.android.videov

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.album.AlbumFile
import com.fenvino.android.utils.ImageLoader
import com.fenvino.common.R

class RelesePicDisplayAdapter(list: ArrayList<AlbumFile>) : BaseMultiItemQuickAdapter<AlbumFile, BaseViewHolder>(list) {
    /**
     * Both view types share one layout, and convert toggles its views according to the type.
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
                ImageLoader.loadRound(context, item.path,R.color.devider, holder.getView(R.id.iv_image),4f)
                holder.setVisible(R.id.iv_image,true)
                holder.setVisible(R.id.iv_close,true)
            }
        }
    }

}
