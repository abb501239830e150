/*
 * Shows album search results as one section of a delegate-based list and opens the album screen
 * when a row is tapped. onBindViewHolder reads the row from data by position. It shows the section
 * title only on the first row and the deliver view on every row but the last. It also wires a
 * click on the row's c_wrap view to go2Ablum.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.View

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.music.MusicAlbumInfoActivity

import me.fenvino.android.utils.StringUtils

class SearchMusicAlbumAdapter(context: Context, layoutHelper: LinearLayoutHelper, viewType: Int, data: List<SearchEntity.Rows>) : BaseDelegateAdapter(context, layoutHelper, viewType, R.layout.item_search_music_album) {

    var data = data
        get() = field
        set(value) {
            field = value
        }

    override fun getItemCount(): Int = data.size

    /**
     * Starts MusicAlbumInfoActivity from the adapter's context, passing the entity's albumId under
     * the "albumId" extra.
     */
    fun go2Ablum(entity:SearchEntity.Rows){
        var intent =Intent(context,MusicAlbumInfoActivity::class.java)
        intent.putExtra("albumId",entity.albumId)
        context.startActivity(intent)
    }


    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // position indexes data directly, so getItemCount must stay equal to data.size to keep
        // this lookup in range.
        val entity=data[position]
        if (position==0){
            holder.setGone(R.id.tv_title,false)
        }else{
            holder.setGone(R.id.tv_title,true)
        }
        holder.setText(R.id.tv_song_name, StringUtils.htmlFormat(entity.albumName))
        holder.setText(R.id.tv_singer, StringUtils.htmlFormat(entity.singer))

        // The listener captures this row's entity. Each bind replaces it, so a recycled holder
        // opens the album it currently shows.
        holder.getView<View>(R.id.c_wrap).setOnClickListener {
            go2Ablum(entity)
        }

        // With three albums, positions 0 and 1 show the deliver view and position 2 hides it.
        if (position==data.size-1){
            holder.setVisible(R.id.deliver,false)
        }else{
            holder.setVisible(R.id.deliver,true)
        }
    }

}
