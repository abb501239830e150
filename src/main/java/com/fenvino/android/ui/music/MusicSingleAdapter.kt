/*
 * Binds a single song card with its name, singer, and a play count shortened by
 * StringUtils.formatNum2W. The cover from coverPath sits over a gray rounded backdrop, both at a
 * 4f radius.
 */
package com.fenvino.android.ui.music

import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MusicBean
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoader

import me.fenvino.android.utils.StringUtils

class MusicSingleAdapter : MylBaseQuickAdapter<MusicBean, BaseViewHolder>(R.layout.item_music_single) {

    override fun convert(holder: BaseViewHolder, item: MusicBean) {
        holder.setText(R.id.tv_song_name, item.songName)
        // The gray shape serves as both image and placeholder for the backdrop behind the cover.
        ImageLoader.loadRound(context, R.drawable.shape_gray_devider, R.drawable.shape_gray_devider, holder.getView<ImageView>(R.id.iv_cover_bg), 4f)
        ImageLoader.loadRoundClipMiddle(context, "https://files.example/v1/AUTH_PLACEHOLDER/" + item.coverPath, R.drawable.shape_gray_devider, holder.getView<ImageView>(R.id.iv_cover), 4f)
        holder.setText(R.id.tv_user_name, item.singer)
        holder.setText(R.id.tv_play_count, StringUtils.formatNum2W(item.playNum))
    }
}
