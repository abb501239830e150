/*
 * Binds one collected song row: a cover with corner radius 4, the song name from resContent, an
 * author line, and the like count with a liked or unliked icon. act is the Activity passed to the
 * image loader, and it is assigned at construction.
 */
package com.fenvino.android.ui.main.me

import android.app.Activity
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.CollectionEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

class MyCollectionMusicAdapter(act: Activity) : MylBaseQuickAdapter<CollectionEntity.CollectionBean, BaseViewHolder>(R.layout.item_collection_music) {
    var act: Activity

    override fun convert(helper: BaseViewHolder, item: CollectionEntity.CollectionBean) {
        ImageLoader.loadRoundClipMiddle(act, "https://files.example/v1/AUTH_ACCOUNT_ID/" + item.cover?.coverPath, R.drawable.yuanjiao_4_gray_top, helper.getView<ImageView>(R.id.iv_cover), 4f)
        if ("1" == item.status) {
            helper.setText(R.id.tv_song_name, item.resContent)
        } else {
            helper.setText(R.id.tv_song_name, item.resContent)
        }
        // The author line is the singer, followed by " - " and resContent when that is non-null.
        // For singer "Ann" and resContent "Rain" it reads "Ann - Rain". A null singer leaves the
        // line empty even when resContent is set.
        val sb = StringBuilder()
        if (item.singer != null) {
            sb.append(item.singer)
            if (item.resContent != null) {
                sb.append(" - ").append(item.resContent)
            }
        }
        helper.setText(R.id.tv_author, sb.toString())
        helper.setText(R.id.tv_like, StringUtils.formatNum2W(item.thumbNum))
        // Each branch sets the icon so a recycled row never keeps the previous item's like state.
        if ("1" == item.isThumb) {
            helper.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        } else {
            helper.setImageResource(R.id.iv_like, R.drawable.like_white)
        }
    }

    init {
        this.act = act
    }
}
