/*
 * Binds a policy list entry. The title and publisher are set as text, and the publish time is
 * rendered as a formatted date.
 */
package com.fenvino.android.ui.main.qyhome

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.CategoryDataEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.DateUtils
import me.fenvino.android.utils.StringUtils

class HomeNewPolicyInfoAdapter : MylBaseQuickAdapter<CategoryDataEntity.PolicyListBean, BaseViewHolder>(R.layout.item_home_new_item_policy_info) {
    override fun convert(holder: BaseViewHolder, item: CategoryDataEntity.PolicyListBean) {
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_name, item.publishUser)
        // publishTime is held as a string, so StringUtils.parseLong first turns it into a Long.
        // DateUtils.dateFormat then turns that number into the displayed text.
        holder.setText(R.id.tv_time, DateUtils.dateFormat(StringUtils.parseLong(item.publishTime)))
    }
}
