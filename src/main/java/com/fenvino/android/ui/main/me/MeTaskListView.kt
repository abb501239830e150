package com.fenvino.android.ui.main.me

import android.content.Context
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvino.android.entity.TodayTaskData

/**
 * Today's tasks, shown by MeFragment3 as the header of its applet list. isItemClick is set while
 * the task center opened from the Me tab is in front, so the tab refreshes the tasks on return.
 */
class MeTaskListView(context: Context?) : LinearLayout(context) {
    var isItemClick = false
    private val adapter = MeTaskListAdapter()

    init {
        orientation = VERTICAL
        val recyclerView = RecyclerView(getContext())
        recyclerView.layoutManager = LinearLayoutManager(getContext())
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = adapter
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setData(data: TodayTaskData?) {
        adapter.setList(data?.rows)
    }
}
