/*
 * Shows one label's dynamics in a two-column staggered grid, loading them page by page from the
 * labelDynamicList service. onCreate sets up the views and makes the first request through getdata
 * with type "1" and end time "0". Pull-to-refresh and the retry tap repeat that call, while
 * load-more passes type "2" and the last item's createTime as the cursor. Each response replaces
 * or appends the adapter's list, and on a first page it also fills the like, view and video totals
 * in the header. Tapping an item opens VideoDetailActivity with the dynamic id and, for videos, a
 * proxied URL and the cover size.
 */
package com.fenvino.android.ui.search

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.danikula.videocache.HttpProxyCacheServer
import com.fenvino.android.data.source.http.service.LabelApi
import com.fenvino.android.app.AppApplication
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.entity.searchLableData
import com.fenvino.android.entity.serachlableEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.detail.VideoDetailActivity
import com.fenvino.android.ui.weight.MylClassicsHeader
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.TokenManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.NetworkUtil
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.ToastUtils
import qiu.niorgai.StatusBarCompat

class LabelActivity : RxAppCompatActivity() {
    /**
     * Assigned in init before any request, and used by both the success path and the retry click.
     */
    lateinit var stateLayout: MylStateLayout

    /**
     * Created once in init; the callbacks and click handlers dereference it with !!, so getdata
     * must not run before init.
     */
    var adapter: SearchLableAdapter? = null
    /**
     * type "1" makes the response replace the list and refresh the header totals, and any other
     * value appends. time is sent as endTime: "0" for the first page, or the last item's
     * createTime for the next one.
     */
    private fun getdata(type: String, time: String) {
        // getBaseData fills the shared request fields for the named service method; the label id
        // comes from the "id" intent extra, and pages are fixed at 20 items.
        val map = RetrofitClient.getBaseData(HashMap(), "fenvino_service_label_labelDynamicList")
        map["endTime"] = time
        map["labelId"] = this.intent.getStringExtra("id")
        map["pageSize"] = "20"
        val labelApi = RetrofitClient.getInstance().create(LabelApi::class.java)
            .fenvino_service_label_labelDynamicList(map)
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // callbacks below can touch views directly.
        labelApi?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Observer<MbaseResponse<searchLableData>> {
            override fun onComplete() {

            }

            override fun onError(e: Throwable) {
                // The error state is set only when nothing is loaded, so a failed load-more or
                // refresh leaves the items already shown in place.
                if (adapter?.data?.size == 0) {
                    findViewById<MylStateLayout>(R.id.state).errorType = 1
                }
            }

            override fun onNext(t: MbaseResponse<searchLableData>) {

                // List and header updates happen only inside the onSuccess callback handed to
                // TokenManager.dealStatus.
                TokenManager.dealStatus(t, this@LabelActivity, object : RequestCallback {
                    override fun onSuccess() {
                        LogUtils.d("t的size" + t.data?.list?.size)
                        // type "1" replaces the list, any other type appends the next page
                        if (type == "1") {
                            // setNewInstance swaps in the new list, so a refresh discards every
                            // page loaded before.
                            adapter!!.setNewInstance(t.data?.list as MutableList<serachlableEntity>)
                            // The totals are formatted with formatNum2W and written only on a
                            // first-page load; appended pages leave them unchanged.
                            findViewById<TextView>(R.id.tv_likenum).setText(StringUtils.formatNum2W(t.data?.getAllThumbNum()))
                            findViewById<TextView>(R.id.tv_see).setText(StringUtils.formatNum2W(t.data?.getAllBrowseNum()))
                            // The raw browse count is compared with "0" before formatting. Zero
                            // hides both the iv_see icon and the count, and any other value shows
                            // them again, which matters when a refresh follows a zero result.
                            if (t.data?.getAllBrowseNum() == "0") {
                                findViewById<ImageView>(R.id.iv_see).visibility = View.GONE
                                findViewById<TextView>(R.id.tv_see).visibility = View.GONE
                            } else {
                                findViewById<ImageView>(R.id.iv_see).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tv_see).visibility = View.VISIBLE
                            }
                            findViewById<TextView>(R.id.tv_video).setText("共" + StringUtils.formatNum2W(t.data?.getAllDynamicNum()) + "个视频")
                        } else {
                            if (null != t.data) {
                                // addData appends after the current items; a response without data
                                // leaves the list as it is.
                                adapter!!.addData(t.data?.list as Collection<serachlableEntity>)
                            }
                        }
                        // The check uses the list after the update. A first page with no items
                        // sets errorType 3 with the response desc as its text, while any loaded
                        // item shows the content container and sets errorType 4.
                        if (adapter?.data?.size == 0) {
                            stateLayout.setStateContent(t.desc)
                            stateLayout.errorType = 3
                        } else {
                            findViewById<LinearLayout>(R.id.content).visibility = View.VISIBLE
                            stateLayout.errorType = 4
                        }

                    }

                    override fun onRequest() {

                    }

                })
            }

            override fun onSubscribe(d: Disposable) {

            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_label)
        init()
    }

