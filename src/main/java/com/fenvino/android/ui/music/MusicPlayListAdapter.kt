/*
 * Renders each play-queue row as one styled string: the track name, then "  -  " and the author.
 * The author part is shrunk to 12dp and greyed unless that track is playing. A playing row also
 * shows iv_playing and marks the name and author TextViews selected. Colours come from the
 * adapter's context, not from act.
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

class MusicPlayListAdapter(var act: Activity) : MylBaseQuickAdapter<YCMusic.MusicInfo, BaseViewHolder>(R.layout.item_music_play_list) {

    override fun convert(holder: BaseViewHolder, item: YCMusic.MusicInfo) {
        // Turns a null or empty name into "", so the concatenation and length below always work on
        // a string. This writes back into the item itself.
        if (item.audioName == null || item.audioName.isEmpty()) {
            item.audioName = ""
        }
        val authorStr = StringBuilder()
        if (item.author != null) {
            authorStr.append("  -  ")
            authorStr.append(item.author)
        }
        // For example, name "Song" and author "Ann" give "Song  -  Ann" (12 chars) with length 4.
        // The spans then cover indexes 4 to 12, the separator plus author. With a null author,
        // that range is empty.
        val spannableString = SpannableString(item.audioName.toString() + authorStr.toString())
        val length: Int = item.audioName.length
        if (!item.isPlay) {
            // Grey is added only to non-playing rows, so the playing row's author keeps the
            // TextView's own colour.
            spannableString.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.gray_898989)), length, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // The true flag makes 12 a dp size, applied whatever the play state.
        spannableString.setSpan(AbsoluteSizeSpan(12, true), length, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        holder.setText(R.id.tv_name, spannableString)
        if (item.isPlay) {
            // Both branches set the marker and the selected flags, because holders are reused for
            // other tracks.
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
