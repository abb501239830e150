/*
 * Binds watching items to a row whose top view is hidden for the first row only, then loads the
 * item's imagePath into the cover with rounding on the right side.
 */
package com.fenvino.android.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FoundEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.utils.ImageLoader

class FoundWatchingAdapter : MylBaseQuickAdapter<FoundEntity.WatchEntity, BaseViewHolder>(R.layout.item_found_watching) {
    override fun convert(holder: BaseViewHolder, item: FoundEntity.WatchEntity) {
        // Position 0 hides the top view and every later row shows it. The else branch is needed
        // because holders are reused, so a recycled first-row holder would otherwise stay hidden.
        if (holder.adapterPosition==0){
            holder.setGone(R.id.top,true)
        }else{
            holder.setGone(R.id.top,false)
        }
        // 100f is the corner value passed for the right-side rounding.
        ImageLoader.loadRoundRightClipMiddle(context,"https://files.example/v1/AUTH_ACCOUNT_ID/"+item.imagePath,R.drawable.shape_gray_devider, holder.getView<ImageView>(R.id.iv_cover),100f)
    }
}
