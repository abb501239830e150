/*
 * Shows one tribe's feed page by page in a RecyclerView and autoplays the video row that takes the
 * most screen space once scrolling stops. onViewCreated reads the tribe id and resource type, then
 * initData resets the shared option map and getData sends the request. ListDataObserver passes the
 * response through TokenManager.dealStatus to dealRequestData, which replaces or appends rows,
 * tracks the paging cursor and switches load-more on or off. Click handlers, more-option dialogs
 * and RxBus comment events change single rows through currentClickItem or shareIndex. The
 * companion scrollMap keeps the chosen row per channel so resumePlay and the follow click can find
 * it again.
 */
package com.fenvino.android.ui.tribe

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.jzvd.Jzvd
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.danikula.videocache.HttpProxyCacheServer
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.fenvino.android.app.AppApplication
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.data.event.RxEvent
import com.fenvino.android.data.source.http.service.TribeApi
import com.fenvino.android.dialog.ConfirmDialog
import com.fenvino.android.dialog.LoadingDialog
import com.fenvino.android.dialog.MoreAttachPopup
import com.fenvino.android.dialog.TopDialog
import com.fenvino.android.dialog.UpdateDialog
import com.fenvino.android.emoji.DynamicApi
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.entity.ShareIntentEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.share.ShareDialog
import com.fenvino.android.ui.comment.CommentListPop
import com.fenvino.android.ui.detail.ImageDetailActivity
import com.fenvino.android.ui.detail.VideoDetailActivity
import com.fenvino.android.ui.weight.MylClassicsHeader
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.AppConstants
import com.fenvino.android.utils.DataUtil
import com.fenvino.android.utils.NavigationUtils
import com.fenvino.android.utils.PlayerUtils
import com.fenvino.android.utils.TokenManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import me.fenvino.android.bus.DisposableManager
import me.fenvino.android.bus.RxBus
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.NetworkUtil
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.ToastUtils

/**
 * Must be hosted by an Activity, because onCreate casts activity and several popups cast context
 * to Activity.
 */
class TribeRecycleFragment : RxFragment() {
    lateinit var recyclerView: RecyclerView
    lateinit var smartRefreshLayout: SmartRefreshLayout
    lateinit var mylStateLayout: MylStateLayout
    lateinit var mAdapter: TribeRecycleAdapter
    /**
     * Holds the RxBus subscription opened in onCreate, which unsubscribe passes to
     * DisposableManager.remove.
     */
    private var subscription: Disposable? = null
    /**
     * Local caching proxy, used only by go2Detail to wrap video addresses before they are passed
     * to the detail screen.
     */
    var proxy: HttpProxyCacheServer? = null
    var loadingProgress: LoadingDialog? = null

    /**
     * Cover view last picked by the scroll listener. When it is null, a refresh auto-clicks the
     * first row's cover, which is why onRefresh and sortUpdate clear it.
     */
    var scrollImgPaly: AppCompatImageView? = null
    /**
     * Set, together with currentHolder, to the first row's cover and holder when a refreshed list
     * is autoplayed.
     */
    var firstImgPaly:AppCompatImageView?=null
    var currentHolder: BaseViewHolder?=null
    /**
     * One request map built once with the service name and reused for every page request.
     * reSetRequest writes pageSize and resType into it, and getData writes tribeId, pagingParam
     * and sortType before each call.
     */
    var option = RetrofitClient.getBaseData(HashMap<String, String>(), "fenvino_service_getTribeRes")
    /**
     * Counts responses since the last reset, starting at 1. Because dealRequestData increments it
     * after each page, pageNum - 1 is the number of pages loaded so far.
     */
    var pageNum = 1
    var pageSize = 10
    /**
     * Replaced in initView by the instance the RecyclerView actually uses. The scroll listener,
     * playerPause and the follow click all read positions from that later instance.
     */
    var recyViewLayoutManager = LinearLayoutManager(context)
    var tribeId: String? = null
    /**
     * Paging cursor sent to the server. It is "0" after a reset and is then replaced by each
     * non-empty pagingParam the server returns.
     */
    var pagingParam = "0"
    /**
     * Overwritten in onViewCreated from the "resType" argument. It is compared with
     * TribeHomeActivity.currentType to decide whether RxBus events apply to this fragment.
     */
    var resType: String? = "0"
    var sortType = "0"
    var lastLoopPosition = -1
    /**
     * Adapter position of the last row the user acted on. Comment events, top, unTop and follow
     * refreshes all target this index.
     */
    var currentClickItem = 0
    /**
     * Adapter position used by deleteDynamic. It is set by the share and more buttons, so a
     * confirmed delete removes the row whose menu was opened.
     */
    var shareIndex = 0
    /**
     * Set equal to resType in onViewCreated and used as the scrollMap key. Each resource type
     * therefore remembers its own playing row.
     */
    var channelId: String? = "video"
    /**
     * Set by go2Detail so that onPause leaves the player alone while the detail screen opens.
     * onResume clears it again.
     */
    var toDetail = false
    /**
     * topData from the latest response, passed to TopDialog when the user picks the top option.
     */
    var topBean: List<MbaseResponse.TopBean>? = null

