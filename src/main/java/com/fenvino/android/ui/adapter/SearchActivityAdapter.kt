/*
 * Binds activity search results to item_search_activity rows: a rounded poster, an optional
 * official icon, a heat counter, an HTML-formatted title, the author, the organisation and a
 * label. Every optional element is set in both branches because rows are recycled. This way a
 * holder reused from another item never keeps stale visibility or text.
 */
package com.fenvino.android.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

class SearchActivityAdapter : MylBaseQuickAdapter<SearchEntity.Rows, BaseViewHolder>(R.layout.item_search_activity) {


    /**
     * Compares the parsed height and width. For example, height "300" and width "400" give
     * 300<=400, which is true, and equal values also return true.
     */
    fun isBigImage(imageHeight: String?,imageWidth:String?):Boolean{
        var int = StringUtils.parseInt(imageHeight)
        var int1 = StringUtils.parseInt(imageWidth)
        return int<=int1
    }
    override fun convert(holder: BaseViewHolder, item: SearchEntity.Rows) {
        ImageLoader.loadRoundClipMiddle(context, "https://files.example/v1/AUTH_ACCOUNT_ID/" +item.poster?.path, R.drawable.shape_gray_devider, holder.getView(R.id.iv_cover),7f)
        if(item.officialIcon.isNullOrEmpty()){
            holder.setImageResource(R.id.iv_office, R.drawable.transport);
        }else{
            ImageLoader.loadCoverClipMiddle(context, "https://files.example/v1/AUTH_ACCOUNT_ID/" +item.officialIcon, R.drawable.transport, holder.getView(R.id.iv_office))
        }

        // Only this exact marker hides both the hot icon and the count. Any other value, including
        // null, is shown through formatNum2W.
        if("\$none#%"==item.heat){
            holder.setVisible(R.id.iv_hot, false)
            holder.setVisible(R.id.tv_hot,false)
        }else{
            holder.setVisible(R.id.iv_hot, true)
            holder.setVisible(R.id.tv_hot,true)
            holder.setText(R.id.tv_hot, StringUtils.formatNum2W(item.heat))
        }
        holder.setText(R.id.tv_title, StringUtils.htmlFormat(item.title))
        holder.setText(R.id.tv_name, item.userInfo?.accountNickName)
        var orgName = item.userInfo?.orgName
        if(orgName.isNullOrEmpty()){
            // setGone collapses the school views when orgName is null or empty. The label icon
            // below is only made invisible, so it keeps its space.
            holder.setGone(R.id.iv_school, true)
            holder.setGone(R.id.tv_school, true)
        }else{
            holder.setGone(R.id.iv_school, false)
            holder.setGone(R.id.tv_school, false)
        }
        holder.setText(R.id.tv_school, item.userInfo?.orgName)
        var labelName = item.labelName
        if(labelName.isNullOrEmpty()){
            holder.setVisible(R.id.iv_label, false)
            holder.setText(R.id.tv_label, "")
        }else{
            holder.setVisible(R.id.iv_label, true)
            holder.setText(R.id.tv_label, labelName)
        }
    }
}
