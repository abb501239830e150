/*
 * Binds a user's info to a roommate list row: a circular avatar with identity info, the nickname,
 * and the btn_focus button shown as selected.
 */
package com.fenvino.android.ui.roommate

import android.widget.Button
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.CommentsEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

class MyRoommateAdapter : MylBaseQuickAdapter<CommentsEntity.UserInfo, BaseViewHolder>(R.layout.item_room_mate) {


    override fun convert(holder: BaseViewHolder, item: CommentsEntity.UserInfo) {
        val ivheader = holder.getView<MylHeadImageView>(R.id.iv_header)
        // The avatar URL is a fixed storage base with headAvatar appended, loaded together with
        // R.drawable.head into the header view's inner headImageView.
        ImageLoader.loadCircle(context,
            "https://files.example/v1/AUTH_ACCOUNT_PLACEHOLDER/${item.headAvatar}", R.drawable.head, ivheader.headImageView)
        ivheader.setIdentityInfo(item.capacityInfo)
        // When StringUtils.isEmpty reports the nickname empty, an empty string is passed to
        // htmlFormat instead.
        holder.setText(R.id.tv_name, StringUtils.htmlFormat(if (StringUtils.isEmpty(item.accountNickname)) "" else item.accountNickname))
        val buttonFocus = holder.getView<Button>(R.id.btn_focus)
        // The button is set selected on every bind, whatever the item holds.
        buttonFocus.isSelected=true

    }

}
