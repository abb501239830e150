/*
 * Receives SmartRefreshLayout's refresh and load-more callbacks. ShieldActivity registers it
 * through setOnRefreshLoadMoreListener.
 */
package com.fenvino.android.ui.report

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class ShieldRefreshListener : OnRefreshLoadMoreListener {

    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }
}
