/*
 * Shows a tribe's news feed in a pull-to-refresh list and lets the user open posts, visit authors,
 * and pin, unpin or delete posts. onViewCreated binds the views and adapter, resets paging and
 * requests the first page. Each request is built from the shared option map and answered by a
 * RequestObserver, which passes good results to dealRequestData to fill mDatas and update the
 * state layout. Refresh resets paging and replaces the list, while load-more appends using the
 * cursor the previous response returned. The item menu sends each chosen option to a dialog and
 * then to a DynamicApi call.
 */
package com.fenvino.android.ui.tribe

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.fenvino.android.data.source.http.service.TribeApi
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.emoji.DynamicApi
import com.fenvino.android.dialog.ConfirmDialog
import com.fenvino.android.dialog.MoreAttachPopup
import com.fenvino.android.dialog.TopDialog
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.entity.MainRecycDataEntity.OptionBean
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.detail.NewsDetailActivity
import com.fenvino.android.ui.detail.VideoDetailActivity
import com.fenvino.android.ui.weight.MylClassicsHeader
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.NavigationUtils
import com.fenvino.android.utils.TokenManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.components.support.RxFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.ToastUtils

class TribeNewsFragment : RxFragment() {
    var tribeId: String? = null
    lateinit var recyclerView: RecyclerView
    lateinit var smartRefreshLayout: SmartRefreshLayout
    lateinit var mylStateLayout: MylStateLayout

    lateinit var mAdapter: TribeNewsAdapter
    /**
     * One mutable parameter map, built once with the service name and reused by every request;
     * getData and reSetReqeust overwrite its entries in place, so values from an earlier request
     * stay until replaced.
     */
    var option = RetrofitClient.getBaseData(
        HashMap<String, String?>(),
        "fenvino_service_getTribeRes"
    )
    /**
     * Backing list for the adapter; a replace load clears it and every successful load appends to
     * it, and item clicks index into it by adapter position.
     */
    var mDatas: ArrayList<MainRecycDataEntity> = ArrayList()
    /**
     * Cursor sent with each request and replaced by the one each response returns; "0" asks for
     * the first page.
     */
    var pagingParam = "0" //分页请求
    var resType: String? = "0"
    /**
     * Sent as sortType on every request and not changed anywhere in this class.
     */
    var sortType = "0"
    /**
     * Starts at 1 and goes up once per response that carries data, so after n such loads it is
     * n+1; onComplete and the footer use pageNum - 1 as the number of pages loaded.
     */
    var pageNum = 1//第几页
    var pageSize = 10//每页数量

