/*
 * Binds contact results into item_contact_contact rows in one of two modes picked by searchType.
 * With "1" a row shows the account nickname, a title-and-name subtitle, a circular avatar and a
 * follow button whose label and selected state come from isAttention. With any other value it
 * shows the contact name and phone number, and the button gets the invite label.
 */
package com.fenvino.android.ui.contact

import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ContactResultEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoader

class ContactAdapter(var searchType: String) : MylBaseQuickAdapter<ContactResultEntity.ContactResultBean, BaseViewHolder>(R.layout.item_contact_contact) {
    override fun convert(holder: BaseViewHolder, item: ContactResultEntity.ContactResultBean) {
        if ("1" == searchType) {
            holder.setText(R.id.tv_name, item.accountNickname)
            // The title and contactName are joined by a colon, so title "A" and name "B" show
            // "A:B".
            holder.setText(R.id.tv_subtitle, item.title + ":" + item.contactName)
            // "0" leaves the button unselected, while "1" and "2" both select it with different
            // labels. Any other value leaves the label and state from the row this holder last
            // bound.
            if ("0" == item.isAttention) {
                (holder.getView<View>(R.id.btn_focus) as Button).text = "关注"
                holder.getView<View>(R.id.btn_focus).isSelected = false
            } else if ("1" == item.isAttention) {
                (holder.getView<View>(R.id.btn_focus) as Button).text = "已关注"
                holder.getView<View>(R.id.btn_focus).isSelected = true
            } else if ("2" == item.isAttention) {
                (holder.getView<View>(R.id.btn_focus) as Button).text = "相互关注"
                holder.getView<View>(R.id.btn_focus).isSelected = true
            }
            val cover: ImageView = holder.getView(R.id.iv_cover)
            // The avatar URL is the fixed files prefix followed by headAvatar.
            ImageLoader.loadCircle(context, "https://files.example/v1/AUTH_ACCOUNT_ID/" + item.headAvatar, R.drawable.head, cover)
        } else {
            // Only the button text is set here, so its selected state and the cover stay as an
            // earlier bind left them.
            holder.setText(R.id.tv_name, item.contactName)
            holder.setText(R.id.tv_subtitle, item.phoneNumber)
            (holder.getView<View>(R.id.btn_focus) as Button).text = "邀请"
        }
    }
}
