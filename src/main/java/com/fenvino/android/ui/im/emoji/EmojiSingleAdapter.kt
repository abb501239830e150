/*
 * Grid of single emoji faces in which the first position is an add tile and the rest show each
 * emoji's image, with a check mark whose visibility depends on currentType.
 */
package com.fenvino.android.ui.im.emoji

import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.EmojiEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoader

class EmojiSingleAdapter : MylBaseQuickAdapter<EmojiEntity.EmojiBean, BaseViewHolder>(R.layout.item_emoji_face) {

    /**
     * When 0, every check mark is hidden; any other value shows them and picks each icon from
     * isChecked. convert reads it only while binding, so rows bound earlier keep their old look
     * until they are bound again.
     */
    var currentType = 0

    override fun convert(holder: BaseViewHolder, item: EmojiEntity.EmojiBean) {

        // Position 0 is always drawn as the add tile, whatever item is stored there, and never
        // shows a check mark.
        if (holder.adapterPosition == 0) {
            ImageLoader.loadFull(
                context, R.drawable.emoji_add, R.drawable.emoji_add,
                holder.getView<ImageView>(R.id.iv_emoji)
            )
            holder.setVisible(R.id.iv_check, false)
        } else {
            // A null or empty dynamicImg url falls back to the static image; otherwise the dynamic
            // url is passed to the static-loading call.
            if (item.dynamicImg?.url.isNullOrEmpty()) {
                ImageLoader.loadRoundClipMiddle(
                    context,
                    "https://cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/${item.staticImg?.url ?: null}",
                    R.drawable.shape_gray_devider,
                    holder.getView<ImageView>(R.id.iv_emoji),
                    7f
                )
            } else {
                ImageLoader.loadRoundClipMiddleStatic(
                    context,
                    "https://cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/${item.dynamicImg?.url ?: null}",
                    R.drawable.shape_gray_devider,
                    holder.getView<ImageView>(R.id.iv_emoji),
                    7f
                )
            }
            // Visibility of iv_check is set in both branches, so a recycled holder does not carry
            // a check mark over.
            if (currentType == 0) {
                holder.setVisible(R.id.iv_check, false)
            } else {
                holder.setVisible(R.id.iv_check, true)
                if (item.isChecked) {
                    holder.setImageResource(R.id.iv_check, R.drawable.right_small_blue)
                } else {
                    holder.setImageResource(R.id.iv_check, R.drawable.right_small_white)
                }
            }

        }

    }

}
