/*
 * Binds an activity entry with a rounded, large-crop cover taken from the fixed host prefix plus
 * path. It also sets the title and a status label picked from activityStatus.
 */
package com.fenvino.android.ui.main.qyhome

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.CategoryDataEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoader

class HomeNewActionAdapter : MylBaseQuickAdapter<CategoryDataEntity.ActionBean, BaseViewHolder>(R.layout.item_home_new_item_aciton) {
    override fun convert(holder: BaseViewHolder, item: CategoryDataEntity.ActionBean) {
        ImageLoader.loadRoundClipBig(
            context,
            "https://files.example/v1/AUTH_ACCOUNT_ID/" +
                    item.path, R.drawable.shape_gray_devider, holder.getView<ImageView>(R.id.iv_cover), 4.0f
        )
        holder.setText(R.id.tv_title, item.title)
        // The status codes map as "0" not started, "2" in progress and "1" ended. Any other value,
        // or null, matches no branch and sets no status text.
        if ("2" == item.activityStatus) {
            holder.setText(R.id.tv_statue, "进行中")
        } else if ("0" == item.activityStatus) {
            holder.setText(R.id.tv_statue, "未开始")
        } else if ("1" == item.activityStatus) {
            holder.setText(R.id.tv_statue, "已结束")
        }
    }
}
