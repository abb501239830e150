/*
 * Binds a user search result into item_search_all_user: a circular avatar inside MylHeadImageView,
 * its identity info, nickname and organization, with tv_top always collapsed.
 */
package com.fenvino.android.ui.search.home.all

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

class SearchAllUserInner : MylBaseQuickAdapter<SearchEntity.Rows, BaseViewHolder>(R.layout.item_search_all_user) {

    override fun convert(helper: BaseViewHolder, item: SearchEntity.Rows) {
        helper.setGone(R.id.tv_top, true)
        ImageLoader.loadCircle(
            context,
            "https://files.example/v1/AUTH_PLACEHOLDER/" + item.headAvatar,
            R.drawable.head,
            helper.getView<MylHeadImageView>(R.id.iv_header).headImageView
        )
        // The identity info is passed on every bind, null included, so a recycled header view
        // receives this user's value.
        helper.getView<MylHeadImageView>(R.id.iv_header).setIdentityInfo(item.capacityInfo)
        // A null nickname or orgName is replaced by an empty string before StringUtils.htmlFormat.
        helper.setText(R.id.tv_name, StringUtils.htmlFormat(item.accountNickName ?: ""))
        helper.setText(R.id.tv_school, StringUtils.htmlFormat(item.orgName ?: ""))

    }
}
