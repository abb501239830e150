/*
 * Collapses a whole list of image search results into a single row, which hands the entire list to
 * an AllImageView. The count is 1 for any non-empty list and 0 otherwise, so the bound position is
 * never used to pick an item. The FoundTitleClickListener given at construction is passed to the
 * view on each bind.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.main.found.FoundTitleClickListener
import com.fenvino.android.ui.search.home.AllImageView

class SearchAllImageAdapter(context: Context, layoutHelper: LinearLayoutHelper, viewType: Int, var data: List<SearchEntity.Rows>, var foundTitleClickListener: FoundTitleClickListener) :
    BaseDelegateAdapter(context, layoutHelper, viewType, R.layout.item_search_all_image) {
    override fun getItemCount(): Int {
        if (data == null) return 0
        // E.g. seven rows give a count of 1 and all seven reach setData together, while an empty
        // list gives 0 and no row.
        if (data!!.size > 0) {
            return 1
        } else
            return 0
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        var item = data
        val allImageView = holder.getView<AllImageView>(R.id.all_image)
        allImageView.setData(item)
        allImageView.setFoundTitleClickListener(foundTitleClickListener)
    }


}
