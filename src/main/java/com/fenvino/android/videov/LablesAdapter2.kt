/*
 * Shows each label entry of a video's detail data as a labitemlayout row, with its labelName
 * written into the txt view.
 */
package com.fenvino.android.videov

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.VideoDetailEntity
import com.fenvino.common.R

class LablesAdapter2(act: Activity) : BaseQuickAdapter<VideoDetailEntity.DynamicInfoBean.DynamicLabelInfoListBean, BaseViewHolder>(
        R.layout.labitemlayout
    )
{
    var act = act
    /**
     * Called for each bound row, reused holders included, replacing any earlier text.
     */
    override fun convert(holder: BaseViewHolder, item: VideoDetailEntity.DynamicInfoBean.DynamicLabelInfoListBean) {
        holder.setText(R.id.txt,item.labelName)
    }
}
