/*
 * Lists meme packs, with each row showing the pack icon from the CDN prefix and the pack name.
 */
package com.fenvino.android.ui.im.emoji

import android.widget.ImageView

import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MemeEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoader

/**
 * Implementing LoadMoreModule enables the quick-adapter library's load-more support, so the owner
 * can page further items into this list.
 */
class EmojiMyAdapter : MylBaseQuickAdapter<MemeEntity.MemeBean, BaseViewHolder>(R.layout.item_emoji_my), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: MemeEntity.MemeBean) {
        ImageLoader.loadRoundClipMiddle(
            context,
            "https://cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/${item.memeIcon}",
            R.drawable.shape_gray_devider,
            holder.getView<ImageView>(R.id.iv_cover),
            4f
        )
        holder.setText(R.id.tv_title, item.memeName)
    }

}
