/*
 * Multi-type adapter base that adds or removes a paging footer, inflated from the app's own footer
 * layout, and ignores clicks that ClickUtils flags as fast double clicks. The footer stays only
 * while more pages can follow the loaded data.
 */
package com.fenvino.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.qiyin.R
import com.fenvino.android.utils.ClickUtils
import java.util.ArrayList

abstract class MylBaseDelegateMultiAdapter2<T, VH : BaseViewHolder>(list: MutableList<T>? = ArrayList()) : BaseDelegateMultiAdapter<T, VH>(list) {
    fun addMylFooterView(pageSize: Int, pageIndex: Int, pageCount: Int) {
        // Shows the footer when data.size <= pageSize * pageIndex and pageIndex != pageCount. For
        // example, pageSize 20, pageIndex 1, pageCount 3 and 15 items keep it, while pageIndex 3
        // removes it.
        if (data.size <= pageSize * pageIndex && pageCount != pageIndex) {
            if (!hasFooterLayout()) {
                val footer = LayoutInflater.from(context).inflate(
                        R.layout.footer_text, null)
                addFooterView(footer, 0)
            }
        } else {
            removeAllFooterView()
        }
    }

    fun addMylFooterView(pageSize: Int, pageIndex: Int, pageCount: Int, desc:String) {
        if (data.size <= pageSize * pageIndex && pageCount != pageIndex) {
            if (!hasFooterLayout()) {
                val footer = LayoutInflater.from(context).inflate(
                    R.layout.footer_text, null)
                // Text is applied only on first inflation, and later calls with another desc do
                // not update a footer already shown.
                footer.findViewById<TextView>(R.id.ft_desc).text  = desc
                addFooterView(footer, 0)
            }
        } else {
            removeAllFooterView()
        }
    }

    override fun setOnItemClick(v: View, position: Int) {
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        super.setOnItemClick(v, position)

    }

    override fun setOnItemChildClick(v: View, position: Int) {
        // Child clicks within the fast double-click window are dropped.
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        super.setOnItemChildClick(v, position)
    }
}