    companion object {
        /**
         * Shared by every instance of this fragment. It maps channelId to the adapter position
         * last autoplayed or opened, and is read back by resumePlay and the follow click.
         */
        var scrollMap = HashMap<String, Int>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is created here, not in onCreateView, so it and its rows outlive view
        // recreation. initView then attaches it to each new RecyclerView.
        mAdapter = TribeRecycleAdapter(activity as Activity, "video")
        proxy = AppApplication.ProxyHolder.getProxy(context!!.applicationContext)
        // Subscribing here means comment events can arrive before the view exists. The handler
        // only indexes mAdapter.data, which is empty until the first response arrives.
        subscribe()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tribe_recycle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first because initData, recycleScorll and adapterClick use the lateinit views
        // that initView assigns.
        initView(view)
        tribeId = arguments?.getString("tribeId")
        resType = arguments?.getString("resType")
        // Arguments are read before initData, because reSetRequest writes resType into the request
        // and getData writes tribeId.
        channelId = resType
        initData()
        recycleScorll()
        adapterClick()
    }

    /**
     * 删除
     */
    inner class DeleteClickListener(private val dynamicId: String, private val entity: MainRecycDataEntity) :
        ConfirmDialog.ConfirmListener {
        /**
         * Closes the confirm dialog, shows the shared loading dialog and asks DynamicApi to delete
         * the post. DeleteResultCallback hides the dialog again whatever the result.
         */
        override fun onSure(view: View?, dialog: ConfirmDialog?) {
            dialog?.dismisss()
            showProgress()
            val dynamicApi = DynamicApi()
            dynamicApi.delete(activity, tribeId, dynamicId, DeleteResultCallback())
        }

        override fun onCancle(view: View?) {
        }

        inner class DeleteResultCallback : DynamicApi.OperationCallback {
            override fun onError() {
                dissProgress()
            }

            /**
             * The removal is keyed by the entity's dynamic id, and deleteDynamic removes the row
             * at shareIndex only if it still holds that id.
             */
            override fun onSuccess(content: String) {
                dissProgress()
                ToastUtils.showToastText(content)
                deleteDynamic(entity.dynamicInfo?.dynamicId)
            }
        }
    }

