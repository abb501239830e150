/*
 * Binds FansEntity items into item_mutual_friend rows, showing the account nickname and a circular
 * avatar loaded from the fixed files prefix plus headAvatar, with R.drawable.head passed to the
 * loader.
 */
package com.fenvino.android.ui.contact

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FansEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoader

class MutualFriendAdapter : MylBaseQuickAdapter<FansEntity, BaseViewHolder>(R.layout.item_mutual_friend) {
    override fun convert(holder: BaseViewHolder, item: FansEntity) {
        holder.setText(R.id.tv_name, item.accountNickname)
        val cover: ImageView = holder.getView(R.id.iv_cover)
        ImageLoader.loadCircle(context, "https://files.example/v1/AUTH_ACCOUNT_ID/" + item.headAvatar, R.drawable.head, cover)
    }
}
