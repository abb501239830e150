/*
 * Fills item_found_music rows from MusicEntity with a song name, a rounded cover on a gray
 * background, the uploader's nickname and a play count formatted by formatNum2W.
 */
package com.fenvino.android.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FoundEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

class FoundMusicAdapter :
    MylBaseQuickAdapter<FoundEntity.MusicEntity, BaseViewHolder>(R.layout.item_found_music) {
    override fun convert(holder: BaseViewHolder, item: FoundEntity.MusicEntity) {
        holder.setText(R.id.tv_song_name, item.songName)

        // The same gray shape is passed as both image and placeholder, so iv_cover_bg always shows
        // it, with the 4f rounding that the cover uses.
        ImageLoader.loadRound(
            context,
            R.drawable.shape_gray_devider,
            R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover_bg),
            4f
        )

        ImageLoader.loadRoundClipMiddle(
            context,
            "https://files.example/v1/AUTH_PLACEHOLDER/" +"${item.coverPath}",
            R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover),
            4f
        )
        holder.setText(R.id.tv_user_name, item.accountNickName)
        holder.setText(R.id.tv_play_count,  StringUtils.formatNum2W(item.playNum))
    }
}
