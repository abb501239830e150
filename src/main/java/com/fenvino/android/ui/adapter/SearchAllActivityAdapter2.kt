/*
 * Delegate adapter section that shows one row per activity search result. Each row has a cover, a
 * play badge for videos, an avatar with identity badge, an HTML-formatted title, name and
 * organisation, a time range, an address and a comment count. Unlike the single-row variant, the
 * item count follows the list size and each position binds its own entry.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.DateUtils
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

class SearchAllActivityAdapter2(
    context: Context,
    layoutHelper: LinearLayoutHelper,
    viewType: Int,
    data: List<SearchEntity.Rows>,
) : BaseDelegateAdapter(context, layoutHelper, viewType, R.layout.item_search_all_activity2) {
    var data: List<SearchEntity.Rows>

    init {
        this.data = data
    }


    override fun getItemCount(): Int {
        if (data == null) {
            return 0
        }
        return data.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val bean = data.get(position)
        // Only the first row shows view_top, and later rows collapse it with setGone.
        if(position == 0){
            holder.setGone(R.id.view_top,false)
        }else{
            holder.setGone(R.id.view_top,true)
        }
        ImageLoader.loadCoverClipMiddle(context, "https://files.example/v1/AUTH_ACCOUNT_ID/"+bean?.cover?.coverUrl,  R.drawable.shape_gray_devider,holder.getView(R.id.iv_cover))
        if("video"==bean?.posterType){
            holder.setVisible(R.id.iv_play, true)
        }else{
            holder.setVisible(R.id.iv_play, false)
        }

        var headImageView = holder.getView<MylHeadImageView>(R.id.iv_header)
        ImageLoader.loadCircle(context, "https://files.example/v1/AUTH_ACCOUNT_ID/" + bean?.userInfo?.headAvatar, R.drawable.head, headImageView.getHeadImageView())
        headImageView.setIdentityInfo(bean?.userInfo?.capacityInfo)
        holder.setText(R.id.tv_title,StringUtils.htmlFormat(bean?.dynamicInfo?.title))
        holder.setText(R.id.tv_name,StringUtils.htmlFormat(bean?.userInfo?.accountNickName))
        holder.setText(R.id.tv_school,StringUtils.htmlFormat(bean?.userInfo?.orgName))

        // The start time is parsed to a long, formatted by DateUtils, and each dash is replaced
        // with a dot. The end part is added only when endTime is non-empty and parses above zero,
        // so an endTime of "0" leaves just the start.
        var startTime = DateUtils.dateFormat(StringUtils.parseLong(bean.startTime));
        val spanStr = StringBuilder()
        spanStr.append("TIME: ").append(startTime?.replace("-","."));
        if (!StringUtils.isEmpty(bean.endTime)) {
            var endTimeLong = StringUtils.parseLong(bean.endTime);
            if(endTimeLong>0){
                var endTime = DateUtils.dateFormat(endTimeLong);
                spanStr.append("  -  ").append(endTime?.replace("-","."));
            }
        }
        holder.setText(R.id.tv_time,spanStr.toString())
        // The prefix is built before htmlFormat runs, so a null address renders as SITE: null.
        holder.setText(R.id.tv_address,StringUtils.htmlFormat("SITE: ${bean?.address}"))

        // The comment count goes through formatNum2W and is followed by a fixed suffix.
        holder.setText(R.id.tv_coment,"${StringUtils.formatNum2W(bean?.totalCommentNum)}次评论")
    }
}
