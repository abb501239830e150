/*
 * Shows one applet as a card containing only its icon. The icon is loaded from the fixed host
 * prefix plus icon, with rounded 4.0f corners and the gray drawable as placeholder, and no text is
 * bound.
 */
package com.fenvino.android.ui.main.qyhome

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MyAppletsEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoader

class HomeNewCardAdapter : MylBaseQuickAdapter<MyAppletsEntity.Applets, BaseViewHolder>(R.layout.item_home_new_item_card) {
    override fun convert(holder: BaseViewHolder, item: MyAppletsEntity.Applets) {
        ImageLoader.loadRoundClipMiddle(
            context,
            "https://files.example/v1/AUTH_ACCOUNT_ID/" +
                    item.icon, R.drawable.shape_gray_devider, holder.getView<ImageView>(R.id.iv_cover), 4.0f
        )
    }
}
