/*
 * Binds each NewsEntity in item_found_goods to a single rounded cover, loaded from the fixed
 * prefix plus path with a gray placeholder and a corner value of 4f; a null path becomes the text
 * "null".
 */
package com.fenvino.android.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FoundEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.utils.ImageLoader

class FoundGoodsAdapter :
    MylBaseQuickAdapter<FoundEntity.NewsEntity, BaseViewHolder>(R.layout.item_found_goods) {
    override fun convert(holder: BaseViewHolder, item: FoundEntity.NewsEntity) {
        ImageLoader.loadRoundClipMiddle(
            context,
            "https://files.example/v1/AUTH_PLACEHOLDER/" + "${item.path}",
            R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover),
            4f
        )
    }
}
