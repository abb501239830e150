/*
 * Base list adapter that layers footer helpers and a double-click guard over BaseQuickAdapter.
 * Subclasses supply the row layout and convert(). The paging helpers add a footer while the loaded
 * rows fit within the pages requested so far, and remove all footers otherwise. Both click
 * overrides filter clicks before the base class dispatches them to listeners.
 */
package com.fenvino.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.utils.ClickUtils
import com.fenvino.common.R
import me.fenvino.android.utils.LogUtils

abstract class MylBaseQuickAdapter<T, VH : BaseViewHolder> @JvmOverloads constructor(@LayoutRes layoutResId: Int, data: MutableList<T>? = ArrayList<T>()) : BaseQuickAdapter<T, VH>(layoutResId, data) {

    /**
     * When true, the double-click guard below is bypassed and every click reaches the base class.
     */
    public var fastClick = false

    fun addMylFooterView(num: Int, pageSize: Int, total: Int) {
        // The footer shows when the rows fit in num pages and total differs from pageSize. For
        // example, num=2, pageSize=10, 15 rows and total=15 give 15<=20 and 15!=10, so a footer is
        // added. With 25 rows, or with total=10, all footers are removed instead.
        if ((data.size <= num * pageSize) && total != pageSize) {
            if (!hasFooterLayout()) {
                var inflate = LayoutInflater.from(context).inflate(R.layout.mylcom_footer_text, null)
                addFooterView(inflate, 0)
            }
        } else {
            removeAllFooterView()
        }
    }

    fun addMylFooterView4View(view: View) {
        if (!hasFooterLayout()) {
            addFooterView(view, 0)
        }
    }

    fun addMylFooterViewForNoData(desc: String) {
        if (!hasFooterLayout()) {
            var inflate = LayoutInflater.from(context).inflate(R.layout.mylcom_layout_comment_no_data, null)
            val tvDesc = inflate.findViewById<TextView>(R.id.tv_state_layout_error)
            tvDesc.setText(desc)
            addFooterView(inflate, 0)
        }
    }

    // Ignore rapid repeated clicks unless fast clicking is allowed
    override fun setOnItemClick(v: View, position: Int) {
        // isFastDoubleClick is evaluated first, so it runs on every click even when fastClick is
        // true.
        if(ClickUtils.isFastDoubleClick()&&!fastClick){
            return
        }
        super.setOnItemClick(v, position)
    }

    // Ignore rapid repeated clicks unless fast clicking is allowed
    override fun setOnItemChildClick(v: View, position: Int) {
        if(ClickUtils.isFastDoubleClick()&&!fastClick){
            return
        }
        super.setOnItemChildClick(v, position)
    }

    fun addMylFooterView(num: Int, pageSize: Int, total: Int, desc: String) {
        LogUtils.d("addMylFooterView num=${num},pageSize=${pageSize}")
        if ((data.size <= num * pageSize) && total != pageSize) {
            if (!hasFooterLayout()) {
                var inflate = LayoutInflater.from(context).inflate(R.layout.mylcom_footer_text, null)
                val tvDesc = inflate.findViewById<TextView>(R.id.ft_desc)
                tvDesc.setText(desc)
                addFooterView(inflate, 0)
            }
        } else {
            removeAllFooterView()
        }
    }
}
