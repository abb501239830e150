/*
 * Fills the shared item_search_all_user row with a tribe instead of a user. The tribe picture
 * becomes a circular avatar, its name goes in tv_name and its description in tv_school.
 */
package com.fenvino.android.ui.search.home.all

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

class SearchAllTribeInner : MylBaseQuickAdapter<SearchEntity.Rows, BaseViewHolder>(R.layout.item_search_all_user) {

    override fun convert(helper: BaseViewHolder, item: SearchEntity.Rows) {
        helper.setGone(R.id.tv_top, true)

        ImageLoader.loadCircle(
            context,
            "https://files.example/v1/AUTH_PLACEHOLDER/" + item.tribePic,
            R.drawable.head,
            helper.getView<MylHeadImageView>(R.id.iv_header).headImageView
        )
        // A null name or description becomes an empty string before StringUtils.htmlFormat, so the
        // text is cleared rather than left over from a recycled row.
        helper.setText(R.id.tv_name, StringUtils.htmlFormat(item.tribeName ?: ""))
        helper.setText(R.id.tv_school, StringUtils.htmlFormat(item.tribeDesc ?: ""))
    }
}
