/*
 * Handles the server's paged reply for a recycled-data list and drives the list UI from it. A
 * response with status "0" either replaces the adapter data, caching the response and scheduling
 * auto-play of the first video (loadType 1), or appends to it (loadType 2). Any other status goes
 * to TokenManager.dealtoken with a callback that repeats the same request. onSubscribe keeps the
 * subscription in dd, and onComplete clears it. onComplete and onError both end the refresh or
 * load-more animation.
 */
package com.fenvino.android.ui.main

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.utils.PlayerUtils
import com.fenvino.android.utils.TokenManager
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.utils.LogUtils

class RecycledataFragment2{


    /**
     * loadType 1 replaces the list and loadType 2 appends to it; requestRef supplies the request
     * that onType returns.
     */
    inner class RecycleDataObserver(private   val  loadType :Int,private  val isRefresh :Boolean,private val requestRef: Ref.ObjectRef<MRequest>):MylObserver<List<MainRecycDataEntity>, MRequest>(){
        override fun onError(e: Throwable) {
            super.onError(e)
            finishLoadMoreAndRefresh()
            LogUtils.d("onError"+ e.message)
            // Error state 1 is set only when nothing is shown, so items already loaded stay
            // visible after a failed refresh or load-more.
            if(adapter.data.size ==0){
                loading.errorType = 1
            }
        }



        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            dd = d
        }

        override fun onComplete() {
            finishLoadMoreAndRefresh()
            // Load-more stays on only while the list fills every page so far: with pageNum 2 and
            // pageSize 10, 15 items is less than 20, so it is turned off.
            if(adapter.data.size <pageNum*pageSize){
                smart.setEnableLoadMore(false)
            }else{
                smart.setEnableLoadMore(true)
            }
            dd = null
        }

        override fun onType(): MRequest {
            return requestRef.element  as MRequest
        }

        override fun onNext(t: MbaseResponse<List<MainRecycDataEntity>>) {
            if("0" == t.status){
                if(loadType == 1){
                    var list : List<MainRecycDataEntity>? = t.data
                    //目前只缓冲recycle数据
                    if(null != list){
                        recycleDataCacheModel?.saveRequestChaceData(t)
                        adapter.mindPositon = 0
                        adapter.setList(list as MutableList<MainRecycDataEntity>)
                        if(isVisible){
                            // Auto-play is scheduled only when this page is visible, the data is
                            // non-empty and scrollImgPaly is still null.
                            if(t.data !=null && t.data.size>0&& scrollImgPaly == null){
                                // Posting waits until the RecyclerView has laid out the new items,
                                // so the holder at position 0 can be found.
                                recycleView.post(ScrollToPlayTask(t))
                            }
                        }
                    }
                }else  if(loadType==2){
                    val list= t.data
                    if(list!=null){

                        adapter.addData(list)
                    }

                }
                if(t.data !=null && t.data.size>0){
                    adapter.addMylFooterView(pageNum,pageSize,t.data.size);
                }
                // Error type 3 shows the response's desc as the empty-state text; type 4 means
                // there is content.
                if (adapter?.data?.size?:0 == 0) {
                    loading.setStateContent(t.desc)
                    loading.errorType = 3
                }else{
                    loading.errorType = 4
                }
            }else{
                activity?.let { TokenManager.dealtoken(t, it,GetDataCallback(t),channelBean?.isLogin == "0"&& TanMainFragment.selectChannleId == channelBean?.channelId) }
            }
        }

        inner class GetDataCallback(t:MbaseResponse<List<MainRecycDataEntity>>):RequestCallback{
            override fun onSuccess() {

            }

            override fun onRequest() {
                // The retry reuses this observer's loadType and isRefresh, so a refresh repeats as
                // a refresh.
                getdata(loadType,isRefresh)
            }

        }



        /**
         * 滑动播放第一个视频
         * response: 播放的视频数据
         */
        inner class ScrollToPlayTask (private val response:MbaseResponse<List<MainRecycDataEntity>>?):Runnable {
            override fun run() {
                // If position 0 is not laid out, holder and cover are null and the performClick
                // below does nothing.
                val holder = recycleView.findViewHolderForLayoutPosition(0) as? BaseViewHolder
                currentHolder = holder
                val cover = holder?.getView<AppCompatImageView>(R.id.video_cover)
                firstImgPaly = cover
                if(TanMainFragment.selectChannleId==channelId){
                    // Returns early when the first item's dynamicId is already playing, so
                    // playback does not restart.
                    if(PlayerUtils.isCurrentPaly(response?.data?.get(0)?.dynamicInfo?.dynamicId)){
                        return
                    }
                    cover?.performClick()

                    // Records 0 for this channel in scrollMap; the !! throws if channelId is null.
                    scrollMap.put(channelId!!,0)
                }
            }

        }
    }
    /**
     * 缓存视频
     */
    private fun CoroutineScope.CacheVideo(list: List<MainRecycDataEntity>) {
        // One launch wraps the whole list, and each item gets its own async that preloads its
        // video url with the argument 5.
        launch {
            list.forEach {
                async {
                    proxy?.preLoad(
                            it.dynamicInfo.videoInfo.url,5
                    )
                }
            }
        }
    }

}
