/*
 * Provides a footer section for a delegate-based list. It uses footer_text as its layout and
 * reports one row per element of data, but binds nothing into those rows.
 */
package com.fenvino.android.ui.adapter

import android.content.Context

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.qiyin.R

class SearchFooterAdapter(context: Context, layoutHelper: LinearLayoutHelper, viewType: Int, data: List<SearchEntity.Rows>) : BaseDelegateAdapter(context, layoutHelper, viewType, R.layout.footer_text) {

    var data = data
        get() = field
        set(value) {
            field = value
        }

    /**
     * The row count follows whatever list data holds when it is asked. For example, three elements
     * give three footer rows.
     */
    override fun getItemCount(): Int = data.size
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

    }
}
