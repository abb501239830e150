/*
 * Binds video items by loading the cover from coverUrl into a rounded image with a 4f corner value
 * and showing the item's dynamic content as the title.
 */
package com.fenvino.android.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FoundEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.utils.ImageLoader

class FoundVideoAdapter : MylBaseQuickAdapter<FoundEntity.VideoEntity, BaseViewHolder>(R.layout.item_found_video) {
    override fun convert(holder: BaseViewHolder, item: FoundEntity.VideoEntity) {
        ImageLoader.loadRoundClipBig(context,"https://files.example/v1/AUTH_ACCOUNT_ID/"+item.coverUrl,R.drawable.shape_gray_devider, holder.getView<ImageView>(R.id.iv_cover),4f)
        holder.setText(R.id.tv_title,item.dynamicContent)

    }
}
