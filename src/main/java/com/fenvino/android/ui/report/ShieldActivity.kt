/*
 * Shows the 屏蔽 screen titled from showTitleCenter. initView looks up the refresh layout and the
 * list. initDatas then attaches a ShieldRefreshListener to the refresh layout.
 */
package com.fenvino.android.ui.report

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.base.activitys.BaseTitleActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class ShieldActivity : BaseTitleActivity() {

    override fun getLayoutById(): Int {
        return R.layout.activity_shield
    }

    override fun initView() {
        // initSmart reads smart, so these lookups must run before initDatas. Reading an unset
        // lateinit property throws.
        smart = findViewById(R.id.smart)
        recyclerView = findViewById(R.id.recycler)
    }

    private fun initSmart() {
        smart.setOnRefreshLoadMoreListener(ShieldRefreshListener())
    }

    private fun initRecycler() {

    }

    override fun initDatas(bundle: Bundle?) {
        initSmart()
        initRecycler()
    }

    lateinit var smart: SmartRefreshLayout

    lateinit var recyclerView: RecyclerView

    override fun showTitleCenter(): String? {
        return "屏蔽"
    }
}
