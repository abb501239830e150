/*
 * Grid adapter for collected emoji in which each item becomes either an add tile or the emoji's
 * static image, both drawn into the same iv_emoji view of item_meme.
 */
package com.fenvino.android.ui.im.emoji

import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.EmojiEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoader

class EmojiCollectionAdapter : MylBaseQuickAdapter<EmojiEntity.EmojiBean, BaseViewHolder>(R.layout.item_meme) {
    override fun convert(holder: BaseViewHolder, item: EmojiEntity.EmojiBean) {
        // An item whose emojiId is the literal string "add" shows the local emoji_add drawable
        // instead of a network image.
        if (item.emojiId == "add") {
            ImageLoader.loadFull(
                context, R.drawable.emoji_add, R.drawable.emoji_add,
                holder.getView<ImageView>(R.id.iv_emoji)
            )
        } else {
            // All other items load only the static image url, with 5f passed to ImageLoader; the
            // dynamic image is not used here.
            ImageLoader.loadRoundClipMiddleStatic(
                context,
                "https://cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/${item.staticImg?.url}",
                R.drawable.shape_gray_devider,
                holder.getView<ImageView>(R.id.iv_emoji),
                5f
            )
        }
    }

}
