/*
 * Fills each row of the college search list using the applet item layout, with a cover icon, a
 * name and a description for each SearchEntity.Rows entry. Its binding matches SearchAppletAdapter
 * except that there is no used marker.
 */
package com.fenvino.android.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

class SearchCollegeAdapter : MylBaseQuickAdapter<SearchEntity.Rows, BaseViewHolder>(R.layout.item_search_applet) {
    override fun convert(holder: BaseViewHolder, item: SearchEntity.Rows) {
        ImageLoader.loadCoverClipMiddle(context, "https://files.example/v1/AUTH_ACCOUNT_ID/" + item.icon, R.drawable.shape_gray_devider, holder.getView<ImageView>(R.id.iv_cover))
        // When title is null or empty, origi_title is shown as is. Otherwise title goes through
        // StringUtils.htmlFormat, and desc and origi_desc follow the same rule below.
        if (item.title.isNullOrEmpty()) {
            holder.setText(R.id.tv_name, item.origi_title)
        } else {
            holder.setText(R.id.tv_name, StringUtils.htmlFormat(item.title))
        }
        if (item.desc.isNullOrEmpty()) {
            holder.setText(R.id.tv_desc, item.origi_desc)
        } else {
            holder.setText(R.id.tv_desc, StringUtils.htmlFormat(item.desc))
        }
    }
}
