/*
 * Shows the news results of a search inside one tribe as a list that supports pull-to-refresh and
 * paging by a server cursor. Data gets in three ways: a caller passes a ready response to setData,
 * changeSelect starts a search when the shared keyword has changed, or the refresh and load-more
 * gestures call getData. Every response goes through SearchObserver and TokenManager into
 * dealRequestData, which fills the shared mDatas list and updates the footer and state view. The
 * shared option map carries the request parameters between calls, and reSetReqeust must run before
 * any first-page request so the cursor and page count start over.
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
import com.fenvino.android.dialog.ConfirmDialog
import com.fenvino.android.dialog.MoreAttachPopup
import com.fenvino.android.dialog.TopDialog
import com.fenvino.android.emoji.DynamicApi
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.entity.SearchParam
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.detail.NewsDetailActivity
import com.fenvino.android.ui.detail.VideoDetailActivity
import com.fenvino.android.ui.search.home.SearchParamHelper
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
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.ToastUtils

class TribeSearchNewsFragment : RxFragment(){

    /**
     * This and the next three lateinit views are only assigned in initView, so they must not be
     * read before onViewCreated has run.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var smartRefreshLayout:SmartRefreshLayout
    lateinit var mylStateLayout:MylStateLayout
    lateinit var mAdapter: TribeNewsAdapter
    /**
     * Read from the fragment arguments and sent with every search and with the pin, unpin and
     * delete calls.
     */
    var tribeId: String?=null
    /**
     * Handed to TopDialog when pinning; nothing in this class assigns it, so it stays null unless
     * a caller sets it.
     */
    var topBean: List<MbaseResponse.TopBean>?=null
    private var mSearchParam: SearchParam?=null
    /**
     * One mutable parameter map reused for every request; reSetReqeust and getData overwrite its
     * keys in place rather than building a new map.
     */
    var option = RetrofitClient.getBaseData(HashMap(), "fenvino_service_tribe_searchTribeRes")
    var mDatas = ArrayList<MainRecycDataEntity>()
    /**
     * Server cursor for the next page. It is "0" after a reset and replaced only by a non-empty
     * cursor from a response.
     */
    var pagingParam = "0"
    var resType: String?="0"
    var sortType:String = "0"
    /**
     * Counts pages received since the last reset, starting at 1. dealRequestData increments it per
     * non-null page, so pageNum - 1 is the number of pages loaded.
     */
    var pageNum = 1
    var pageSize = 10
    var searchParam: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.fragment_tribe_recycle,container,false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tribeId=arguments?.getString("tribeId")
        resType=arguments?.getString("resType")
        initView(view)
        // Only resets the paging state; no request is sent here.
        reSetReqeust()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Shows a first page fetched elsewhere: paging is reset first so the response is treated as
     * page 1 and its cursor becomes the next one.
     */
    fun setData(listMbaseResponse: MbaseResponse<List<MainRecycDataEntity>>){
        reSetReqeust()
        dealRequestData(listMbaseResponse)
    }

    private fun initView(view: View) {
        recyclerView=view.findViewById(R.id.recyclerView)
        smartRefreshLayout=view.findViewById(R.id.smart)
        mylStateLayout=view.findViewById(R.id.loading)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        mAdapter = TribeNewsAdapter(activity as Activity)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.adapter = mAdapter
        // mDatas is handed to the adapter here; dealRequestData later changes mDatas and then
        // notifies the adapter.
        mAdapter.setNewInstance(mDatas)
        adapterClick()
    }
    /**
     * 设置点击监听事件
     */
    private fun adapterClick() {
        // Only these child ids raise child-click events; title and the university views are
        // registered but fall through to the empty branch below.
        mAdapter.addChildClickViewIds(
           R.id.head,
                R.id.name,
               R.id.title ,
                R.id.tv_university ,
                R.id.rl_university_wrap,
                R.id.iv_more
        )
        mAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (view.id) {
                    R.id.iv_more -> {
                        val item: MainRecycDataEntity = adapter.getItem(position) as MainRecycDataEntity
                        showMorePop(view, item)
                    }

                    R.id.head, R.id.name -> {
                        val mainRecycDataEntity: MainRecycDataEntity = adapter.getItem(position) as MainRecycDataEntity
                        // Nothing happens when the dynamic has no user info.
                        mainRecycDataEntity.dynamicInfo?.userInfo?.let {
                            NavigationUtils.go2AccountSpace(context, it.userId, VideoDetailActivity.fromTypes.FROM_HOME)
                        }
                    }
                    else -> {
                    }
                }
            }

        })

        mAdapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                var mIntent= Intent(activity, NewsDetailActivity::class.java)
                // Reads the row from mDatas by the clicked position, so it relies on mDatas being
                // the list the adapter shows.
                var mainRecycDataEntity=mDatas.get(position)
                mIntent.putExtra("dynamicId",mainRecycDataEntity.dynamicInfo.dynamicId)
                startActivity(mIntent)
            }
        })

        // 设置下拉刷新头部
        smartRefreshLayout.setRefreshHeader(MylClassicsHeader(activity))
        // 设置刷新文字为空
        ClassicsFooter.REFRESH_FOOTER_NOTHING = ""
        // 设置下拉刷新Footer
        smartRefreshLayout.setRefreshFooter(ClassicsFooter(activity))
        // 设置上拉加载更多，下拉刷新监听
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more keeps the current cursor and sends the current searchParam.
                getData(searchParam)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh resets the cursor and page count before asking for the first page again.
                reSetReqeust()
                getData(searchParam)
            }
        })
    }
    /**
     * Fills tribeId, cursor and keyword into the shared option map on top of the pageSize and
     * resType set by reSetReqeust, then sends the request on the io scheduler and handles the
     * result on the main thread, where views may be touched.
     */
    fun getData(keyword: String){
        option.put(
            "tribeId",tribeId
        )
        option.put("pagingParam", pagingParam)
        option.put("searchParam", keyword)
        RetrofitClient.getInstance()
            .create(TribeApi::class.java)
            .fenvino_service_tribe_searchTribeRes(option)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent<MbaseResponse<List<MainRecycDataEntity>>>(FragmentEvent.DESTROY_VIEW))
            .subscribe(SearchObserver(keyword))
    }
    /**
     * Starts a new search only when the keyword stored in the "news" SearchParam differs from
     * SearchParamHelper's current keyword; it adopts that param, sets both page counters to 1 and
     * stores the new keyword in it before fetching.
     */
    fun changeSelect(){

        var searchKeyWord=SearchParamHelper.getParam("news")
        var oldKeyWord= SearchParamHelper.keyWord
        if(!oldKeyWord.equals(searchKeyWord.keyword)){
            mSearchParam= searchKeyWord
            mSearchParam?.pageNum = 1
            pageNum=1
            pagingParam="0"
            searchParam=SearchParamHelper.keyWord
            mSearchParam?.keyword=SearchParamHelper.keyWord
            getData(SearchParamHelper.keyWord)
            LogUtils.d("changeSelect --- search" )

        }
    }

    /**
     * Keeps the keyword of its request so a repeated request asks for the same search.
     */
    private inner class SearchObserver(private val keyword: String
    ) : MylObserver<List<MainRecycDataEntity>, MRequest>() {
        override fun onError(e: Throwable) {
            super.onError(e)
            mylStateLayout.setErrorType(1)
            finishRefreshAndLoad()
        }

        override fun onNext(res: MbaseResponse<List<MainRecycDataEntity>>) {
            super.onNext(res)
            // TokenManager decides on the response status: onSuccess shows the data if its keyword
            // is still the one searched, onRequest sends the same search again through getData.
            TokenManager.dealStatus(res,context,object :
                RequestCallback {
                override fun onSuccess() {
                    if (keyword == searchParam) {
                        dealRequestData(res)
                    }
                }

                override fun onRequest() {
                    getData(keyword)
                }

            })

        }

        override fun onComplete() {
            super.onComplete()
            // Load-more stays on unless fewer rows are held than (pageNum - 1) * pageSize.
            // Example: after two pages pageNum is 3, so with pageSize 10 the threshold is 20, and
            // 15 rows turn load-more off.
            if (mDatas.size < (pageNum - 1) * pageSize) {
                smartRefreshLayout.setEnableLoadMore(false)
            } else {
                smartRefreshLayout.setEnableLoadMore(true)
            }
            finishRefreshAndLoad()
        }

        override fun onType(): MRequest {
            return MRequest("fenvino_service_tribe_searchTribeRes")
        }

    }
    /**
     * Runs the action picked in the more popup: "top" asks for the number of days in TopDialog,
     * "unTop" and "delete" ask for confirmation, and each confirmed action calls DynamicApi with
     * tribeId and dynamicId, then shows the returned text as a toast. Any other optionType does
     * nothing.
     */
    private fun moreClickResult(entity: MainRecycDataEntity,bean: MainRecycDataEntity.OptionBean, dynamicId: String) {
        if ("top" == bean.optionType) {
            val topDialog = TopDialog(context,topBean)
            topDialog.setOnClickListener(object : TopDialog.TopListener {
                override fun onCancle(v: View?) {
                }

                override fun onSure(v: View?, dialog: TopDialog?, stickDay: String?) {
                    dialog?.dismisss()
                    // The current time in milliseconds is sent as a string together with the
                    // chosen stickDay.
                    DynamicApi().top( activity,
                        tribeId,
                        dynamicId,
                        System.currentTimeMillis().toString(),
                        stickDay,
                        object : DynamicApi.OperationCallback {
                            override fun onSuccess(text: String) {
                                ToastUtils.showToastText(text)
                            }

                            override fun onError() {
                            }

                        })
                }
            })
            topDialog.show()
        } else if ("unTop" == bean.optionType) {
            val confirmDialog = ConfirmDialog(context)
            confirmDialog.setContentStr("确定取消置顶吗?")
            confirmDialog.setOnClickListener(object : ConfirmDialog.ConfirmListener {
                override fun onCancle(v: View?) {
                }

                override fun onSure(v: View?, dialog: ConfirmDialog?) {
                    dialog?.dismisss()
                    DynamicApi().unTop(activity, tribeId, dynamicId, object : DynamicApi.OperationCallback {
                        override fun onSuccess(text: String) {
                            ToastUtils.showToastText(text)
                        }

                        override fun onError() {
                        }
                    })
                }
            })
            confirmDialog.show()
        } else if ("delete" == bean.optionType) {
            val dialog = ConfirmDialog(context)
            dialog.setOnClickListener(object : ConfirmDialog.ConfirmListener {
                override fun onCancle(v: View?) {
                }

                override fun onSure(v: View?, dialog: ConfirmDialog?) {
                    dialog?.dismisss()
                    DynamicApi().delete( activity, tribeId, dynamicId, object : DynamicApi.OperationCallback {
                        override fun onSuccess(text: String) {
                            ToastUtils.showToastText(text)
                            if (mDatas.remove(entity)) {
                                mAdapter.notifyDataSetChanged()
                            }
                        }

                        override fun onError() {
                        }
                    })
                }
            })
            dialog.show()
        }
    }
    /**
     * Builds the popup from the item's own option list and dynamicId, and places it below the
     * tapped view with no shadow.
     */
    private fun showMorePop(view: View, item: MainRecycDataEntity) {
        val moreLinkPopup = MoreAttachPopup(activity,
            item.dynamicInfo.option, item.dynamicInfo.dynamicId)
        moreLinkPopup.setOnMoreClickListener(object : MoreAttachPopup.OnMoreClickListener {
            override fun onSelect(bean: MainRecycDataEntity.OptionBean, dynamicId: String) {
                moreClickResult(item, bean, dynamicId)
            }

        })
        XPopup.Builder(activity).atView(view).hasShadowBg(false).popupPosition(PopupPosition.Bottom).asCustom(moreLinkPopup).show()
    }
    /**
     * 重置分页
     */
    private fun reSetReqeust(){
        // Writes pageSize and resType into the shared map and sets the cursor to "0" and page
        // counters to 1, so the next request returns page one.
        option.put(
            "pageSize",pageSize.toString()
        )
        pagingParam="0"
        option.put(
            "resType",resType
        )
        pageNum = 1
        mSearchParam?.pageNum=1
    }
    /**
     * Both are called so the header or footer stops, whichever gesture started the request.
     */
    private fun finishRefreshAndLoad(){
        smartRefreshLayout.finishLoadMore()
        smartRefreshLayout.finishRefresh()
    }
    private fun dealRequestData(response: MbaseResponse<List<MainRecycDataEntity>>) {

        var data: List<MainRecycDataEntity>? =response.data
        var dataLength: Int = 0
        // An empty or null cursor keeps the previous one, so a later load-more sends the old
        // cursor again.
        if (!response.pagingParam.isNullOrEmpty()) {
            pagingParam= response.pagingParam
        }
        mSearchParam?.pagingParam=response.pagingParam
        // The list is cleared only when pageNum is 1; in every other case the new rows are added
        // after the existing ones.
        if(pageNum==1){
            mDatas.clear()
        }
        if (null != data) {
            pageNum++
            dataLength = data.size
            mSearchParam?.pageNum
            mDatas.addAll(data)
        }
        mAdapter.notifyDataSetChanged()
        // With no rows at all the state view shows the response's desc text; otherwise the footer
        // gets pages loaded, pageSize, this page's size and desc. Example: the first page of 10
        // rows gives pageNum 2 and footer arguments 1, 10, 10.
        if (mDatas.size == 0) {
            mylStateLayout.setStateContent(response.desc)
            mylStateLayout.setErrorType(5)
        } else {
            mylStateLayout.setErrorType(4)
            mAdapter.addMylFooterView(pageNum - 1,pageSize, dataLength,response.desc)
        }

    }
    /**
     * Falls back to the "video" SearchParam only when no param has been set yet.
     */
    private fun initParam(){
          if(mSearchParam==null){
              mSearchParam=SearchParamHelper.getParam("video")
          }
    }
}
