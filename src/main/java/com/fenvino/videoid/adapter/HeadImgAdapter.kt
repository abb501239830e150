/*
 * Binds each media item's file path into a thumbnail slot, showing a default video drawable while
 * loading, and shows the select marker only on the row at position selpos.
 */
package com.fenvino.videoid.adapter

import android.app.Activity
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FileImgBean
import com.fenvino.android.utils.ImageLoader
import com.fenvino.videoid.R

class HeadImgAdapter(act: Activity) :
    BaseQuickAdapter<FileImgBean, BaseViewHolder>(R.layout.item_video_select) {
    var act: Activity = act
    /**
     * Row position whose select marker is shown; -1 matches no bound row, so nothing is marked.
     * After changing it, the caller must notify the adapter for the old and new rows, because
     * convert only reads it when a row is rebound.
     */
    var selpos: Int = -1

    override fun convert(holder: BaseViewHolder, item: FileImgBean) {
        // For example, with selpos 3 only the row at layout position 3 has R.id.select visible.
        // Every other row has it hidden.
        if (selpos == holder.layoutPosition) {
            holder.setGone(R.id.select, false)
        } else {
            holder.setGone(R.id.select, true)
        }
        ImageLoader.loadFullNoScale(act, item.filePath, R.drawable.editor_img_def_video, holder.getView<ImageView>(R.id.iv_media_video))
    }

}
