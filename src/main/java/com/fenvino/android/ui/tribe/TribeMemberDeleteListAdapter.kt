/*
 * Binds tribe members into rows of a selectable deletion list, each showing a circular avatar
 * loaded from a fixed file-host prefix plus avatarUrl, the nickname, and a check mark.
 */
package com.fenvino.android.ui.tribe

import android.app.Activity
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.TribeSetEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoader

class TribeMemberDeleteListAdapter(var act: Activity) :

    MylBaseQuickAdapter<TribeSetEntity.Member, BaseViewHolder>(
        layoutResId = R.layout.item_tribe_member_delete_list
    ) {

    override fun convert(holder: BaseViewHolder, item: TribeSetEntity.Member) {
        ImageLoader.loadCircle(act, "https://files.example/v1/AUTH_ACCOUNT_ID/" + item.avatarUrl, R.drawable.head, holder.getView<ImageView>(R.id.header))
        // The mark only mirrors isChecked; nothing here changes that flag, so the mark updates
        // only when the item changes and the row is bound again.
        holder.getView<View>(R.id.iv_check).isSelected = item.isChecked
        holder.setText(R.id.tv_name, item.accountNickname)
    }
}
