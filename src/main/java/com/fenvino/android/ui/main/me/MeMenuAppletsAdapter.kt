/*
 * Binds one card button: the icon is loaded from a fixed file base plus item.icon with a gray
 * placeholder, and the title and value go into tv_name and tv_value, with the value color picked
 * from the url key.
 */
package com.fenvino.android.ui.main.me

import android.graphics.Color
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MyAppletsEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoader

/**
 *
 *<pre>
 * 类描述：用户个人中心卡片Button的Adapter
 *</pre>
 */
class MeMenuAppletsAdapter : MylBaseQuickAdapter<MyAppletsEntity.Applets, BaseViewHolder>(R.layout.item_me_menu_applet) {

    override fun convert(holder: BaseViewHolder, item: MyAppletsEntity.Applets) {
        ImageLoader.loadCoverClipMiddle(context, "https://files.example/v1/AUTH_ACCOUNT_ID/" + item.icon, R.drawable.shape_gray_devider, holder.getView(R.id.iv_icon))
        holder.setText(R.id.tv_name, item.title)
        // Only these two url keys change the value color. Any other url gets the layout's
        // default color back.
        if ("myIdentity" == item.url) {
            holder.setTextColor(R.id.tv_value, Color.parseColor("#898989"))
        } else if ("authentication" == item.url) {
            holder.setTextColor(R.id.tv_value, Color.parseColor("#137FEA"))
        } else {
            // Setting a color in every branch matters because row views are recycled, so a view
            // that once showed a colored value would otherwise keep that color.
            holder.setTextColor(R.id.tv_value, context.resources.getColor(R.color.textColor))
        }
        holder.setText(R.id.tv_value, item.value)
    }

}
