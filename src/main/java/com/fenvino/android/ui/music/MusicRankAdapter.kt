/*
 * Binds ranked songs: the priority as rank text, a rounded cover from coverPath, the name, the
 * singer and a shortened play count. The playing row swaps its rank number for the iv_playing
 * marker and marks the song name selected.
 */
package com.fenvino.android.ui.music

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MusicBean
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoader

import me.fenvino.android.utils.StringUtils

class MusicRankAdapter : MylBaseQuickAdapter<MusicBean, BaseViewHolder>(R.layout.item_music_music_rank_list) {
    override fun convert(holder: BaseViewHolder, item: MusicBean) {
        holder.setText(R.id.tv_rank, item.priority)
        ImageLoader.loadRoundClipMiddle(context, "https://files.example/v1/AUTH_PLACEHOLDER/" + item.coverPath, R.drawable.shape_gray_devider, holder.getView<ImageView>(R.id.iv_cover), 4f)
        holder.setText(R.id.tv_song_name, item.songName)
        holder.setText(R.id.tv_author, item.singer)
        holder.setText(R.id.tv_play_count, StringUtils.formatNum2W(item.playNum))
        // setVisible hides with INVISIBLE rather than GONE, so the rank and the marker swap in
        // place without shifting the row layout.
        if (item.isPlaying) {
            (holder.getView(R.id.tv_song_name) as TextView).isSelected = true
            // Exactly one of iv_playing and tv_rank is visible in each branch, and both branches
            // set both views for recycled holders.
            holder.setVisible(R.id.iv_playing, true)
            holder.setVisible(R.id.tv_rank, false)
        } else {
            (holder.getView(R.id.tv_song_name) as TextView).isSelected = false
            holder.setVisible(R.id.iv_playing, false)
            holder.setVisible(R.id.tv_rank, true)
        }
    }
}
