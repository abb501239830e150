/*
 * Fills one row of the home music list from a MusicBean: the song name, the singer and a play
 * count formatted by StringUtils.formatNum2W go into text views. The cover image is built in two
 * stacked layers, each with a 4.0f corner radius.
 */
package com.fenvino.android.ui.main.music

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MusicBean
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

class HomeMusicAdapter : MylBaseQuickAdapter<MusicBean, BaseViewHolder>(R.layout.item_found_music) {
    override fun convert(holder: BaseViewHolder, item: MusicBean) {
        holder.setText(R.id.tv_song_name, item.songName)
        // The background view gets the gray drawable as both image and placeholder, so it always
        // shows a rounded gray tile under the cover.
        ImageLoader.loadRound(context, R.drawable.shape_gray_devider, R.drawable.shape_gray_devider, holder.getView<ImageView>(R.id.iv_cover_bg), 4.0f)
        // The cover URL is the fixed host prefix with coverPath appended as is, with the gray
        // drawable as placeholder.
        ImageLoader.loadRoundClipMiddle(
            context,
            "https://files.example/v1/AUTH_ACCOUNT_ID/" +
                    item.coverPath, R.drawable.shape_gray_devider, holder.getView<ImageView>(R.id.iv_cover), 4.0f
        )
        holder.setText(R.id.tv_user_name, item.singer)
        holder.setText(R.id.tv_play_count, StringUtils.formatNum2W(item.playNum))
    }
}
