/*
 * Base for multi-type adapters that manages a paging footer and drops rapid repeat clicks. The
 * footer methods compare the loaded item count and page index against page size and page count to
 * add or remove one footer. Item and child clicks reach the base adapter only when ClickUtils does
 * not report a fast double click.
 */
package com.fenvino.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.utils.ClickUtils
import com.fenvino.common.R
import java.util.ArrayList

abstract class MylBaseDelegateMultiAdapter<T, VH : BaseViewHolder>(list: MutableList<T>? = ArrayList()) : BaseDelegateMultiAdapter<T, VH>(list) {
    fun addMylFooterView(pageSize: Int, pageIndex: Int, pageCount: Int) {
        // The footer shows while the data fits within pageSize * pageIndex and the current page is
        // not the last. For example, pageSize 10, pageIndex 2, pageCount 5 and 20 items add it,
        // while 21 items or pageIndex 5 remove it.
        if (data.size <= pageSize * pageIndex && pageCount != pageIndex) {
            // Inflates at most one footer, so repeated calls while it is shown leave it unchanged.
            if (!hasFooterLayout()) {
                val footer = LayoutInflater.from(context).inflate(
                        R.layout.mylcom_footer_text, null)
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
                    R.layout.mylcom_footer_text, null)
                // desc is set only when a new footer is inflated, so an existing footer keeps its
                // earlier text.
                footer.findViewById<TextView>(R.id.ft_desc).text  = desc
                addFooterView(footer, 0)
            }
        } else {
            removeAllFooterView()
        }
    }

    override fun setOnItemClick(v: View, position: Int) {
        // A click flagged as a fast double click returns before any listener runs.
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        super.setOnItemClick(v, position)

    }

    override fun setOnItemChildClick(v: View, position: Int) {
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        super.setOnItemChildClick(v, position)
    }
}
