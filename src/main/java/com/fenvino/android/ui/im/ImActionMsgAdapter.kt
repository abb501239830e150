/*
 * Binds one action-message entry per row: its creation time, the related dynamic's cover in two
 * image views, the title, the poster's circular avatar, a combined organisation and nickname
 * label, and a type description on the button. Every nested field is reached through safe calls on
 * dynamicInfo and userInfo.
 */
package com.fenvino.android.ui.im

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ActionMsgListEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.DateUtils
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

class ImActionMsgAdapter :
    MylBaseQuickAdapter<ActionMsgListEntity.ActionMsgListBean, BaseViewHolder>(R.layout.item_action_msg_list) {
    override fun convert(holder: BaseViewHolder, item: ActionMsgListEntity.ActionMsgListBean) {
        // createTime arrives as a string and is parsed to a long before dateFormat2 formats it.
        holder.setText(R.id.tv_time, DateUtils.dateFormat2(StringUtils.parseLong(item.createTime)))
        // The same cover path is loaded into iv_cover and iv_cover2 through two different
        // ImageLoader calls, each with its own arguments.
        ImageLoader.loadRoundAndBlur4ViewTop(
            context,
            "https://cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/${item.dynamicInfo?.coverPath}",
            R.drawable.yuanjiao_8_gray_top,
            8f,
            50,
            holder.getView(R.id.iv_cover)
        )
        ImageLoader.loadRoundClipMiddle(
            context,
            "https://cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/${item.dynamicInfo?.coverPath}",
            R.drawable.yuanjiao_8_gray_top,
            holder.getView(R.id.iv_cover2),
            8f
        )
        holder.setText(R.id.tv_title, item.dynamicInfo?.title)
        ImageLoader.loadCircle(
            context,
            "https://cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/${item.dynamicInfo?.userInfo?.headAvatar}",
            R.drawable.head,
            holder.getView(R.id.iv_header)
        )
        // The name label is orgName, then two spaces, then accountNickName, and each part is
        // skipped when null or empty. For example, org "A" with no nickname gives "A  ", and a
        // missing org and nickname give an empty label.
        val str = StringBuilder()
        if (!item.dynamicInfo?.userInfo?.orgName.isNullOrEmpty()) {
            str.append(item.dynamicInfo?.userInfo?.orgName)
            str.append("  ")
        }
        if (!item.dynamicInfo?.userInfo?.accountNickName.isNullOrEmpty()) {
            str.append(item.dynamicInfo?.userInfo?.accountNickName)
        }
        holder.setText(R.id.tv_name, str.toString())
        // typeDesc is used directly as the button's text.
        holder.setText(R.id.btn_look, item.typeDesc)
    }

}
