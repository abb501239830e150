package com.fenvino.android.ui.search.home.all

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.ui.main.found.FoundTitleClickListener

/** The home search's section of the activities found: one row each. */
class AllActivityView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    private val rows = SearchAllActivityInner()

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = rows
    }

    fun setData(data: List<SearchEntity.Rows>?) {
        if (data != null) rows.setList(data)
    }

    /** Held like the other sections' title listeners; this section shows no title row. */
    private var titleClickListener: FoundTitleClickListener? = null

    fun setFoundTitleClickListener(titleClickListener: FoundTitleClickListener?) {
        this.titleClickListener = titleClickListener
    }
}
