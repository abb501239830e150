/*
 * Delegate adapter section that wraps the whole activity result list in one AllActivityView row
 * and forwards the title click listener to it.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.main.found.FoundTitleClickListener
import com.fenvino.android.ui.search.home.all.AllActivityView

class SearchAllActivityAdapter(context: Context, layoutHelper: LinearLayoutHelper, viewType: Int, data: List<SearchEntity.Rows>, foundTitleClickListener: FoundTitleClickListener) : BaseDelegateAdapter(context, layoutHelper, viewType, R.layout.item_search_all_activity_out) {
    var data: List<SearchEntity.Rows>
    var foundTitleClickListener: FoundTitleClickListener

    init {
        this.data = data
        this.foundTitleClickListener = foundTitleClickListener
    }


    /**
     * Returns one row when the list has items and none when it is empty, so the section disappears
     * entirely without results.
     */
    override fun getItemCount(): Int {
        if (data != null && data.size > 0) {
            return 1
        }
        return 0
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val view = holder.getView<AllActivityView>(R.id.all_activity)
        // position is ignored: the single row always receives the entire list, and each rebind
        // sends it again.
        view.setData(data)
        view.setFoundTitleClickListener(this.foundTitleClickListener)
    }

}
