/*
 * Binds one album per list row: name, singer, introduction, and a like count shortened by
 * StringUtils.formatNum2W. It also picks a like icon from isThumb and draws a rounded cover over a
 * gray rounded backdrop. Both images use a 4f corner radius.
 */
package com.fenvino.android.ui.music

import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MusicAlbumEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoader

import me.fenvino.android.utils.StringUtils

class MusicAlbumAdapter : MylBaseQuickAdapter<MusicAlbumEntity.MusicAlbumBean, BaseViewHolder>(R.layout.item_music_album_list) {
    override fun convert(holder: BaseViewHolder, item: MusicAlbumEntity.MusicAlbumBean) {
        holder.setText(R.id.tv_song_name, item.albumName)
        holder.setText(R.id.tv_name, item.singer)
        holder.setText(R.id.tv_like_num, StringUtils.formatNum2W(item.thumbNum))
        holder.setText(R.id.tv_song_desc, item.introduce)
        // Only the exact string "1" counts as liked. Any other value, null included, falls to
        // like_white. Both branches set the icon, so a recycled row never keeps the previous
        // album's state.
        when {
            "1" == item.isThumb -> holder.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
            else -> holder.setImageResource(R.id.iv_like, R.drawable.like_white)
        }
        // The backdrop view gets the gray shape as both image and placeholder, giving a gray
        // rounded frame under iv_cover.
        ImageLoader.loadRound(context, R.drawable.shape_gray_devider, R.drawable.shape_gray_devider, holder.getView<ImageView>(R.id.iv_cover_bg), 4f)
        // coverPath is appended to a fixed base URL by plain string concatenation, with no
        // separator added.
        ImageLoader.loadRoundClipMiddle(context, "https://files.example/v1/AUTH_PLACEHOLDER/" + item.coverPath, R.drawable.shape_gray_devider, holder.getView<ImageView>(R.id.iv_cover), 4f)
    }
}
