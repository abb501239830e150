/*
 * Binds tribe entries to the item_txt layout and treats one fixed tribeName value as a special
 * entry.
 */
package com.fenvino.android.video

import android.app.Activity
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.TribeListEntity
import com.fenvino.android.qiyin.R

class ReleaseTribeAdapter(act: Activity) : BaseQuickAdapter<TribeListEntity.TribeListBean, BaseViewHolder>(R.layout.item_txt, null) {
    var act: Activity

    init {
        this.act = act
    }
    override fun convert(holder: BaseViewHolder, item: TribeListEntity.TribeListBean) {
        // An entry whose name equals this fixed value shows the add view with empty, unselected
        // text. Every other entry hides add, shows its name and is marked selected.
        if("@#+#"==item.tribeName){
            holder.setGone(R.id.add,false)
            holder.getView<TextView>(R.id.txt)!!.setSelected(false);
            holder.setText(R.id.txt,"")

        }else{
            holder.setGone(R.id.add,true)
            holder.setText(R.id.txt,item.tribeName)
            holder.getView<TextView>(R.id.txt)!!.setSelected(true);

        }
    }


}
