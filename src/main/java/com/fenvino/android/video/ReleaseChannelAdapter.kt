/*
 * Binds ChannelEditUserEntity items to the item_txt layout by writing each channelName into the
 * txt view; the activity passed in is kept in act.
 */
package com.fenvino.android.video

import android.app.Activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ChannelEditUserEntity
import com.fenvino.android.qiyin.R

class ReleaseChannelAdapter(act: Activity) : BaseQuickAdapter<ChannelEditUserEntity, BaseViewHolder>(R.layout.item_txt, null) {
    var act: Activity

    init {
        this.act = act
    }
    override fun convert(holder: BaseViewHolder, item: ChannelEditUserEntity) {
        holder.setText(R.id.txt,item.channelName)
    }


}
