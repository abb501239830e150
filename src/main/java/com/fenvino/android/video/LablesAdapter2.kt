/*
 * Lists the dynamic labels of a video detail, one labitemlayout row each, by writing getLabelName
 * into the row's txt view. The Activity passed in is kept in the public act property.
 */
package com.fenvino.android.video

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.VideoDetailEntity
import com.fenvino.android.qiyin.R

class LablesAdapter2(act: Activity) :
    BaseQuickAdapter<VideoDetailEntity.DynamicInfoBean.DynamicLabelInfoListBean, BaseViewHolder>(R.layout.labitemlayout) {
    var act = act
    override fun convert(
        holder: BaseViewHolder,
        item: VideoDetailEntity.DynamicInfoBean.DynamicLabelInfoListBean
    ) {
        // This runs on every bind, so a reused holder always shows the current item's label.
        holder.setText(R.id.txt, item.getLabelName())
    }

}
