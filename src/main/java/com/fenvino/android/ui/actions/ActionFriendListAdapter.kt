/*
 * Binds a user row with a circular avatar loaded into the inner image of MylHeadImageView, the
 * nickname, and a button whose caption and selected state follow isAttention.
 */
package com.fenvino.android.ui.actions

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FansEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

class ActionFriendListAdapter : MylBaseQuickAdapter<FansEntity, BaseViewHolder>(R.layout.item_action_friend_list) {

    override fun convert(holder: BaseViewHolder, item: FansEntity) {

        ImageLoader.loadCircle(
            context,
            "https://files.example/v1/AUTH_ACCOUNT_ID/${item.headAvatar}",
            R.drawable.head,
            holder.getView<MylHeadImageView>(R.id.iv_header).headImageView
        )

        // A nickname that StringUtils.isEmpty reports as empty is replaced by an empty string
        // before it goes to StringUtils.htmlFormat.
        holder.setText(
            R.id.tv_name,
            StringUtils.htmlFormat(
                if (StringUtils.isEmpty(item.accountNickname)) "" else item.accountNickname
            )
        )

        // "2" hides the button, and "1" shows the chat caption with the button selected. Any other
        // value, null included, shows the follow caption unselected.
        if ("2" == item.isAttention) {
            holder.setVisible(R.id.btn_focus, false)
        } else {
            holder.setVisible(R.id.btn_focus, true)
            if ("1" == item.isAttention) {
                holder.setText(R.id.btn_focus, "聊天")
                holder.getView<View>(R.id.btn_focus).isSelected = true
            } else {
                holder.setText(R.id.btn_focus, "关注")
                holder.getView<View>(R.id.btn_focus).isSelected = false
            }
        }
    }
}
