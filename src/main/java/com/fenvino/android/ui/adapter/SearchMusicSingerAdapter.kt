/*
 * Binds song or singer search rows as one section of a delegate-based list, using viewType to pick
 * the section heading. Each bind shows the heading only on the first row and renders songName and
 * singer as HTML. It then sets the like count and icon, and hides the deliver view on the last
 * row.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import android.os.Build
import android.text.Html

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.qiyin.R

import me.fenvino.android.utils.StringUtils

class SearchMusicSingerAdapter(context: Context, layoutHelper: LinearLayoutHelper, viewType: Int, data: List<SearchEntity.Rows>) : BaseDelegateAdapter(context, layoutHelper, viewType, R.layout.item_search_music_music) {

    var data = data
        get() = field
        set(value) {
            field = value
        }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Runs the base class binding before the row-specific fields below are set for this
        // position.
        super.onBindViewHolder(holder, position)
        val entity=data[position]
        if (position==0){
            holder.setGone(R.id.tv_title,false)

            // viewType 0 titles the section for single songs and 1 titles it for singers. Any
            // other value leaves the title text as the layout or an earlier bind set it.
            when(viewType){
                0->holder.setText(R.id.tv_title,"单曲")
                1->holder.setText(R.id.tv_title,"歌手")
            }
        }else{
            holder.setGone(R.id.tv_title,true)
        }
        // From Android N the compact HTML mode is passed. Older versions only get the one-argument
        // fromHtml, and both paths parse the same songName and singer strings.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            holder.setText(R.id.tv_song_name, Html.fromHtml(entity.songName, Html.FROM_HTML_MODE_COMPACT))
            holder.setText(R.id.tv_singer, Html.fromHtml(entity.singer, Html.FROM_HTML_MODE_COMPACT))

        } else {
            holder.setText(R.id.tv_song_name, Html.fromHtml(entity.songName))
            holder.setText(R.id.tv_singer, Html.fromHtml(entity.singer))
        }

        // thumbNum is formatted by formatNum2W for display, and only the string "1" in isThumb
        // shows the liked icon.
        holder.setText(R.id.tv_like, StringUtils.formatNum2W(entity.thumbNum))
        if ("1"==entity.isThumb){
            holder.setImageResource(R.id.iv_like,R.drawable.dianzan_icon)
        }else{
            holder.setImageResource(R.id.iv_like,R.drawable.like_white)
        }
        // The last row hides the deliver view. For example, with two rows, position 1 hides it and
        // position 0 shows it.
        if (position==data.size-1){
            holder.setVisible(R.id.deliver,false)
        }else{
            holder.setVisible(R.id.deliver,true)
        }
    }
}
