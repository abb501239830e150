/*
 * Binds tribe search results into rows of the shared user-search layout, one row per entry, inside
 * a delegate-based section. Each row gets a circular image from tribePic, the tribe name and
 * description, and a fixed title text. Only the first row keeps the rl_title header visible.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

class SearchAllCollegeAdapter(context: Context, layoutHelper: LinearLayoutHelper, viewType: Int, var data: List<SearchEntity.Rows>) :
    BaseDelegateAdapter(context, layoutHelper, viewType, R.layout.item_search_all_user) {
    override fun getItemCount(): Int {
        if (data == null) return 0
        return data!!.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = data!![position]
        // The same title text is written on every bind, whether or not the header is shown for
        // that row.
        holder.setText(R.id.tv_title, "大学校园")
        // The image goes into the inner headImageView of the MylHeadImageView, with
        // R.drawable.head passed as the drawable argument. The !! throws if that inner view is
        // null.
        ImageLoader.loadCircle(context, "https://files.example/v1/AUTH_ACCOUNT_ID/" + item?.tribePic, R.drawable.head, holder.getView<MylHeadImageView>(R.id.iv_header).headImageView!!)
        if (position == 0) {
            holder.setGone(R.id.rl_title, false)
        } else
            holder.setGone(R.id.rl_title, true)
        holder.setText(R.id.tv_name, StringUtils.htmlFormat(item?.tribeName))
        holder.setText(R.id.tv_school, StringUtils.htmlFormat(item?.tribeDesc))
    }
}
