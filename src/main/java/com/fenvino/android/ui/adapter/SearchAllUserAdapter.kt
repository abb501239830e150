/*
 * Binds user search results, one row per entry, into a delegate-based section. Each row shows a
 * circular avatar with identity info from capacityInfo, the nickname and the organisation name.
 * Both text fields are parsed as HTML with the API-dependent call, and a null nickname or orgName
 * shows as empty text. Unlike the other list adapters here, no first-row header is toggled.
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

class SearchAllUserAdapter(context: Context, layoutHelper: LinearLayoutHelper, viewType: Int, var data: List<SearchEntity.Rows>) :
    BaseDelegateAdapter(context, layoutHelper, viewType, R.layout.item_search_all_user) {
    override fun getItemCount(): Int {
        if (data == null) return 0
        return data!!.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        var item = data!![position]
        ImageLoader.loadCircle(context, "https://files.example/v1/AUTH_ACCOUNT_ID/" + item?.headAvatar, R.drawable.head, holder.getView<MylHeadImageView>(R.id.iv_header).headImageView!!)
        // capacityInfo is passed to the header view unchanged, null included.
        holder.getView<MylHeadImageView>(R.id.iv_header).setIdentityInfo(item?.capacityInfo)
        val name = item?.accountNickName ?: ""
        // The two-argument fromHtml needs API 24, so earlier versions use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.setText(R.id.tv_name, Html.fromHtml(name, Html.FROM_HTML_MODE_COMPACT))
            holder.setText(R.id.tv_school, Html.fromHtml(item?.orgName ?: "", Html.FROM_HTML_MODE_COMPACT))
        } else {
            holder.setText(R.id.tv_name, Html.fromHtml(name))
            holder.setText(R.id.tv_school, Html.fromHtml(item?.orgName ?: ""))
        }
    }
}
