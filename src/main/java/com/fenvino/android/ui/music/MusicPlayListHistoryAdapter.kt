/*
 * Renders history rows of YCMusic in the shared play-list row layout. Each row is songName plus "
 * -  " and the singer, with the singer part at 12dp and greyed when not playing. The playing row
 * shows iv_playing and sets the name and author views selected. Unlike the queue adapter, the grey
 * is resolved through act.
 */
package com.fenvino.android.ui.music

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.YCMusic
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter

class MusicPlayListHistoryAdapter(var act: Activity) : MylBaseQuickAdapter<YCMusic, BaseViewHolder>(R.layout.item_music_play_list) {

    override fun convert(holder: BaseViewHolder, item: YCMusic) {
        // Normalizes songName to "" in the item, so the length taken below is defined.
        if (item.songName == null || item.songName.isEmpty()) {
            item.songName = ""
        }
        val authorStr = StringBuilder()
        if (item.singer != null) {
            authorStr.append("  -  ")
            authorStr.append(item.singer)
        }
        // For example, "Rain" and singer "Li" give "Rain  -  Li", and the spans run from 4 to 11.
        // A null singer leaves nothing after index 4.
        val spannableString = SpannableString(item.songName.toString() + authorStr.toString())
        val length = item.songName.length
        if (!item.isPlay) {
            // Only rows that are not playing get the grey, so the current song stands out.
            spannableString.setSpan(ForegroundColorSpan(act.resources.getColor(R.color.gray_898989)), length, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        spannableString.setSpan(AbsoluteSizeSpan(12, true), length, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        holder.setText(R.id.tv_name, spannableString)
        // Every path sets the marker visibility and the selected state, so a recycled holder never
        // keeps a stale playing look.
        if (item.isPlay) {
            holder.setGone(R.id.iv_playing, false)
            (holder.getView(R.id.tv_name) as TextView).isSelected = true
            (holder.getView(R.id.tv_author) as TextView).isSelected = true
        } else {
            holder.setGone(R.id.iv_playing, true)
            (holder.getView(R.id.tv_name) as TextView).isSelected = false
            (holder.getView(R.id.tv_author) as TextView).isSelected = false
        }
    }
}
