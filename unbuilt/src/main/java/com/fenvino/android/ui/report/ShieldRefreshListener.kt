/*
 * Receives SmartRefreshLayout's refresh and load-more callbacks. ShieldActivity registers it
 * through setOnRefreshLoadMoreListener.
 */
package com.fenvino.android.ui.report

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class ShieldRefreshListener : OnRefreshLoadMoreListener {

    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }
}
