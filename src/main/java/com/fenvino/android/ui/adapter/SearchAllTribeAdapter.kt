/*
 * Binds tribe search results into rows of the shared user-search layout, one per entry, each with
 * a circular image, a name and a description. Name and description are parsed as HTML, with the
 * mode flag on API 24 and later and the single-argument form before it. Null fields render as
 * empty text. Only row 0 shows the rl_title header.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import android.os.Build
import android.text.Html
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageLoader

class SearchAllTribeAdapter(context: Context, layoutHelper: LinearLayoutHelper, viewType: Int, var data: List<SearchEntity.Rows>) :
    BaseDelegateAdapter(context, layoutHelper, viewType, R.layout.item_search_all_user) {
    override fun getItemCount(): Int {
        if (data == null) return 0
        return data!!.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = data!![position]
        // The image goes into the inner headImageView of the MylHeadImageView. The !! throws if
        // that inner view is null.
        ImageLoader.loadCircle(context, "https://files.example/v1/AUTH_ACCOUNT_ID/" + item?.tribePic, R.drawable.head, holder.getView<MylHeadImageView>(R.id.iv_header).headImageView!!)
        if (position == 0) {
            holder.setGone(R.id.rl_title, false)
        } else
            holder.setGone(R.id.rl_title, true)
        // Html.fromHtml(String, int) exists only from Android N (API 24), so older devices take
        // the one-argument call. FROM_HTML_MODE_COMPACT separates block-level elements with single
        // line breaks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.setText(R.id.tv_name, Html.fromHtml(item?.tribeName ?: "", Html.FROM_HTML_MODE_COMPACT))
            holder.setText(R.id.tv_school, Html.fromHtml(item?.tribeDesc ?: "", Html.FROM_HTML_MODE_COMPACT))
        } else {
            holder.setText(R.id.tv_name, Html.fromHtml(item?.tribeName ?: ""))
            holder.setText(R.id.tv_school, Html.fromHtml(item?.tribeDesc ?: ""))
        }
    }
}
