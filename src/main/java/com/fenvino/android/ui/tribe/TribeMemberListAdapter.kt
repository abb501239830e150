/*
 * Binds tribe members into rows of the full member list: a circular avatar with identity info in a
 * custom head view, the nickname and an optional follow button. showAttention decides whether the
 * button shows, and isAttention sets its label and selected state; both count only when equal to
 * the string "1".
 */
package com.fenvino.android.ui.tribe

import android.app.Activity
import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.TribeSetEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageLoader

class TribeMemberListAdapter(var act: Activity) :

        MylBaseQuickAdapter<TribeSetEntity.Member, BaseViewHolder>(
                layoutResId = R.layout.item_tribe_member_all
        ) {

    override fun convert(holder: BaseViewHolder, item: TribeSetEntity.Member) {
        // The avatar is loaded into the head view's inner headImageView, not into the wrapper
        // view.
        ImageLoader.loadCircle(act, "https://files.example/v1/AUTH_ACCOUNT_ID/" + item.avatarUrl, R.drawable.head, holder.getView<MylHeadImageView>(R.id.iv_header).headImageView)
        holder.getView<MylHeadImageView>(R.id.iv_header).setIdentityInfo(item.capacityInfo)
        holder.setText(R.id.tv_name, item.accountNickname)

        if ("1" == item.showAttention) {
            holder.setVisible(R.id.btn_focus, true)
            if ("1" == item.isAttention) {
                holder.setText(R.id.btn_focus, "已关注")
                holder.getView<View>(R.id.btn_focus).isSelected = true
            } else {
                holder.setText(R.id.btn_focus, "关注")
                holder.getView<View>(R.id.btn_focus).isSelected = false

            }

        } else {
            // Any showAttention other than "1", null included, hides the button with
            // setVisible(false), which keeps its space in the layout.
            holder.setVisible(R.id.btn_focus, false)
        }

    }
}
