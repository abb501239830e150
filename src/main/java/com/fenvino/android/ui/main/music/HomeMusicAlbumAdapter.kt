/*
 * Binds a HomeMusicEntity.Album to an album card. The album name, singer, introduction and a like
 * count formatted by StringUtils.formatNum2W become text, a heart icon reflects isThumb, and the
 * cover uses the same two-layer rounded image as the song rows.
 */
package com.fenvino.android.ui.main.music

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.HomeMusicEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

class HomeMusicAlbumAdapter : MylBaseQuickAdapter<HomeMusicEntity.Album, BaseViewHolder>(R.layout.item_music_album_home) {
    override fun convert(holder: BaseViewHolder, item: HomeMusicEntity.Album) {
        holder.setText(R.id.tv_song_name, item.albumName)
        holder.setText(R.id.tv_name, item.singer)
        holder.setText(R.id.tv_like_num, StringUtils.formatNum2W(item.thumbNum))
        holder.setText(R.id.tv_song_desc, item.introduce)
        // Only the exact string "1" counts as liked, and null, "0" or any other value shows the
        // white heart. Both branches set the icon because a recycled holder keeps the previous
        // row's image.
        if ("1" == item.isThumb) {
            holder.setImageResource(R.id.iv_like, R.drawable.mu_like_red)
        } else {
            holder.setImageResource(R.id.iv_like, R.drawable.mu_like_white)
        }
        ImageLoader.loadRound(context, R.drawable.shape_gray_devider, R.drawable.shape_gray_devider, holder.getView<ImageView>(R.id.iv_cover_bg), 4.0f)
        ImageLoader.loadRoundClipMiddle(
            context,
            "https://files.example/v1/AUTH_ACCOUNT_ID/" +
                    item.coverPath, R.drawable.shape_gray_devider, holder.getView<ImageView>(R.id.iv_cover), 4.0f
        )

    }

}
