/*
 * Lists sort options in a popup, showing each sortDesc and marking the checked option through the
 * TextView's selected state.
 */
package com.fenvino.android.ui.adapter

import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.qiyin.R

class SearchSortApapter : MylBaseQuickAdapter<SearchEntity.SortEntity, BaseViewHolder>(R.layout.item_pop_sort_attach_pop) {
    override fun convert(holder: BaseViewHolder, item: SearchEntity.SortEntity) {
        holder.setText(R.id.tv_compre, item.sortDesc)
        // The selected state is set on every bind, so a recycled row never keeps a stale
        // highlight. This adapter never changes isChecked itself.
        holder.getView<TextView>(R.id.tv_compre).isSelected=item.isChecked
    }
}
