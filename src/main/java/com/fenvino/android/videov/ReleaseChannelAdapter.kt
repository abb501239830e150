/*
 * Binds a list of ChannelEditUserEntity items to the item_txt layout, writing each item's
 * channelName into the txt view; the act property is only stored.
 */
package com.fenvino.android.videov

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ChannelEditUserEntity
import com.fenvino.common.R

class ReleaseChannelAdapter(act: Activity) : BaseQuickAdapter<ChannelEditUserEntity, BaseViewHolder>(R.layout.item_txt){
    var  act=act

    override fun convert(holder: BaseViewHolder, item: ChannelEditUserEntity) {
        holder.setText(R.id.txt,item.channelName)
    }
}
