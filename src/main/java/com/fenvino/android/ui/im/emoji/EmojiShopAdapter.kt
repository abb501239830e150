/*
 * Binds each meme pack in the shop list: its icon, name, description, and an add/remove button
 * whose text and selected state follow isCollection.
 */
package com.fenvino.android.ui.im.emoji

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MemeEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoader

class EmojiShopAdapter : MylBaseQuickAdapter<MemeEntity.MemeBean, BaseViewHolder>(R.layout.item_emoji_shop) {
    override fun convert(holder: BaseViewHolder, item: MemeEntity.MemeBean) {
        ImageLoader.loadRoundClipMiddle(
            context,
            "https://cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/${item.memeIcon}",
            R.drawable.shape_gray_devider,
            holder.getView<ImageView>(R.id.iv_cover),
            5f
        )
        holder.setText(R.id.tv_title, item.memeName)
        holder.setText(R.id.tv_desc, item.memeDesc)
        // isCollection is a string, and only "1" counts as collected, giving 移除 with the button
        // selected; any other value, including null, gives 添加 unselected. Both branches set the
        // selected state, so a recycled holder does not keep the previous row's state.
        if ("1" == item.isCollection) {
            holder.setText(R.id.btn_add, "移除")
            holder.getView<View>(R.id.btn_add).isSelected = true
        } else {
            holder.setText(R.id.btn_add, "添加")
            holder.getView<View>(R.id.btn_add).isSelected = false
        }
    }

}
