/*
 * Shows each tribe applet either as its icon image or as its title text, both in
 * item_tribe_home_applet_text. The icon is used whenever one is present.
 */
package com.fenvino.android.ui.tribe

import android.app.Activity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MyAppletsEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoader

class TribeAppletMultiAdapter(act: Activity) :
    MylBaseQuickAdapter<MyAppletsEntity.Applets, BaseViewHolder>(R.layout.item_tribe_home_applet_text) {
    var act: Activity = act


    override fun convert(helper: BaseViewHolder, item: MyAppletsEntity.Applets) {
        // With no icon, the title shows and rl_image collapses; with an icon, the reverse happens.
        // Both branches set both views so that reused rows switch cleanly between the two forms.
        if (item.icon.isNullOrEmpty()) {
            helper.setText(R.id.tv_title, item.title)
            helper.setGone(R.id.rl_image, true)
            helper.setGone(R.id.tv_title, false)
        } else {
            ImageLoader.loadCoverClipMiddle(
                context,
                "https://files.example/v1/AUTH_PLACEHOLDER/" + item.icon,
                R.drawable.shape_gray_devider,
                helper.getView(R.id.iv_icon)
            )
            helper.setGone(R.id.rl_image, false)
            helper.setGone(R.id.tv_title, true)
        }
    }


}
