/*
 * Binds music search results, one row per entry, in a delegate-based section. Each row shows the
 * song name, singer, a formatted like count and a like icon that depends on isThumb. The tv_top
 * label is shown only above the first row.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.qiyin.R
import me.fenvino.android.utils.StringUtils

class SearchAllMusicAdapter(context: Context, layoutHelper: LinearLayoutHelper, viewType: Int, var data: List<SearchEntity.Rows>) :
    BaseDelegateAdapter(context, layoutHelper, viewType, R.layout.item_search_all_music) {
    override fun getItemCount(): Int {
        if (data == null) return 0
        return data!!.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = data!![position]
        // Row 0 shows tv_top and all other rows hide it with setGone.
        if (position == 0) {
            holder.setGone(R.id.tv_top, false)
        } else
            holder.setGone(R.id.tv_top, true)
        holder.setText(R.id.tv_song_name, StringUtils.htmlFormat(item?.songName))
        holder.setText(R.id.tv_singer, StringUtils.htmlFormat(item?.singer))
        holder.setText(R.id.tv_like, StringUtils.formatNum2W(item?.thumbNum))
        // Only isThumb equal to "1" selects dianzan_icon, and null or any other value gets
        // like_white. Both branches are needed because recycled holders keep the last image.
        if ("1" == item!!.isThumb) {
            holder.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        } else {
            holder.setImageResource(R.id.iv_like, R.drawable.like_white)
        }
    }
}
