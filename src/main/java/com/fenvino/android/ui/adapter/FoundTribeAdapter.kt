/*
 * Binds tribe items to a card with the tribe name, a background picked by list position from five
 * preset drawables, a circular cover from coverUrl and a join button. The button's label and
 * selected state come from isJoin, so the button matches each item's join state on every bind.
 */
package com.fenvino.android.ui.adapter

import android.widget.ImageView
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FoundEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.utils.ImageLoader
import com.fenvino.android.video.utils.DensityUtils
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class FoundTribeAdapter : MylBaseQuickAdapter<FoundEntity.TribeEntity, BaseViewHolder>(R.layout.item_found_tribe) {
    /**
     * Indexed by adapter position modulo the array size, so positions 0 to 4 use tribe1 to tribe5,
     * then repeat; position 7 gives 7 % 5 = 2, which is tribe3.
     */
    var bgs= arrayOf(R.drawable.tribe1,R.drawable.tribe2,R.drawable.tribe3,R.drawable.tribe4,R.drawable.tribe5)
    override fun convert(holder: BaseViewHolder, item: FoundEntity.TribeEntity) {
        holder.setText(R.id.tv_user_name,item.tribeName)
        // background cycles through the preset drawables by position
        Glide.with(context).load(bgs[holder.getAdapterPosition() % bgs.size])
            .transform(CenterCrop(), RoundedCornersTransformation(DensityUtils.dp2px(context, 4f), 0, RoundedCornersTransformation.CornerType.TOP))
            .into(holder.getView<View>(R.id.iv_cover) as ImageView)



        // The cover image is cropped to a circle, with the gray divider shape shown until it
        // loads.
        ImageLoader.loadCircle(context,"https://files.example/v1/AUTH_ACCOUNT_ID/"+item.coverUrl,R.drawable.shape_gray_devider, holder.getView<ImageView>(R.id.iv_cover_circle))

        // "1" shows the joined label and "2" the applying label, and both select the button. Any
        // other value, null included, deselects it and shows the join label. Every branch sets
        // both state and text, so a reused holder never keeps the previous item's button.
        if ("1"==item.isJoin){
            holder.getView<View>(R.id.btn_join).isSelected=true
            holder.setText(R.id.btn_join,"已加入")
        }else if("2"==item.isJoin){
            holder.getView<View>(R.id.btn_join).isSelected=true
            holder.setText(R.id.btn_join,"申请中")
        }else{
            holder.getView<View>(R.id.btn_join).isSelected=false
            holder.setText(R.id.btn_join,"加入")
        }


    }
}
