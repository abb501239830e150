/*
 * Fills each row of a quick-adapter applet result list from one SearchEntity.Rows: an icon, a
 * name, a description and a used marker. No header is toggled here. The fallback fields
 * origi_title and origi_desc are set directly, while title and desc pass through
 * StringUtils.htmlFormat.
 */
package com.fenvino.android.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

class SearchAppletAdapter : MylBaseQuickAdapter<SearchEntity.Rows, BaseViewHolder>(R.layout.item_search_applet) {
    override fun convert(holder: BaseViewHolder, item: SearchEntity.Rows) {
        ImageLoader.loadCoverClipMiddle(
            context,
            "https://files.example/v1/AUTH_ACCOUNT_ID/" + item.icon,
            R.drawable.shape_gray_devider,
            holder.getView<ImageView>(R.id.iv_cover)
        )
        // An empty or null title falls back to origi_title; e.g. title null with origi_title "abc"
        // shows abc. desc and origi_desc below follow the same rule.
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
        // Only used equal to "1" makes tv_usered visible. Otherwise setVisible(false) makes it
        // invisible, so the view still takes its place in the row.
        if ("1" == item!!.used) {
            holder.setVisible(R.id.tv_usered, true)
        } else {
            holder.setVisible(R.id.tv_usered, false)
        }
    }
}
