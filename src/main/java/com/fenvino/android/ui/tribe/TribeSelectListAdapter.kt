/*
 * Binds tribe rows in a selectable list and records toggled tribes in a map keyed by tribeId,
 * which the caller supplies. A tap on the row and a tap on the checkbox run the same toggle: flip
 * the bean's isChecked, show it on the checkbox, then store the bean. getChecked returns that same
 * map object, so the caller sees every change.
 */
package com.fenvino.android.ui.tribe

import android.app.Activity
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.TribeListEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.OverlayAvatarView
import com.fenvino.android.utils.ImageLoader
import com.fenvino.common.R
import me.fenvino.android.utils.StringUtils

class TribeSelectListAdapter(
    var act: Activity,
    var check:MutableMap<String,TribeListEntity.TribeListBean>
) : MylBaseQuickAdapter<TribeListEntity.TribeListBean, BaseViewHolder>(R.layout.item_tribe_add_list) {

    private fun doCheck(bean: TribeListEntity.TribeListBean) {
        // Overwrites any earlier entry with the same tribeId. The bean is stored after checking
        // and after unchecking alike, so its isChecked field carries the current state.
        check[bean.tribeId] = bean

    }

    fun getChecked() : MutableMap<String,TribeListEntity.TribeListBean>{
        return check
    }

    override fun convert(holder: BaseViewHolder, item: TribeListEntity.TribeListBean) {
        ImageLoader.loadCircle(act , "https://files.example/v1/AUTH_PLACEHOLDER/${item.tribePic}",R.drawable.head,holder.getView(R.id.iv_header))
        holder.getView<OverlayAvatarView>(R.id.heads).setDataReverse(item.avatarUrls)
        holder.setText(R.id.tv_name,item.tribeName)
        holder.setText(R.id.tv_desc,item.tribeDesc)
        holder.setText(R.id.tv_member_count, StringUtils.formatNum2W(item.memberNum))
        val checkBox = holder.getView<AppCompatCheckBox>(R.id.check_box)
        // This is set from the bean on every bind because a recycled holder would otherwise show
        // the previous row's checkbox state.
        checkBox.isChecked = item.isChecked
        checkBox.setOnClickListener {
            item.isChecked = !item.isChecked
            checkBox.isChecked = item.isChecked
            doCheck(item)
        }
        holder.itemView.setOnClickListener {
            item.isChecked = !item.isChecked
            checkBox.isChecked = item.isChecked
            doCheck(item)
        }
        // The avatar gets its own no-op listener so it takes the tap itself, and tapping it does
        // not toggle the row.
        holder.getView<ImageView>(R.id.iv_header).setOnClickListener(EmptyClickListener)
    }
}