    var topBean: List<MbaseResponse.TopBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_tribe_recycle, container, false)

    /**
     * The order matters: initView must run before getData, because the response handlers use the
     * lateinit adapter and layouts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?)  {
        super.onViewCreated(view, savedInstanceState)
        tribeId = arguments?.getString("tribeId")
        resType = arguments?.getString("resType")
        initView(view)
        reSetReqeust()
        getData(1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 处理数据
     */
    private fun dealRequestData(res: MbaseResponse<List<MainRecycDataEntity>>, loadType: Int) {
        val resultData: List<MainRecycDataEntity>? = res.data
        pagingParam = res.pagingParam
        if (1 == loadType) {
            mDatas.clear()
        }
        var resultSize = 0
        if (resultData != null) {
            ++pageNum
            mDatas.addAll(resultData)
            resultSize = resultData!!.size
        }

        mAdapter.notifyDataSetChanged()

        // An empty list shows the response's desc text in the state layout; otherwise the footer
        // is given the paging numbers to decide its look.
        if (mDatas.size == 0) {
            mylStateLayout.setStateContent(res.desc)
            mylStateLayout.errorType = 5
        } else {
            mylStateLayout.errorType = 4
            mAdapter.addMylFooterView(pageNum - 1, pageSize, resultSize, res.desc)
        }
    }


    /**
     * 关闭刷新
     */
    private fun finishRefreshAndLoad() {
        // Both are finished because the same observer serves refresh and load-more, and it does
        // not track which one is running.
        smartRefreshLayout.finishLoadMore()
        smartRefreshLayout.finishRefresh()
    }

    /**
     * 获取数据
     */
    private fun getData(loadType: Int) {
        // tribeId, the cursor and the sort type are written on every call, while pageSize and
        // resType are written only by reSetReqeust.
        option["tribeId"] = tribeId
        option["pagingParam"] = pagingParam
        option["sortType"] = sortType

        val api: TribeApi = RetrofitClient.getInstance().create(TribeApi::class.java)
        api.fenvino_service_getTribeNewsRes(option)
            .subscribeOn(Schedulers.io()) //线程分发
            .observeOn(AndroidSchedulers.mainThread()) //线程结果
            .compose(bindUntilEvent<MbaseResponse<List<MainRecycDataEntity>>>(FragmentEvent.DESTROY_VIEW))
            .subscribe(RequestObserver(loadType))
    }


    private fun initView(view: View) {
        recyclerView = view.findViewById(R.id.recyclerView)
        smartRefreshLayout = view.findViewById(R.id.smart)
        mylStateLayout = view.findViewById(R.id.loading)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // The fragment must be attached here, because the activity is cast to a non-null Activity.
        mAdapter = TribeNewsAdapter(activity as Activity)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.adapter = mAdapter
        // dealRequestData changes mDatas in place and then calls notifyDataSetChanged instead of
        // giving the adapter a new list.
        mAdapter.setNewInstance(mDatas)
        adapterClick()
    }

    /**
     * fragment响应数据
     */
    inner class RequestObserver(private val loadType: Int) : MylObserver<List<MainRecycDataEntity>, MRequest>() {
        override fun onNext(res: MbaseResponse<List<MainRecycDataEntity>>) {
            super.onNext(res)
            // The callback either re-runs getData with the same loadType (onRequest) or applies
            // this response (onSuccess).
            TokenManager.dealStatus(res, context, object : RequestCallback {
                override fun onRequest() {
                    getData(loadType)
                }

                override fun onSuccess() {
                    dealRequestData(res, loadType)
                }
            })
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            mylStateLayout.errorType = 1
            finishRefreshAndLoad()
        }

        override fun onComplete() {
            super.onComplete()
            // Load-more stays on only while the list holds at least pageNum - 1 full pages.
            // Example: 10 items after one page means 10 is not under 10, so it stays on; 7 items
            // means 7 is under 10, so it is turned off.
            if (mDatas.size < (pageNum - 1) * pageSize) {
                smartRefreshLayout.setEnableLoadMore(false)
            } else {
                smartRefreshLayout.setEnableLoadMore(true)
            }
            finishRefreshAndLoad()
        }

        /**
         * Tags this observer with the same service name used to build option.
         */
        override fun onType(): MRequest {
            return MRequest("fenvino_service_getTribeRes")
        }

    }

    /**
     * rv 点击事件
     */
    private fun adapterClick() {
        // Only views whose ids are registered here produce child-click callbacks; the when below
        // acts on iv_more, head and name.
        mAdapter.addChildClickViewIds(
            R.id.head, R.id.name, R.id.title, R.id.tv_university,
            R.id.rl_university_wrap, R.id.iv_more
        )
        mAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                when (view.id) {
                    R.id.iv_more -> {
                        val item = adapter.getItem(position) as MainRecycDataEntity
                        showMorePop(view, item)
                    }
                    R.id.head, R.id.name -> {
                        val item = adapter.getItem(position) as MainRecycDataEntity

                        // 跳转个人主页
                        item?.dynamicInfo?.userInfo?.let {
                            NavigationUtils.go2AccountSpace(
                                context,
                                it.userId,
                                VideoDetailActivity.fromTypes.FROM_HOME
                            )
                        }
                    }
                }
            }
        })
        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val intent = Intent(activity, NewsDetailActivity::class.java)

                // Reads the row from mDatas by position, so the row must still match the adapter's
                // list.
                val dynamicInfo1: MainRecycDataEntity.DynamicInfoBean = mDatas[position].dynamicInfo
                intent.putExtra("dynamicId", dynamicInfo1.dynamicId)
                startActivity(intent)
            }
        })
        //刷新头部设置
        smartRefreshLayout.setRefreshHeader(MylClassicsHeader(activity))
        ClassicsFooter.REFRESH_FOOTER_NOTHING = ""
        smartRefreshLayout.setRefreshFooter(ClassicsFooter(activity))
        // Refresh resets the cursor and page count and then replaces the list; load-more keeps the
        // stored cursor and appends.
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                reSetReqeust()
                getData(1)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getData(2)
            }
        })
    }

    /**
     * 重置请求参数
     */
    private fun reSetReqeust() {
        option["pageSize"] = pageSize.toString()
        pagingParam = "0"
        pageNum = 1
        option["resType"] = resType
    }

    /**
     * 展示更多菜单
     */
    private fun showMorePop(view: View, item: MainRecycDataEntity) {
        val dynamicInfo1: MainRecycDataEntity.DynamicInfoBean = item.dynamicInfo
        val options = dynamicInfo1.option
        val dynamicInfo: MainRecycDataEntity.DynamicInfoBean = item.dynamicInfo
        val dynamicId = dynamicInfo.dynamicId

        val moreAttachPopup = MoreAttachPopup(activity, options, dynamicId)
        moreAttachPopup.setOnMoreClickListener(object : MoreAttachPopup.OnMoreClickListener {
            override fun onSelect(bean: OptionBean, dyId: String) {
                moreClickResult(item, bean, dyId)
            }
        })
        XPopup.Builder(activity)
            .atView(view).hasShadowBg(false)
            .popupPosition(PopupPosition.Bottom)
            .asCustom(moreAttachPopup)
            .show()
    }

    /**
     * Acts by optionType: "top" asks for content through TopDialog, "unTop" and "delete" ask for
     * confirmation, and any other type does nothing. Each confirmed action sends the tribe and
     * post ids to DynamicApi.
     */
    private fun moreClickResult(item: MainRecycDataEntity, bean: OptionBean, dynamicId: String) {
        if ("top" == bean.optionType) {
            val topDialog = TopDialog(context, topBean)
            topDialog.setOnClickListener(object : TopDialog.TopListener {
                override fun onSure(view: View?, dialog: TopDialog?, content: String?) {
                    if (null != dialog) dialog.dismisss()
                    // 调置顶请求
                    val dynamicApi = DynamicApi()
                    // The current time in milliseconds, as a string, goes with the pin request
                    // together with the content entered in the dialog.
                    val timestamp = System.currentTimeMillis().toString()
                    dynamicApi.top(
                        activity, tribeId, dynamicId,
                        timestamp, content,
                        object : DynamicApi.OperationCallback {
                            // On success the returned text is only shown as a toast, and errors
                            // are ignored in every branch.
                            override fun onSuccess(text: String) {
                                ToastUtils.showToastText(text)
                            }

                            override fun onError() {}
                        })
                }

                override fun onCancle(view: View?) {}
            })
            topDialog.show()
        } else if ("unTop" == bean.optionType) {
            val topDialog1 = ConfirmDialog(context)

            topDialog1.setContentStr("确定取消置顶吗?")

            topDialog1.setOnClickListener(object : ConfirmDialog.ConfirmListener {
                override fun onSure(view: View?, dialog: ConfirmDialog?) {
                    if (null != dialog) dialog.dismisss()
                    val dynamicApi = DynamicApi()
                    dynamicApi.unTop(
                        activity, tribeId, dynamicId,
                        object : DynamicApi.OperationCallback {
                            override fun onSuccess(text: String) {
                                ToastUtils.showToastText(text)
                            }

                            override fun onError() {}
                        })
                }

                override fun onCancle(view: View?) {}
            })
            topDialog1.show()
        } else if ("delete" == bean.optionType) {
            val topDialog1 = ConfirmDialog(context)
            // Unlike unpin, no message is set on this dialog before it is shown.
            topDialog1.setOnClickListener(object : ConfirmDialog.ConfirmListener {
                override fun onSure(view: View?, dialog: ConfirmDialog?) {
                    if (null != dialog) dialog.dismisss()
                    // 调用删除接口
                    val dynamicApi = DynamicApi()
                    dynamicApi.delete(
                        activity, tribeId, dynamicId,
                        object : DynamicApi.OperationCallback {
                            override fun onSuccess(text: String) {
                                ToastUtils.showToastText(text)
                                if (mDatas.remove(item)) {
                                    mAdapter.notifyDataSetChanged()
                                }
                            }

                            override fun onError() {}
                        })
                }

                override fun onCancle(view: View?) {}
            })
            topDialog1.show()
        }
    }
}
