package com.fenvino.android.ui.main

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.entity.MainRecycEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.utils.TokenManager
import com.fenvino.android.utils.PlayerUtils

import io.reactivex.disposables.Disposable

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.utils.LogUtils

class RecycledataFragment {
    /**
     * Each item gets its own async block, so preloads run concurrently. Nothing is preloaded while
     * proxy is null.
     */
    fun CacheVideo(list: List<MainRecycDataEntity>) {
        GlobalScope.launch {
            list.forEach {
                async {
                    proxy?.apply { preLoad(it.getDynamicInfo().videoInfo.url, 5) }
                }
            }
        }

    }

    // Handles the response of getdata: type 1 replaces the list, type 2 appends to it.
    private fun createDataObserver(type: Int, isRefresh: Boolean, request: MRequest?): MylObserver<MainRecycEntity, MRequest> =
        object : MylObserver<MainRecycEntity, MRequest>() {
            override fun onComplete() {
                finishLoadMoreAndRefresh()
                // A short page means there is nothing more to load. With pageNum 2 and pageSize
                // 10, 17 items disables load-more and 20 keeps it on.
                if (adapter.data.size < pageNum * pageSize) {
                    smart.setEnableLoadMore(false)
                } else {
                    smart.setEnableLoadMore(true)
                }
                // dd holds the live subscription from onSubscribe until completion.
                dd = null
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                finishLoadMoreAndRefresh()
                LogUtils.d("onError" + e.message)
                // Keeps already loaded items visible. The error state shows only over an empty
                // list.
                if (adapter.data.size == 0) {
                    loading.setErrorType(1)
                }
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                dd = d
            }

            override fun onNext(listMbaseResponse: MbaseResponse<MainRecycEntity>) {
                if ("0" == listMbaseResponse.status) {
                    if (type == 1) {
                        val data = listMbaseResponse.data
                        if (data != null) {
                            // Type 1 caches the whole response before the list is replaced.
                            recycleDataCacheModel?.saveRequestChaceData(listMbaseResponse)
                            adapter.setMindPositon(0)
                            addInsertionData(data)
                            adapter.setList(data.dynamicList)
                            if (isVisible) {
                                val dynamicList = listMbaseResponse.data?.dynamicList
                                if (dynamicList != null && dynamicList.size > 0 && scrollImgPaly == null) {
                                    // Posted so the RecyclerView lays out the new list first.
                                    // Before layout, position 0 has no holder, hence the nullable
                                    // cast.
                                    recycleView.post {
                                        val holder = recycleView.findViewHolderForLayoutPosition(0) as? BaseViewHolder
                                        currentHolder = holder
                                        firstImgPaly = holder?.getView<AppCompatImageView>(R.id.video_cover)
                                        // Scroll position 0 is recorded only for the selected
                                        // channel, and only when its first item is not already
                                        // playing.
                                        if (TanMainFragment.selectChannleId == channelId) {
                                            val dynamicId = listMbaseResponse.data?.dynamicList?.get(0)?.dynamicId
                                            if (!PlayerUtils.isCurrentPaly(dynamicId)) {
                                                scrollMap.put(channelId!!, 0)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (type == 2) {
                        val dynamicList = listMbaseResponse.data?.dynamicList
                        if (dynamicList != null) {
                            adapter.addData(dynamicList)
                        }
                    }
                    // Taken from every successful response, for both refresh and append.
                    pagingParam = listMbaseResponse.data?.pagingParam
                    val dynamicList = listMbaseResponse.data?.dynamicList
                    if (dynamicList != null && dynamicList.size > 0) {
                        // The footer is updated only when this response carried items.
                        adapter.addMylFooterView(pageNum, pageSize, listMbaseResponse.data.dynamicList.size)
                    }
                    // After the update, an empty list shows state 3 with the server's desc. Any
                    // items switch to state 4.
                    if (adapter?.data?.size == 0) {
                        loading.setStateContent(listMbaseResponse.desc)
                        loading.setErrorType(3)
                    } else {
                        loading.setErrorType(4)
                    }
                } else {
                    activity?.let {
                        var isCurrentChannel = false
                        // isCurrentChannel is true only for a channel whose isLogin() is "0" and
                        // which is the selected one.
                        if ("0" == channelBean?.isLogin()) {
                            if (TanMainFragment.selectChannleId == channelBean?.channelId) {
                                isCurrentChannel = true
                            }
                        }
                        TokenManager.dealtoken(listMbaseResponse, it, object : RequestCallback {
                            override fun onRequest() {
                                // Repeats the same request type and refresh flag.
                                getdata(type, isRefresh)
                            }

                            override fun onSuccess() {
                            }
                        }, isCurrentChannel)
                    }
                }
            }

            override fun onType(): MRequest? = request
        }
}
