/*
 * Binds tribe search results: a circular picture loaded from a fixed base URL joined with
 * tribePic, with the head drawable as placeholder, plus the HTML-formatted tribe name and
 * description.
 */
package com.fenvino.android.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.utils.ImageLoader

import me.fenvino.android.utils.StringUtils

class SearchTribeAdapter : MylBaseQuickAdapter<SearchEntity.Rows, BaseViewHolder>(R.layout.item_search_tribe) {


    override fun convert(holder: BaseViewHolder, item: SearchEntity.Rows) {
        ImageLoader.loadCircle(context, "https://files.example/v1/AUTH_PLACEHOLDER/" + item.tribePic, R.drawable.head, holder.getView<ImageView>(R.id.iv_header))
        // Name and description both pass through StringUtils.htmlFormat before being set.
        holder.setText(R.id.tv_name, StringUtils.htmlFormat(item.tribeName))
        holder.setText(R.id.tv_desc, StringUtils.htmlFormat(item.tribeDesc))
    }
}
