/*
 * Binds each live room entry to a list row, showing only its room topic in the name field; no
 * other field of the entity is displayed.
 */
package com.fenvino.livebroadcast.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.LiveRoomEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.livebroadcast.R

class LiveListAdapter :
    MylBaseQuickAdapter<LiveRoomEntity, BaseViewHolder>(R.layout.myllb_item_live_list) {

    override fun convert(holder: BaseViewHolder, item: LiveRoomEntity) {
        holder.setText(R.id.tv_name, item.roomTopic)
    }
}
