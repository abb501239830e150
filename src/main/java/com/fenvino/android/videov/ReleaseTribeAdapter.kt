/*
 * Binds tribe entries to item_txt: one marker entry becomes an add tile, and every other entry
 * becomes a selected name label.
 */
package com.fenvino.android.videov

import android.app.Activity
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.TribeListEntity
import com.fenvino.common.R

class ReleaseTribeAdapter(act: Activity) : BaseQuickAdapter<TribeListEntity.TribeListBean, BaseViewHolder>(R.layout.item_txt) {
    var act=act
    override fun convert(holder: BaseViewHolder, item: TribeListEntity.TribeListBean) {
        var txt=holder.getView<TextView>(R.id.txt)
        // Comparing the literal first keeps a null tribeName in the else branch; the marker row
        // shows the add view with blank, unselected text.
        if ("@#+#"==item.tribeName) {
            holder.setGone(R.id.add,false)
            txt.isSelected=false
            holder.setText(R.id.txt,"")
        }else{
            holder.setGone(R.id.add,true)
            holder.setText(R.id.txt,item.tribeName)
            txt.isSelected=true
        }

    }
}
