/*
 * Binds a small activity row: a circular image from item.post on the file host, and the title in
 * tv_name. It reads post, where the card adapters read poster.path.
 */
package com.fenvino.android.ui.actions

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ActionListEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoader

class ActionListAdapter : MylBaseQuickAdapter<ActionListEntity.ActionListBean, BaseViewHolder>(R.layout.item_action_list) {

    override fun convert(holder: BaseViewHolder, item: ActionListEntity.ActionListBean) {
        ImageLoader.loadCircle(this.context, "https://files.example/v1/AUTH_ACCOUNT_ID/" + item.post, R.drawable.shape_gray_devider, holder.getView(R.id.iv_cover))

        holder.setText(R.id.tv_name, item.title)
    }
}
