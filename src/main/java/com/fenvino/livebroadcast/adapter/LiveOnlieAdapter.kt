/*
 * Renders online audience members. Each row shows a nickname, a circular avatar loaded from a
 * fixed file-host prefix joined to the user's headAvatar path, and a summary line of post and fan
 * counts.
 */
package com.fenvino.livebroadcast.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.LiveOnlineEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoader
import com.fenvino.livebroadcast.R
import me.fenvino.android.utils.StringUtils

class LiveOnlieAdapter :
    MylBaseQuickAdapter<LiveOnlineEntity.LiveOnlineBean, BaseViewHolder>(
        R.layout.myllb_item_online_audience
    ) {


    override fun convert(holder: BaseViewHolder, item: LiveOnlineEntity.LiveOnlineBean) {
        holder.setText(R.id.tv_name, item.userInfo?.accountNickName)
        ImageLoader.loadCircle(
            context,
            "https://files.example/v1/AUTH_ACCOUNT_ID/" + item.userInfo?.headAvatar,
            R.drawable.head,
            holder.getView(R.id.iv_header)
        )
        // Each count part is added only when its value parses above zero, and values are shown
        // through formatNum2W. The fans part always begins with four spaces, so when the post part
        // is skipped the line starts with that gap.
        val stringBuilder = StringBuilder()
        if (StringUtils.parseInt(item.dynamicCount) > 0)
        {
            stringBuilder.append("动态").append("·")
                .append(StringUtils.formatNum2W(item.dynamicCount))
        }
        if (StringUtils.parseInt(item.fansCount) > 0) {
            stringBuilder.append("    ").append("粉丝").append("·")
                .append(StringUtils.formatNum2W(item.fansCount))
        }
        holder.setText(R.id.tv_info, stringBuilder.toString())
    }
}