    /**
     * @param loadType 1 刷新  2加载更多
     */
    inner class ListDataObserver(private val loadType: Int) :
        MylObserver<List<MainRecycDataEntity>, MRequest>() {
        /**
         * Passes the raw response to TokenManager.dealStatus. dealStatus then either calls
         * onSuccess, which applies the data, or onRequest, which repeats the same request with the
         * same loadType.
         */
        override fun onNext(response: MbaseResponse<List<MainRecycDataEntity>>) {
            super.onNext(response)
            TokenManager.dealStatus(response, context, DataStatusCallback(response))
        }

        override fun onType(): MRequest {
            return MRequest("fenvino_service_getTribeRes")
        }

        /**
         * Refresh and load-more indicators are stopped on both error and completion, so a failed
         * page does not leave the spinner running.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            finishRefreshAndLoad()
        }

        override fun onComplete() {
            super.onComplete()
            finishRefreshAndLoad()
        }

        inner class DataStatusCallback(private val response: MbaseResponse<List<MainRecycDataEntity>>) :
            RequestCallback {
            override fun onRequest() {
                // Repeats the request with the current option map and cursor, so the same page is
                // asked for again.
                getData(loadType)
            }

            override fun onSuccess() {
                dealRequestData(response, loadType)
            }
        }

    }

    /**
     * 恢复播放当前记录位置的视频
     */
    fun resumePlay() {
        // Uses the row recorded for this channel, or row 0 when none is stored. Nothing happens
        // unless that index exists in the adapter and the row is a video.
        val index = scrollMap[channelId]?:0
        if(index<mAdapter.data.size){
            val itemEntity = mAdapter.data[index] as MainRecycDataEntity
            if("video"== itemEntity.dynamicInfo?.dynamicType){
                val findViewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(index)
                if(findViewHolderForAdapterPosition != null){
                    val holder = findViewHolderForAdapterPosition as BaseViewHolder
                    val container_video=holder.getView<FrameLayout>(R.id.container_video)
                    // When the row's video container holds exactly three children, the row is
                    // checked against the shared player. If the player's currentId matches the
                    // row, addBack2Video reattaches it. Otherwise a click on the cover starts the
                    // row again.
                    if(container_video!=null &&container_video.childCount==3){
                        var imageView=holder.getView<AppCompatImageView>(R.id.video_cover)
                        val item = mAdapter.getItem(index) as MainRecycDataEntity
                        val jz = PlayerUtils.create(activity)
                        if(item.dynamicInfo?.dynamicId==jz.currentId){
                            mAdapter.addBack2Video(container_video,jz,item,holder)
                        }else{
                            imageView?.performClick()
                        }
                    }else{
                        // If the row is not laid out, or its container does not have three
                        // children, the shared player is simply resumed.
                        PlayerUtils.onResume()
                    }
                }else{
                    PlayerUtils.onResume()
                }
            }
        }
    }

    private fun adapterClick() {

        // Only views listed here reach the child click listener below. Any new clickable id in the
        // item layout must be added to this list as well.
        mAdapter.addChildClickViewIds(
            R.id.pinglun_img, R.id.pinglun, R.id.quanbupinglun,
            R.id.pinglunstr1, R.id.pinglunstr2, R.id.pinglunstr3, R.id.zhuanfa_img, R.id.zhuanfa, R.id.head,
            R.id.name, R.id.title, R.id.guanzhu, R.id.tv_university, R.id.rl_university_wrap,
            R.id.iv_more
        )
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_more -> {
                    //视频更多操作
                    val item = adapter.getItem(position) as MainRecycDataEntity
                    showMorePop(view, item)
                    // Both indexes are recorded so a later delete removes this row and a later top
                    // or unTop refreshes it. The popup only calls back after a user choice, so
                    // setting them after showing it is in time.
                    shareIndex = position
                    currentClickItem = position
                }

                R.id.head, R.id.name -> {
                    val item = adapter.getItem(position) as MainRecycDataEntity
                    val userInfo = item.dynamicInfo?.userInfo
                    if (userInfo != null) {
                        NavigationUtils.go2AccountSpace(context, userInfo.userId, VideoDetailActivity.fromTypes.FROM_HOME)
                    }
                }
                R.id.tv_university, R.id.rl_university_wrap -> {
                    val item = adapter.getItem(position) as MainRecycDataEntity
                    NavigationUtils.go2SchoolSpace(activity, item.dynamicInfo?.userInfo?.orgId)
                }
                R.id.title -> {
                    go2Detail(position)
                }
                R.id.pinglunstr1, R.id.pinglun_img, R.id.pinglun, R.id.pinglunstr2, R.id.pinglunstr3, R.id.quanbupinglun -> {
                    // Records the row and tells the adapter which row was clicked, so the
                    // ACTION_COM_HOME and detail comment events can refresh this row later.
                    currentClickItem = position
                    mAdapter.setMClickPosition(position)
                    val builder = XPopup.Builder(context as Activity)
                        .moveUpToKeyboard(false)
                        .hasShadowBg(false)
                    val popupView = CommentListPop(
                        context as Activity,
                        (mAdapter.data[position] as MainRecycDataEntity).dynamicInfo, null
                    )
                    builder.asCustom(popupView)
                        .show()
                }

                R.id.zhuanfa, R.id.zhuanfa_img -> {

                    // Copies the post's fields into a ShareIntentEntity for ShareDialog. Image
                    // posts get share type "4", an image count and the first image as cover; every
                    // other type gets share type "0" and keeps the video cover.
                    val entity = adapter.getItem(position) as MainRecycDataEntity
                    val bundle = Bundle()
                    val shareIntentEntity = ShareIntentEntity()
                    val dynamicInfo = entity.dynamicInfo
                    if (dynamicInfo != null) {
                        shareIntentEntity.setDynamicId(dynamicInfo.dynamicId)
                        shareIntentEntity.setDynamicType(dynamicInfo.dynamicType)
                        shareIntentEntity.setTitle(dynamicInfo.dynamicContent)
                        shareIntentEntity.setLikeNum(dynamicInfo.likeNum)
                        shareIntentEntity.setCommentNum(dynamicInfo.totalCommentNum)
                        val videoInfo = dynamicInfo.videoInfo
                        if (videoInfo != null) {
                            shareIntentEntity.setCoverUrl(videoInfo.coverUrl) //封面
                            shareIntentEntity.setTime(videoInfo.time) //时长
                            shareIntentEntity.setWidth(videoInfo.coverW)
                            shareIntentEntity.setHeight(videoInfo.coverH)
                        }
                        val userInfo = dynamicInfo.userInfo
                        if (userInfo != null) {
                            shareIntentEntity.setNikeName(userInfo.accountNickName)
                            shareIntentEntity.setDynamicUserId(userInfo.userId)
                            shareIntentEntity.setFirstUserId(userInfo.userId)
                            shareIntentEntity.setAvatarUrl(userInfo.headAvatar) //头像
                            shareIntentEntity.setOrgName(userInfo.orgName) //组织名称
                        }
                        shareIntentEntity.setForwardSite("0")
                        if ("image" == dynamicInfo.dynamicType) {
                            shareIntentEntity.setShareType("4")
                            shareIntentEntity.setImageNum(entity.dynamicInfo?.imgList?.size.toString())
                            entity.dynamicInfo?.imgList?.let {
                                shareIntentEntity.setCoverUrl(it[0].url)
                            }
                        } else {
                            shareIntentEntity.setShareType("0")
                        }
                    }
                    bundle.putParcelable("data", shareIntentEntity)
                    val shareDialog = ShareDialog()
                    shareDialog.setArguments(bundle)
                    shareDialog.setOnShareListener(object : ShareDialog.OnShareListener {
                        override fun shiled(userId: String?, dynamicId: String?) {
                        }

                        // Asks for confirmation before deleting. On sure it only shows an error
                        // toast when the network is unavailable.
                        override fun onDelete(dynamicId: String?) {
                            XPopup.Builder(activity)
                                .asCustom(
                                    UpdateDialog(activity!!, object : UpdateDialog.OnSureListener {
                                        override fun onSure() {
                                            if (!NetworkUtil.isNetAvailable(context)) {
                                                ToastUtils.showToastErrorText(
                                                    context!!.resources.getString(R.string
                                                        .net_error_delete_dynamic)
                                                )
                                            }

                                        }
                                    }).setContentStr("确定删除吗？")
                                        .setCancleStr("取消").setSureStr("删除")
                                )
                                .show()
                        }

                        override fun shareResult() {
                        }
                    })
                    shareDialog.show(parentFragmentManager, "share_dialog")
                    // shareIndex is set after the dialog is shown, but before any of its callbacks
                    // can fire.
                    shareIndex = position
                }
                R.id.guanzhu -> {
                    //关注item
                    val scroll=scrollMap[channelId]?:0
                    val item=mAdapter.getItem(position)
                    val holder=recyclerView.findViewHolderForAdapterPosition(position) as? BaseViewHolder
                    mAdapter.setMindPositon(scroll)
                    val firstVisibleItemPosition = recyViewLayoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItemPosition = recyViewLayoutManager.findLastVisibleItemPosition()
                    if(holder !=null){
                        mAdapter.guanzhuClick(item,holder)
                    }
                    // Every visible row is rebound, not just the tapped one. For example, with
                    // rows 3 to 5 visible the range is start 3, count 5 - 3 + 1 = 3.
                    mAdapter.notifyItemRangeChanged(firstVisibleItemPosition,lastVisibleItemPosition - firstVisibleItemPosition + 1)
                }
            }
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            go2Detail(position)
        }
        smartRefreshLayout.setRefreshHeader(MylClassicsHeader(activity))
        // This assignment is static, so it applies to every ClassicsFooter in the process, not
        // just this one.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = ""
        smartRefreshLayout.setRefreshFooter(ClassicsFooter(activity))
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            /**
             * 刷新，重置分页
             * scrollImgPaly 置空 ，可重复播放第一个
             */
            override fun onRefresh(refreshLayout: RefreshLayout) {
                reSetRequest()
                scrollImgPaly = null
                getData(1)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more keeps the current cursor and page counter, so the next page follows
                // the last one received.
                getData(2)
            }

        })

    }


    private fun initData() {
        // Puts page size and resource type into the request map and resets the cursor and page
        // counter before the first page is fetched.
        reSetRequest()
        getData(1)
    }

    /**
     * Writes the current tribe, cursor and sort into the shared map just before each call. The
     * request runs on the io scheduler and the result is handled on the main thread. It is bound
     * to DESTROY_VIEW, so responses that arrive after the view is gone are not delivered.
     */
    private fun getData(loadType: Int) {
        option["tribeId"] = tribeId
        option["pagingParam"] = pagingParam
        option["sortType"] = sortType
        RetrofitClient.getInstance().create(TribeApi::class.java)
            .fenvino_service_getTribeRes(option)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent<MbaseResponse<List<MainRecycDataEntity>>>(FragmentEvent.DESTROY_VIEW))
            .subscribe(ListDataObserver(loadType))
    }

    /**
     * 处理数据的返回，page按加载来算，放到里面设置
     * 刷新：延迟点击第一个item
     * 加载更多状态，更新
     */
    private fun dealRequestData(response: MbaseResponse<List<MainRecycDataEntity>>, loadType: Int) {
        // Saved for TopDialog. A later response replaces it, even with null.
        topBean = response.topData
        val pagingText = response.pagingParam
        // An empty or missing cursor keeps the previous value, so the next load-more sends the
        // same cursor again.
        if (!pagingText.isNullOrEmpty()) {
            pagingParam = pagingText.toString()
        }
        // Incremented for every response, even an empty one. This is why the footer and load-more
        // checks below use pageNum - 1 as the count of pages loaded.
        pageNum++
        if (loadType == 1) {
            response.data?.run {
                // After a refresh the adapter's tracked position is reset to 0, before the rows
                // are replaced.
                mAdapter.setMindPositon(0)
                mAdapter.setList(this as MutableList<MainRecycDataEntity>)
                if(isVisible){
                    if (response.data!=null && response.data!!.size>0&&scrollImgPaly==null ) {
                        // The row holder for position 0 does not exist until the RecyclerView lays
                        // out the new list, so finding it and clicking its cover are posted to run
                        // after layout. The click is skipped when PlayerUtils reports this dynamic
                        // id as already playing.
                        recyclerView.post{
                            val holder=recyclerView.findViewHolderForLayoutPosition(0) as? BaseViewHolder
                            currentHolder=holder
                            val ivCover: AppCompatImageView? =holder?.getView(R.id.video_cover)
                            firstImgPaly=ivCover
                            val dynamicId = response.data?.get(0)?.dynamicInfo?.dynamicId
                            if (!PlayerUtils.isCurrentPaly(dynamicId)) {
                                ivCover?.performClick()
                            }
                        }
                    }
                }
            }
        } else if (loadType == 2) {
            response.data?.run {
                mAdapter.addData(this)
            }
        }
        // The footer is only updated when this page had rows, using the page just loaded. For
        // example, pageNum 3 gives page 2.
        if (response.data?.size ?: 0 > 0) {
            mAdapter.addMylFooterView(pageNum - 1, pageSize, response.data.size)
        }
        // An empty list shows the server's desc text in the state layout; any rows switch it to
        // the content state.
        if (mAdapter.data.size == 0) {
            mylStateLayout.setStateContent(response.desc)
            mylStateLayout.setErrorType(7)
        } else {
            mylStateLayout.setErrorType(4)
        }
        // Load-more stays on only while the total row count reaches full pages. For example, after
        // the first page pageNum is 2, so 7 rows are fewer than (2 - 1) * 10 = 10 and load-more is
        // turned off. After two full pages pageNum is 3, so 20 rows are not fewer than 20 and it
        // stays on.
        if (mAdapter.data.size < (pageNum - 1) * pageSize) {
            smartRefreshLayout.setEnableLoadMore(false)
        } else {
            smartRefreshLayout.setEnableLoadMore(true)
        }
    }


    private fun initView(view: View) {
        recyclerView = view.findViewById(R.id.recyclerView)
        smartRefreshLayout = view.findViewById(R.id.smart)
        mylStateLayout = view.findViewById(R.id.loading)
        recyViewLayoutManager = LinearLayoutManager(context)
        recyViewLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = recyViewLayoutManager
        // Change animations are turned off so the many notifyItemChanged calls here rebind rows in
        // place without a cross-fade. The cast assumes the RecyclerView's default item animator.
        val animator = recyclerView.itemAnimator as SimpleItemAnimator
        animator.supportsChangeAnimations = false
        recyclerView.adapter = mAdapter
    }


    private fun reSetRequest() {
        // The cursor is reset but sortType is kept, so a refresh reloads the current sort from the
        // start.
        option["pageSize"] = pageSize.toString()
        pagingParam = "0"
        pageNum = 1
        option["resType"] = resType
    }


    private fun recycleScorll() {
        // All autoplay work happens when scrolling becomes idle. onScrolled only calls through to
        // the superclass.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var visibleCount = -1
            private var firstVisibleItem = -1
            private var lastVisibleItem = -1

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Positions come from the layout manager, but the loop below reads children by
                    // child index 0..visibleCount. It assumes child i lines up with the i-th
                    // visible row.
                    firstVisibleItem = recyViewLayoutManager.findFirstVisibleItemPosition()
                    lastVisibleItem = recyViewLayoutManager.findLastVisibleItemPosition()
                    if (lastVisibleItem < 0) {
                        return
                    }
                    // Number of visible rows minus one. For example, first 4 and last 6 give 2, so
                    // three children are measured.
                    visibleCount = lastVisibleItem - firstVisibleItem
                    LogUtils.d("eddVisibleItem    $lastVisibleItem  首页滑动停止")
                    if (mAdapter.data.size > 0) {//确认数据集合之后才播放
                        // Before a new row is picked, the player is released if its row has
                        // scrolled out of view.
                        playerPause(recyViewLayoutManager)
                        val mList = mutableListOf<Int>()
                        if (visibleCount >= 0) {
                            for (i in 0..visibleCount) {
                                // For each child, the height of its container that is visible on
                                // screen is stored. A child that is missing, has no container or
                                // lies off screen counts as 0.
                                if (recyclerView.getChildAt(i) != null) {
                                    val findViewById = recyclerView.getChildAt(i).findViewById<View>(R.id.container)
                                    if (findViewById != null) {
                                        val findViewById1 =
                                            recyclerView.getChildAt(i).findViewById<FrameLayout>(R.id.container)
                                        val globalVisibleRect = Rect()
                                        val isVisibleScreen =
                                            findViewById1.getGlobalVisibleRect(globalVisibleRect)
                                        val bottom = globalVisibleRect.bottom // view bottom
                                        val top = globalVisibleRect.top // view top
                                        if (bottom >= 0 && top <= AppConstants.screenHeight && isVisibleScreen) {
                                            mList.add(bottom - top)
                                        } else {
                                            mList.add(0)
                                        }
                                    } else {
                                        mList.add(0)
                                    }
                                } else {
                                    mList.add(0)
                                }
                            }
                        }
                        if (mList.size > 0) {
                            // With exactly three children visible, the middle child is always
                            // chosen, whatever the measured heights.
                            if (mList.size == 3) {
                                //中间的
                                val childAt = recyclerView.getChildAt(1)
                                // A child that already holds a player view is left alone, so
                                // scrolling does not restart the video that is playing.
                                if (childAt.findViewById<View>(R.id.jzvdplayer) == null) {
                                    val imgPaly = recyclerView.getChildAt(1).findViewById<AppCompatImageView>(R
                                        .id.video_cover)
                                    scrollImgPaly = imgPaly
                                    val childAdapterPosition =
                                        recyclerView.getChildAdapterPosition(recyclerView.getChildAt(1))
                                    // The chosen row is recorded for this channel so that
                                    // resumePlay and the follow click can find it again.
                                    scrollMap[channelId!!] = childAdapterPosition
                                    // A negative adapter position cannot be looked up in the data,
                                    // so the cover is clicked without checking the type.
                                    if (childAdapterPosition < 0) {
                                        LogUtils.d("   performClick 1=" + childAdapterPosition)
                                        imgPaly.performClick()
                                    } else {
                                        val itemEntity =
                                            mAdapter.data[childAdapterPosition] as MainRecycDataEntity
                                        val dynamicType = itemEntity.dynamicInfo?.dynamicType
                                        // Image rows pause the shared player and recreate it
                                        // through PlayerUtils. Any other type starts playback by
                                        // clicking the cover.
                                        if ("image" == dynamicType) {
                                            PlayerUtils.onPause()
                                            PlayerUtils.create(context)
                                            LogUtils.d("   video onPause")
                                        } else {
                                            LogUtils.d("   performClick 1=" + childAdapterPosition)
                                            imgPaly.performClick()
                                        }
                                    }
                                    lastLoopPosition = childAdapterPosition
                                }
                            } else {
                                // 取第一个可见高度大于首项的条目
                                LogUtils.d("top value =" + mList)
                                // Picks the first child whose visible height is greater than the
                                // first child's, or child 0 if none is. For example, [120, 800]
                                // picks child 1, and [900, 300] keeps child 0.
                                var top = 0
                                for (j in 0 until mList.size) {
                                    if (mList.get(0) < mList.get(j)) {
                                        top = j
                                        break
                                    }
                                }
                                LogUtils.d("   end " + top)
                                val positionAt = recyclerView.getChildAt(top)
                                if (positionAt != null) {
                                    if (positionAt.findViewById<View>(R.id.jzvdplayer) == null) {
                                        val imgPaly = recyclerView.getChildAt(top)
                                            .findViewById<AppCompatImageView>(R.id.video_cover)
                                        scrollImgPaly = imgPaly

                                        val childAdapterPosition =
                                            recyclerView.getChildAdapterPosition(recyclerView.getChildAt(top))
                                        scrollMap[channelId!!] = childAdapterPosition
                                        if (childAdapterPosition < 0) {
                                            LogUtils.d("   performClick 2=" + childAdapterPosition)
                                            imgPaly.performClick()
                                        } else {
                                            val itemEntity =
                                                mAdapter.data[childAdapterPosition] as MainRecycDataEntity
                                            val dynamicType = itemEntity.dynamicInfo?.dynamicType
                                            if ("image" == dynamicType) {
                                                // Unlike the three-child branch, this branch uses
                                                // onPuaseOnlyOnce rather than onPause before
                                                // recreating the player.
                                                PlayerUtils.onPuaseOnlyOnce()
                                                PlayerUtils.create(context)
                                                LogUtils.d("   video onPause 2")
                                            } else {
                                                LogUtils.d("   performClick 2=" + childAdapterPosition)
                                                imgPaly.performClick()
                                            }
                                        }
                                        lastLoopPosition = childAdapterPosition
                                    }
                                }
                            }
                        } else {
                            LogUtils.d("  value size = 0 ")
                        }
                    }
                }
            }

            override fun onScrolled(recyclerV: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerV, dx, dy)
            }
        })
    }

    /**
     * Changes the sort and scrolls back to the top. autoRefresh then leads to onRefresh, which
     * resets paging and reloads page 1. Clearing scrollImgPaly lets that refresh autoplay the
     * first row.
     */
    fun sortUpdate(sortType: String) {
        this.sortType = sortType
        pagingParam = "0"
        recyclerView.scrollToPosition(0)
        smartRefreshLayout.autoRefresh()
        scrollImgPaly = null
        mAdapter.setReFresh(true)
    }

    private fun showMorePop(view: View?, item: MainRecycDataEntity) {
        // The popup is built from the post's option list, and each choice is passed on to
        // moreClickResult together with this row's entity.
        val moreAttachPopup = MoreAttachPopup(activity, item.dynamicInfo.option, item.dynamicInfo.dynamicId)
        moreAttachPopup.setOnMoreClickListener(object : MoreAttachPopup.OnMoreClickListener {
            override fun onSelect(bean: MainRecycDataEntity.OptionBean, dyId: String) {
                moreClickResult(item, bean, dyId)
            }

        })
        XPopup.Builder(activity)
            .atView(view)  // 依附于所点击的View
            .hasShadowBg(false)
            .popupPosition(PopupPosition.Bottom)  //手动指定弹窗的位置
            .asCustom(moreAttachPopup)
            .show()
    }

    /**
     * 移除一级评论
     */
    private fun removeLevel1Comment(entity: MainRecycDataEntity, commentId: String) {
        // Removes only the first comment whose id matches. Breaking right after the remove means
        // the iteration never continues over the changed list.
        if (StringUtils.isTrimEmpty(commentId)) return
        entity.dynamicInfo.comment?.run {
            for (item in this) {
                if (commentId == item.commentId) {
                    this.remove(item)
                    break
                }
            }
        }
    }

    /**
     * 更多操作结果
     */
    private fun moreClickResult(item: MainRecycDataEntity, bean: MainRecycDataEntity.OptionBean, dynamicId: String) {
        // Three option types are handled: "top" opens TopDialog with the saved topBean, "unTop"
        // asks for confirmation, and "delete" hands over to DeleteClickListener. Any other type is
        // ignored.
        if ("top" == bean.optionType) {
            val topDialog = TopDialog(context, topBean)
            topDialog.setOnClickListener(object : TopDialog.TopListener {
                override fun onSure(view: View?, dialog: TopDialog?, topStr: String?) {
                    dialog?.dismisss()
                    showProgress()
                    val dynamicApi = DynamicApi()
                    // The current time in milliseconds is sent as a string together with the
                    // chosen top text.
                    val millis = System.currentTimeMillis()
                    dynamicApi.top(
                        activity, tribeId, dynamicId, millis.toString(), topStr,
                        object : DynamicApi.OperationCallback {
                            override fun onError() {
                                dissProgress()
                            }

                            override fun onSuccess(content: String) {
                                dissProgress()
                                ToastUtils.showToastText(content)
                                // On success the row's top flag is changed, the row at
                                // currentClickItem is rebound and DataUtil.changeTop gets the same
                                // value.
                                item.dynamicInfo!!.setIsTop("0")
                                mAdapter.setMindPositon(currentClickItem)
                                mAdapter.notifyItemChanged(currentClickItem)
                                DataUtil.changeTop(item, "0")
                            }
                        })
                }

                override fun onCancle(view: View?) {
                }
            })

            topDialog.show()
        } else if ("unTop" == bean.optionType) {
            val confirmDialog = ConfirmDialog(context)
            confirmDialog.setContentStr("确定取消置顶吗?")
            confirmDialog.setOnClickListener(object : ConfirmDialog.ConfirmListener {
                override fun onSure(view: View?, dialog: ConfirmDialog?) {
                    dialog?.dismisss()
                    showProgress()
                    val dynamicApi = DynamicApi()
                    dynamicApi.unTop(activity, tribeId, dynamicId, object : DynamicApi.OperationCallback {
                        override fun onError() {
                            dissProgress()
                        }

                        override fun onSuccess(content: String) {
                            ToastUtils.showToastText(content)
                            // The same update as for top, but with the opposite flag value.
                            item.dynamicInfo!!.setIsTop("1")
                            mAdapter.setMindPositon(currentClickItem)
                            mAdapter.notifyItemChanged(currentClickItem)
                            dissProgress()
                            DataUtil.changeTop(item, "1")
                        }
                    })
                }

                override fun onCancle(view: View?) {
                }
            })
            confirmDialog.show()
        } else if ("delete" == bean.optionType) {
            val confirmDialog = ConfirmDialog(context)
            // The confirm listener keeps the dynamic id and entity, so deletion works on the post
            // whose menu was opened.
            confirmDialog.setOnClickListener(DeleteClickListener(dynamicId, item))
            confirmDialog.show()
        }
    }

    /**
     * 根据动态id移除item
     */
    private fun deleteDynamic(dynamicId: String?) {
        // Guards against a shrunken list, and removes the row only if it still holds the deleted
        // dynamic id. All videos are released first, so a player inside the removed row does not
        // keep running.
        if (shareIndex < mAdapter.data.size) {
            val item = mAdapter.data[shareIndex] as MainRecycDataEntity?
            if (dynamicId == item?.dynamicInfo?.dynamicId) {
                Jzvd.releaseAllVideos()
                mAdapter.data.removeAt(shareIndex)
                mAdapter.notifyItemRemoved(shareIndex)
            }
        }
    }

    private fun finishRefreshAndLoad() {
        smartRefreshLayout.finishLoadMore()
        smartRefreshLayout.finishRefresh()
    }


    /**
     * Reads the adapter's playing position. If it lies outside the visible range, for example
     * playing 2 with rows 4 to 6 visible, every video is released and that row is rebound. A
     * negative position means nothing is playing and nothing is done.
     */
    fun playerPause(layoutManager: LinearLayoutManager) {
        val findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        val mPlayPosition = mAdapter.getMPlayPosition()
        if (mPlayPosition >= 0 && (mPlayPosition < findFirstVisibleItemPosition || mPlayPosition > findLastVisibleItemPosition)) {
            //如果当前播放的item不在屏幕内,释放播放器
            Jzvd.releaseAllVideos()
            mAdapter.notifyItemChanged(mPlayPosition)
        }
    }

    fun subscribe() {
        subscription = RxBus.getDefault().toObservable(RxEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<RxEvent> {
                override fun accept(rxEvent: RxEvent) {
                    // Several instances can be subscribed at once, so events are only handled by
                    // the fragment whose resType matches TribeHomeActivity.currentType.
                    if (TribeHomeActivity.currentType == resType) {
                        if (rxEvent.action == "ACTION_COM_HOME") {
                            // A plain refresh of the last clicked row, skipped when that index is
                            // past the end of the list.
                            if (currentClickItem < mAdapter.data.size) {
                                mAdapter.setMindPositon(currentClickItem)
                                mAdapter.notifyItemChanged(currentClickItem)
                            }
                        } else if (rxEvent.action == "ACTION_COM_HOME_FORM_DETAIL") {
                            //详情页更新
                            if (TribeHomeActivity.currentType != resType) return
                            if (currentClickItem >= mAdapter.data.size) return
                            // The clicked row gets an empty comment list if it has none, so a new
                            // comment can be appended.
                            val item = mAdapter.getItem(currentClickItem) as MainRecycDataEntity?
                            if (item?.dynamicInfo?.comment == null && item != null) {
                                item.dynamicInfo?.comment = ArrayList()
                            }
                            val data = rxEvent.getData() as MainRecycDataEntity.DynamicInfoBean.CommentBean
                            // Level "1" comments change both the visible comment list and
                            // commentNum. A positive num adds the comment and adds one; otherwise
                            // one is subtracted and the comment with the same id is removed.
                            if ("1" == data.level) {
                                var comNum = item?.dynamicInfo?.commentNum?.toIntOrNull() ?: 0
                                if (data.num > 0) {
                                    comNum++
                                    item?.dynamicInfo?.comment?.add(data)
                                } else {
                                    comNum--
                                    item?.run { removeLevel1Comment(this, data.commentId!!) }
                                }
                                item?.dynamicInfo?.commentNum = comNum.toString()
                            }
                            // totalCommentNum changes by num for every level. Unparsable counts
                            // start from 0. For example, a total of "10" with num 1 becomes "11".
                            var totalCom = item?.dynamicInfo?.totalCommentNum?.toIntOrNull() ?: 0
                            totalCom += data.num
                            item?.dynamicInfo?.totalCommentNum = totalCom.toString()
                            mAdapter.notifyItemChanged(currentClickItem)
                        }
                    }
                }
            })
    }

    fun unsubscribe() {
        DisposableManager.remove(subscription)
    }

    /**
     * 跳转图文详情
     */
    private fun go2ImageDetail(entity: MainRecycDataEntity) {
        // Sizes come from the first image and fall back to 0 when they cannot be parsed. The whole
        // image list is passed along as "images".
        val intent = Intent(context, ImageDetailActivity::class.java)
        val imgW = entity.dynamicInfo?.imgList?.get(0)?.imgW?.toIntOrNull() ?: 0
        val imgH = entity.dynamicInfo?.imgList?.get(0)?.imgH?.toIntOrNull() ?: 0
        val url = entity.dynamicInfo?.imgList?.get(0)?.url
        intent.putParcelableArrayListExtra("images", entity.dynamicInfo?.imgList)
        intent.putExtra("coverurl", url)
        intent.putExtra("resid", entity.dynamicInfo?.dynamicId)
        intent.putExtra("from", VideoDetailActivity.fromTypes.FROM_HOME)
        intent.putExtra("width", imgW)
        intent.putExtra("height", imgH)
        intent.putExtra("from_home", true)
        intent.putExtra("resType", entity.dynamicInfo?.dynamicType)
        startActivity(intent)
    }

    /*跳转详情：图文或视频*/
    private fun go2Detail(position: Int) {
        val entity = mAdapter.getItem(position) as MainRecycDataEntity
        // Records the row for later comment events and for scrollMap. toDetail stops onPause from
        // pausing the player while the detail screen opens.
        currentClickItem = position
        mAdapter.setMindPositon(-1)
        toDetail = true
        scrollMap[channelId!!] = position
        if ("image" == entity.dynamicInfo?.dynamicType) {
            go2ImageDetail(entity)
        } else {
            //设置详情回来刷新当前条目
            mAdapter.notifyItemChanged(position)
            val intent = Intent(context, VideoDetailActivity::class.java)
            val dynamicId = entity.dynamicInfo?.dynamicId
            intent.putExtra("resid", dynamicId)
            // The remote video address is wrapped by HttpProxyCacheServer, so the detail player
            // loads it through the local cache proxy.
            var proxyUrl =
                proxy?.getProxyUrl("https://media.example/v1/AUTH_ACCOUNT_ID/" + entity.dynamicInfo?.videoInfo?.url)
            intent.putExtra("url", proxyUrl.toString())
            val coverUrl = entity.dynamicInfo?.videoInfo?.coverUrl
            intent.putExtra("coverurl", coverUrl)
            val w = entity.dynamicInfo?.videoInfo?.coverW?.toIntOrNull() ?: 0
            val h = entity.dynamicInfo?.videoInfo?.coverH?.toIntOrNull() ?: 0
            intent.putExtra("from", VideoDetailActivity.fromTypes.FROM_HOME)
            intent.putExtra("width", w)
            intent.putExtra("height", h)
            intent.putExtra("from_home", true)
            startActivity(intent)
        }


    }


    override fun onStart() {
        super.onStart()
        val videoDisplay = AppConstants.videoDisplayType
        // The video image display mode is set again on every start, from the app-wide
        // videoDisplayType setting.
        if (videoDisplay == "1") {
            Jzvd.setVideoImageDisplayType(0)
        } else {
            Jzvd.setVideoImageDisplayType(2)
        }
    }

    fun showProgress() {
        // One loading dialog is created lazily and reused. show is skipped while it is already
        // showing, so repeated calls do not stack dialogs.
        if (loadingProgress == null) loadingProgress = LoadingDialog(activity)
        loadingProgress?.run {
            if (!isShowing) {
                show()
            }
        }
    }

    fun dissProgress() {
        // Does nothing if the dialog was never created or is already hidden.
        loadingProgress?.run {
            if (isShowing) {
                dismisss()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Only the video tab pauses the shared player, and not while go2Detail is opening a detail
        // screen.
        if ("video" == resType && !toDetail) {
            PlayerUtils.onPause()
        }


    }

    override fun onResume() {
        super.onResume()
        if ("video" == resType) {
            // resumePlay is skipped while PlayerUtils.isPaused is set.
            if (!PlayerUtils.isPaused) {
                resumePlay()
                PlayerUtils.isPaused = false
            }
            // Cleared on every resume of the video tab, so the next onPause pauses the player
            // again.
            toDetail = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the RxBus subscription when the view is destroyed, even though it was created in
        // onCreate.
        unsubscribe()
    }


}
