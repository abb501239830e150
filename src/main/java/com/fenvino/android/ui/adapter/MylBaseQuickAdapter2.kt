/*
 * Twin of the other base adapter in this package, but it inflates its footer layouts from this
 * module's own resources. It adds a single footer in slot 0 only when the adapter has none, and
 * clears footers once the data passes the paged range. It drops clicks that ClickUtils flags as
 * rapid repeats unless fastClick is set.
 */
package com.fenvino.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.qiyin.R
import com.fenvino.android.utils.ClickUtils
import me.fenvino.android.utils.LogUtils

abstract class MylBaseQuickAdapter2<T, VH : BaseViewHolder> @JvmOverloads constructor(@LayoutRes layoutResId: Int, data: MutableList<T>? = ArrayList<T>()) : BaseQuickAdapter<T, VH>(layoutResId, data) {

    public var fastClick = false

    fun addMylFooterView(num: Int, pageSize: Int, total: Int) {
        if ((data.size <= num * pageSize) && total != pageSize) {
            if (!hasFooterLayout()) {
                var inflate = LayoutInflater.from(context).inflate(R.layout.footer_text, null)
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
            // The no-data footer is added without any paging check, and its tv_state_layout_error
            // view receives desc.
            var inflate = LayoutInflater.from(context).inflate(R.layout.layout_comment_no_data, null)
            val tvDesc = inflate.findViewById<TextView>(R.id.tv_state_layout_error)
            tvDesc.setText(desc)
            addFooterView(inflate, 0)
        }
    }

    // Ignore rapid repeated clicks unless fast clicking is allowed
    override fun setOnItemClick(v: View, position: Int) {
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
        // With pageSize 20 on page num=1, 8 rows and a total of 8 keep a footer, since 8<=20 and
        // 8!=20. A total equal to pageSize removes every footer regardless of the row count.
        if ((data.size <= num * pageSize) && total != pageSize) {
            if (!hasFooterLayout()) {
                // Inflated with a null parent, so layout_ attributes on the footer's root are not
                // resolved against a parent at inflate time.
                var inflate = LayoutInflater.from(context).inflate(R.layout.footer_text, null)
                val tvDesc = inflate.findViewById<TextView>(R.id.ft_desc)
                tvDesc.setText(desc)
                addFooterView(inflate, 0)
            }
        } else {
            removeAllFooterView()
        }
    }
}
