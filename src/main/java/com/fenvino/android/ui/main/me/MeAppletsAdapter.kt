/*
 * Binds each applet category row of a vertical list to a header with an optional more label and a
 * nested four-column grid driven by its own MySingleAppletAdapter. convert creates the inner
 * adapter only the first time a recycled row view is bound. On every bind it then resets that
 * adapter's add flags, icon type, list and listeners, so a reused grid never keeps data from an
 * earlier row. Clicks in the inner grid are forwarded to itemClick together with the outer row
 * position, so the owner must set itemClick before any click arrives.
 */
package com.fenvino.android.ui.main.me

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MyAppletsEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter

class MeAppletsAdapter : MylBaseQuickAdapter<MyAppletsEntity, BaseViewHolder>(R.layout.item_me_applet) {
    /**
     * Receives forwarded grid clicks. It is lateinit, so reading it before assignment throws
     * UninitializedPropertyAccessException, which means the owner must set it before the first
     * tap.
     */
    lateinit var itemClick: ItemClickListener

    override fun convert(holder: BaseViewHolder, item: MyAppletsEntity) {
        holder.setText(R.id.tv_server_name, item.categoryTitle)
        // The more label and arrow show only when showMore equals "0". A null button or any other
        // value hides both, which also clears them on recycled rows.
        if ("0" == item.button?.showMore) {
            holder.setVisible(R.id.tv_more, true)
            holder.setVisible(R.id.iv_more, true)
            if (item.button?.buttonName.isNullOrEmpty()) {
                holder.setText(R.id.tv_more, "更多")
            } else {
                holder.setText(R.id.tv_more, item.button?.buttonName)
            }
        } else {
            holder.setVisible(R.id.tv_more, false)
            holder.setVisible(R.id.iv_more, false)
        }
        // 获取组合的RecyclerView
        val recyclerView: RecyclerView = holder.getView(R.id.recyclerView)
        //初始化
        if (recyclerView.adapter == null) {
            // A recycled row view already holds its grid and adapter, so this setup runs once per
            // view, not once per bind.
            recyclerView.layoutManager = GridLayoutManager(context, 4) //设置为多排列
            recyclerView.adapter = MySingleAppletAdapter()
            (recyclerView.adapter as MySingleAppletAdapter).setOnItemClickListener(getOnItemClickListener())
            //关闭组合的item嵌套滑动。下面这句和属性nestedscrollingEnabled="false"一个意思。
            recyclerView.setNestedScrollingEnabled(false)
        }
        // 设置是否展示添加按钮
        if (holder.adapterPosition - headerLayoutCount == 0) {
            (recyclerView.adapter as MySingleAppletAdapter).isAddVisibility = false
            (recyclerView.adapter as MySingleAppletAdapter).isAdd = false
        } else {
            (recyclerView.adapter as MySingleAppletAdapter).isAddVisibility = false
            (recyclerView.adapter as MySingleAppletAdapter).isAdd = true
        }
        //设置显示效果
        (recyclerView.adapter as MySingleAppletAdapter).iconType = item.button?.jumpTo
        (recyclerView.adapter as MySingleAppletAdapter).setList(item.appletList)
        // A null or empty applet list shows the rl_no_data block with defaultText. setGone(id,
        // false) makes a view visible and setGone(id, true) hides it.
        if (item.appletList == null || item.appletList.size == 0) {
            holder.setGone(R.id.rl_no_data, false)
            if (holder.adapterPosition == 0) {
                holder.setText(R.id.tv_no_data_tips, item.defaultText)
            } else {
                holder.setText(R.id.tv_no_data_tips, item.defaultText)
            }
        } else {
            holder.setGone(R.id.rl_no_data, true)
        }
        (recyclerView.adapter as MySingleAppletAdapter).onItemClick = object : MySingleAppletAdapter.ItemClickListener {
            // adapterPosition is read when the tap happens, not when the row was bound, so it
            // reflects the row's current place. Unlike the click and long-click callbacks, this
            // value is not shifted by headerLayoutCount.
            override fun imageRightClick(position: Int) {
                itemClick.itemIsAdd(holder.adapterPosition != 0, holder.adapterPosition, position)
            }

            // Taps on the grid's child views are ignored.
            override fun childViewClick(position: Int) {
            }
        }
        (recyclerView.adapter as MySingleAppletAdapter).setOnItemClickListener { adapter, view, position -> itemClick.onChildItemClick(adapter, view, position, holder.adapterPosition - headerLayoutCount) }
        (recyclerView.adapter as MySingleAppletAdapter).setOnItemLongClickListener { adapter, view, position -> itemClick.onChildItemLongClick(adapter, view, position, holder.adapterPosition - headerLayoutCount) }
    }

    /**
     * Callbacks for the owner of this adapter. The click callbacks get the grid position first and
     * the outer row index, minus header rows, second. The long-click result tells the list whether
     * the press was consumed.
     */
    interface ItemClickListener {
        fun itemIsAdd(show: Boolean, itemPosition: Int, childPosition: Int)
        fun onChildItemClick(adapter: BaseQuickAdapter<*, *>, view: View, groupPosition: Int, childPosition: Int)
        fun onChildItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, groupPosition: Int, childPosition: Int): Boolean
    }
}