    private fun init() {
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.white))
        StatusBarCompat.changeToLightStatusBar(this)
        stateLayout = findViewById(R.id.state)
        // errorType 2 is set before the first request, and the retry tap sets it again before
        // reloading.
        stateLayout.errorType = 2
        findViewById<TextView>(R.id.lableName).setText(this.intent.getStringExtra("name"))
        findViewById<RelativeLayout>(R.id.headl).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // Two vertical columns of staggered heights; the same manager is assigned both before and
        // after the adapter is created.
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.cyc).setLayoutManager(layoutManager)
        adapter = SearchLableAdapter(this)
        findViewById<RecyclerView>(R.id.cyc).setLayoutManager(layoutManager)
        findViewById<RecyclerView>(R.id.cyc).setAdapter(adapter)
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(baseadapter: BaseQuickAdapter<*, *>, view: View, i: Int) {

                // The item is read from the adapter's current data at the clicked position, so it
                // reflects any pages appended since.
                var data = adapter!!.data[i]
                val intent = Intent(this@LabelActivity, VideoDetailActivity::class.java);
                intent.putExtra("resid", data.dynamicInfo.dynamicId)
                // url, coverurl, width and height are added only when the dynamic has videoInfo;
                // otherwise only resid is sent.
                if (null != data.dynamicInfo.videoInfo) {
                    val proxy: HttpProxyCacheServer? = AppApplication.ProxyHolder.getProxy(applicationContext)
                    // The file URL is the fixed storage base plus the video's url, passed through
                    // HttpProxyCacheServer.getProxyUrl so playback goes through the caching proxy.
                    intent.putExtra("url", proxy!!.getProxyUrl("https://files.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + data.dynamicInfo.videoInfo.url))
                    intent.putExtra("coverurl", data.dynamicInfo.videoInfo.coverUrl)
                    // coverW and coverH arrive as strings and are parsed to ints for the width and
                    // height extras.
                    intent.putExtra("width", StringUtils.parseInt(data.dynamicInfo.videoInfo.coverW))
                    intent.putExtra("height", StringUtils.parseInt(data.dynamicInfo.videoInfo.coverH))
                }
                startActivity(intent)
            }


        })
        // First page: replace mode with end time "0".
        getdata("1", "0")
        findViewById<SmartRefreshLayout>(R.id.msamrt).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                val listdata = adapter?.data
                var time: String? = null
                if (null != adapter && null != listdata && listdata.isNotEmpty()) {
                    // the next page starts at the creation time of the last loaded item
                    time = listdata[listdata.size - 1].dynamicInfo.createTime
                }
                // Requests in append mode using that cursor.
                if (null != time) {
                    getdata("2", time)
                }
                // finishLoadMore(200) runs right after the request is sent, so the footer closes
                // after 200 ms no matter when the response arrives.
                findViewById<SmartRefreshLayout>(R.id.msamrt).finishLoadMore(200)
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Refresh reloads from end time "0" in replace mode, which resets the list and the
                // header totals; the header is likewise closed after 200 ms.
                getdata("1", "0")
                findViewById<SmartRefreshLayout>(R.id.msamrt).finishRefresh(200);
            }

        })
        findViewById<SmartRefreshLayout>(R.id.msamrt).setRefreshHeader(MylClassicsHeader(applicationContext))
        findViewById<SmartRefreshLayout>(R.id.msamrt).setRefreshFooter(ClassicsFooter(applicationContext))
        stateLayout.setOnLayoutClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // With no network the tap only shows the net-error toast and keeps the current
                // state; otherwise it sets errorType back to 2 and reloads the first page.
                if(!NetworkUtil.isNetAvailable(applicationContext)){
                    ToastUtils.showNetError(R.layout.toast_layout_net_error)
                }else{
                    stateLayout.errorType= 2
                    getdata("1", "0")
                }
            }

        })
    }

}
