/*
 * Shows each EmojiModel as one image: its url is added to the fixed CDN prefix and loaded in full
 * into the iv_emoji view of the item_emoji layout.
 */
package com.fenvino.android.ui.im.emoji

import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.widget.textspanlib.model.EmojiModel

class EmojiAdapter : MylBaseQuickAdapter<EmojiModel, BaseViewHolder>(R.layout.item_emoji) {
    override fun convert(holder: BaseViewHolder, item: EmojiModel) {
        ImageLoader.loadFull(
            context, "https://cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/${item.url}",
            holder.getView<ImageView>(R.id.iv_emoji)
        )
    }
}
