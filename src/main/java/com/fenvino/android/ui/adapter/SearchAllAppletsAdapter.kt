/*
 * Binds applet search results into one section of a delegate-based layout, with one row per
 * SearchEntity.Rows entry. The base class receives the layout helper, view type and item layout.
 * This class only reports the count and fills each row in onBindViewHolder. Only the first row
 * keeps the rl_title header visible, so the rows read as one titled group.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import android.widget.ImageView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

class SearchAllAppletsAdapter(context: Context, layoutHelper: LinearLayoutHelper, viewType: Int, var data: List<SearchEntity.Rows>) :
    BaseDelegateAdapter(context, layoutHelper, viewType, R.layout.item_search_all_applets) {
    override fun getItemCount(): Int {
        if (data == null) return 0
        return data!!.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        var item = data!![position]
        // Row 0 shows the header and every later row hides it with setGone. The else branch is
        // needed because a recycled holder keeps the visibility from its last bind.
        if (position == 0) {
            holder.setGone(R.id.rl_title, false)
        } else
            holder.setGone(R.id.rl_title, true)

        ImageLoader.loadCoverClipMiddle(
            context,
            "https://files.example/v1/AUTH_ACCOUNT_ID/" + item?.icon,
            R.drawable.shape_gray_devider,
            holder.getView<ImageView>(R.id.iv_cover)
        )
        // When title is null or empty, origi_title is shown instead; e.g. title "" with
        // origi_title "abc" shows abc. Both paths go through StringUtils.htmlFormat, and desc
        // below follows the same rule.
        if (item?.title.isNullOrEmpty()) {
            holder.setText(R.id.tv_name, StringUtils.htmlFormat(item?.origi_title))
        } else {
            holder.setText(R.id.tv_name, StringUtils.htmlFormat(item?.title))
        }
        if (item?.desc.isNullOrEmpty()) {
            holder.setText(R.id.tv_desc, StringUtils.htmlFormat(item?.origi_desc))
        } else {
            holder.setText(R.id.tv_desc, StringUtils.htmlFormat(item?.desc))
        }
        // Only the exact string "1" in used shows tv_usered. Null or any other value hides it.
        if ("1" == item!!.used) {
            holder.setVisible(R.id.tv_usered, true)
        } else {
            holder.setVisible(R.id.tv_usered, false)
        }
    }

}
