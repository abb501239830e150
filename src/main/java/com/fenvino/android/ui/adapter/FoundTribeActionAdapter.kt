/*
 * Binds tribe items to the action item layout, loading each item's goodsPath image into the
 * circular cover view, with the gray divider shape as placeholder.
 */
package com.fenvino.android.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FoundEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.utils.ImageLoader

class FoundTribeActionAdapter : MylBaseQuickAdapter<FoundEntity.TribeEntity, BaseViewHolder>(R.layout.item_found_tribe_action) {
    override fun convert(holder: BaseViewHolder, item: FoundEntity.TribeEntity) {
        ImageLoader.loadCoverClipMiddle(context,"https://files.example/v1/AUTH_ACCOUNT_ID/"+item.goodsPath,R.drawable.shape_gray_devider, holder.getView<ImageView>(R.id.iv_cover_circle))

    }
}
