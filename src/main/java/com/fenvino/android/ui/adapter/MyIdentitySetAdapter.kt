/*
 * Binds identity items to a row with a circular icon from capacityPath and the capacity name, and
 * marks the checked item with a tick and a highlighted background.
 */
package com.fenvino.android.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.IdentityEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.utils.ImageLoader

class MyIdentitySetAdapter() : MylBaseQuickAdapter<IdentityEntity, BaseViewHolder>(R.layout.item_setting_my_identity) {
    override fun convert(holder: BaseViewHolder, item: IdentityEntity) {
        // The head drawable is shown as the placeholder until the icon loads.
        ImageLoader.loadCircle(context,"https://files.example/v1/AUTH_ACCOUNT_ID/"+item.capacityPath,R.drawable.head, holder.getView<ImageView>(R.id.iv_icon))
        holder.setText(R.id.tv_name,item.capacityName)
        // Both branches set visibility and background, so a recycled row always matches isChecked.
        // setVisible(false) makes the tick invisible but keeps its space, so rows line up.
        if (item.isChecked){
            holder.setVisible(R.id.iv_check,true)
            holder.setBackgroundResource(R.id.rl_item,R.drawable.yuanjiao_10_white_blue	)
        }else{
            holder.setVisible(R.id.iv_check,false)
            holder.setBackgroundResource(R.id.rl_item,R.drawable.yuanjiao_10_white)
        }
    }


}
