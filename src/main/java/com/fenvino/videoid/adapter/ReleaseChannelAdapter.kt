/*
 * Fills each row of the mylvid_item_txt layout with one channel entity, putting its channelName
 * into the R.id.txt text view, which is the same row layout the label adapter uses.
 */
package com.fenvino.videoid.adapter

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ChannelEditUserEntity
import com.fenvino.videoid.R

class ReleaseChannelAdapter(act: Activity): BaseQuickAdapter<ChannelEditUserEntity, BaseViewHolder>(R.layout.mylvid_item_txt) {
    var act: Activity = act
    override fun convert(holder: BaseViewHolder, item: ChannelEditUserEntity) {
        holder.setText(R.id.txt,item.channelName)
    }
}
