/*
 * Handles the server's paged reply for a recycled-data list and drives the list UI from it. A
 * response with status "0" either replaces the adapter data, caching the response and scheduling
 * auto-play of the first video (loadType 1), or appends to it (loadType 2). Any other status goes
 * to TokenManager.dealtoken with a callback that repeats the same request. onSubscribe keeps the
 * subscription in dd, and onComplete clears it. onComplete and onError both end the refresh or
 * load-more animation.
 */
package com.fenvino.android.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.jzvd.Jzvd
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.danikula.videocache.HttpProxyCacheServer
import com.fenvino.android.app.AppApplication
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.data.event.RxEvent
import com.fenvino.android.data.source.http.service.CommentApi
import com.fenvino.android.data.source.http.service.DynamicShieldService
import com.fenvino.android.dialog.LoadingDialog
import com.fenvino.android.dialog.UpdateDialog
import com.fenvino.android.emoji.DynamicDeleteRequest
import com.fenvino.android.entity.EventEntity
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.entity.ShareIntentEntity
import com.fenvino.android.entity.mainPartentity
import com.fenvino.android.qiyin.R
import com.fenvino.android.share.ShareDialog
import com.fenvino.android.shortvideo.JzvdStdTikTok
import com.fenvino.android.ui.adapter.MainTabRecycledataadapter
import com.fenvino.android.ui.comment.CommentListPop
import com.fenvino.android.ui.detail.ImageDetailActivity
import com.fenvino.android.ui.detail.VideoDetailActivity
import com.fenvino.android.ui.main.space.SchoolSpaceActivity2
import com.fenvino.android.ui.weight.MylClassicsHeader
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.AppConstants
import com.fenvino.android.utils.NavigationUtils
import com.fenvino.android.utils.PlayerUtils
import com.fenvino.android.utils.TokenManager
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import me.fenvino.android.binding.viewadapter.recyclerview.GrayItemLine
import me.fenvino.android.bus.DisposableManager
import me.fenvino.android.bus.RxBus
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.NetworkUtil
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.model.IBaseModelListener
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.ToastUtils

/**
 * 首页数据显示fragment
 */
open class RecycledataFragment2 : RxFragment() {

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

    lateinit var recycleView: RecyclerView
    lateinit var adapter: MainTabRecycledataadapter
    lateinit var smart: SmartRefreshLayout
    lateinit var gotop: ImageView
    lateinit var loading: MylStateLayout
    var channelBean: mainPartentity.ChannelListBean? = null

    //跳转到详情页面的标志位
    var toDetail = false
    var currentClickItem = 0

    companion object {
        /**
         * These are shared by every instance and keyed by channelId. Each entry holds the adapter
         * position last chosen for playback or opened in detail. resumePlay, ACTION_AUTO_PLAY and
         * ACTION_HOME_RECOVER read it back, and a missing key reads as 0.
         */
        var scrollMap = HashMap<String, Int>()
        /**
         * This is shared by every instance. A refresh autoplays only while it is "video".
         */
        var currentType = "video"
    }

    var proxy: HttpProxyCacheServer? = null

    var channelId: String? = null

    var isLoginFresh = false
    var currentHolder: BaseViewHolder? = null
    var firstImgPaly: AppCompatImageView? = null
    var scrollImgPaly: AppCompatImageView? = null
    var recycleDataCacheModel: RecycleDataCacheModel? = null
    var shareIndex = 0

    var loadingProgress: LoadingDialog? = null

    var lastViewItem: View? = null
    private var subscription: Disposable? = null
    var dd: Disposable? = null

    /**
     * The same manager is read by both scroll listeners, playerPause and the guanzhu handler, so
     * all visible-range queries match the list's layout.
     */
    var recyViewLayoutManager = LinearLayoutManager(context)
    /**
     * One request map is shared by every list request. Load-more, refresh and events overwrite
     * endTime in place, and ACTION_LOGIN replaces the whole map, so any key added here must also
     * be set there.
     */
    var op = RetrofitClient.getBaseData(HashMap<String, String?>(), "")
    var pageNum = 1
    var pageSize = 10

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recycledata, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        channelId = arguments?.getString("pos")
        this.channelBean = arguments?.getParcelable("channel")
        // This must run after channelId is read, because the cache model is keyed on it.
        initCacheModel()
        loading = view.findViewById(R.id.loading)

        recycleView = view.findViewById(R.id.cyc)
        smart = view.findViewById(R.id.main_smartrefreshlayout)
        gotop = view.findViewById<ImageView>(R.id.gotop) //返回顶部
        gotop?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                recycleView.scrollToPosition(0)
            }

        })
        recyViewLayoutManager = LinearLayoutManager(context)
        recyViewLayoutManager.orientation = RecyclerView.VERTICAL
        recycleView.layoutManager = recyViewLayoutManager

        recycleView.addItemDecoration(GrayItemLine())
        (recycleView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycleView.adapter = adapter
        // Only these view ids reach the child-click listener below. An id handled in the when but
        // missing here never fires.
        adapter.addChildClickViewIds(R.id.pinglun_img,R.id.pinglun,R.id.quanbupinglun,R.id.pinglunstr1,
                R.id.pinglunstr2,R.id.pinglunstr3,R.id.zhuanfa_img,R.id.zhuanfa,R.id.head,R.id.name,R.id.title,R.id.guanzhu,R.id.university,R.id.rl_university_wrap)
        adapter.setOnItemChildClickListener { adapter, view, pos ->
            when(view.id) {
                R.id.pinglun_img,R.id.pinglun,R.id.quanbupinglun,R.id.pinglunstr1,
                R.id.pinglunstr2,R.id.pinglunstr3 -> {
                    //点击显示用户评论信息列表
                    currentClickItem = pos
                    this@RecycledataFragment2.adapter.setMClickPosition(pos)
                    XPopup.Builder(context as Activity).moveUpToKeyboard(false).hasShadowBg(false).asCustom(CommentListPop(context as Activity, this@RecycledataFragment2.adapter.data[pos].dynamicInfo, null)).show()
                }
                R.id.guanzhu -> {
                    //点到关赚
                    var position = scrollMap[channelId]?:0
                        val mainItem = this@RecycledataFragment2.adapter.getItem(pos)
                        val childAt = recycleView.findViewHolderForAdapterPosition(pos) as? BaseViewHolder
                        this@RecycledataFragment2.adapter.setMindPositon(position)

                    val firstItem = recyViewLayoutManager.findFirstVisibleItemPosition()
                    val lastItem = recyViewLayoutManager.findLastVisibleItemPosition()
                    if(null != childAt)
                        this@RecycledataFragment2.adapter.guanzhuClick(mainItem,childAt)
                    this@RecycledataFragment2.adapter.notifyItemRangeChanged(firstItem, lastItem - firstItem + 1);

                }
                R.id.zhuanfa, R.id.zhuanfa_img ->{
                    //点到转发
                    val mainItem = adapter.getItem(pos) as MainRecycDataEntity
                    val bundle = Bundle()
                    val shareIntentEntity = ShareIntentEntity()
                    if(null != mainItem.dynamicInfo) {
                        val dynamicInfoBean = mainItem.dynamicInfo
                        shareIntentEntity.dynamicId = dynamicInfoBean.dynamicId
                        shareIntentEntity.dynamicType = dynamicInfoBean.dynamicType
                        shareIntentEntity.title = dynamicInfoBean.dynamicContent
                        shareIntentEntity.likeNum = dynamicInfoBean.likeNum
                        shareIntentEntity.commentNum = dynamicInfoBean.totalCommentNum
                        val videoInfoBean = dynamicInfoBean.videoInfo
                        if(null != videoInfoBean) {
                            shareIntentEntity.coverUrl = videoInfoBean.coverUrl
                            shareIntentEntity.time = videoInfoBean.time
                            shareIntentEntity.width = videoInfoBean.coverW
                            shareIntentEntity.height = videoInfoBean.coverH
                        }
                        val userInfoBean = dynamicInfoBean.userInfo
                        if(null != userInfoBean) {
                            shareIntentEntity.nikeName = userInfoBean.accountNickName
                            shareIntentEntity.dynamicUserId = userInfoBean.userId
                            shareIntentEntity.firstUserId = userInfoBean.userId
                            shareIntentEntity.avatarUrl = userInfoBean.headAvatar
                            shareIntentEntity.orgName = userInfoBean.orgName
                        }
                        shareIntentEntity.channelId = channelId
                        shareIntentEntity.setForwardSite("0")
                        // Image posts share as type "4", with the image count and the first image
                        // as cover. Everything else shares as "0", with the video fields filled in
                        // above.
                        if("image" == dynamicInfoBean.dynamicType){
                            shareIntentEntity.shareType = "4"
                            shareIntentEntity.imageNum = mainItem.dynamicInfo?.imgList?.size.toString()
                            mainItem.dynamicInfo?.imgList?.let {
                                shareIntentEntity.coverUrl = it[0].url
                            }
                        }else{
                            shareIntentEntity.shareType = "0"
                        }
                    }

                    bundle.putParcelable("data",shareIntentEntity)
                    val shareDialog = ShareDialog()
                    shareDialog.setArguments(bundle)// 传递数据
                    shareDialog!!.setOnShareListener(object : ShareDialog.OnShareListener {
                        override fun shareResult() {

                        }

                        override fun onDelete(s: String?) {
                            XPopup.Builder(activity).asCustom(UpdateDialog(activity!!, object : UpdateDialog.SureListener {
                                override fun onSure() {
                                    // Without a network only a toast is shown and no request is
                                    // sent.
                                    if(!NetworkUtil.isNetAvailable(context)){
                                        ToastUtils.showToastErrorText(context!!.resources.getString(R.string.net_error_delete_dynamic))
                                    }else{
                                        deleteDynamicRequest(s)
                                    }
                                }
                            }).setContentStr("确定删除吗？")
                                    .setCancleStr("取消")
                                    .setSureStr("删除")).show()
                        }

                        override fun shiled(dynamicId: String?, dynamicType: String?) {
                            shieldRequest(dynamicId, dynamicType)
                        }
                    })
                    shareDialog?.show(fragmentManager!!,"share_dialog")
                    // Remembered for deleteDynamic, which removes this row once the server
                    // confirms the delete.
                    shareIndex = pos
                }
                R.id.head, R.id.name -> {
                    val data = adapter.getItem(pos) as MainRecycDataEntity
                    val intent = Intent(context, SchoolSpaceActivity2::class.java)
                    data.dynamicInfo?.userInfo?.let {
                        intent.putExtra("userId", it.userId);
                        intent.putExtra("from", VideoDetailActivity.FROM_HOME)
                    }
                    startActivity(intent)
                }
                R.id.title -> {
                    go2Detail(pos)
                }
                R.id.university, R.id.rl_university_wrap -> {
                    val data = adapter.getItem(pos) as MainRecycDataEntity
                    NavigationUtils.go2SchoolSpace(activity, data.dynamicInfo?.userInfo?.orgId)
                }
            }
        }
        //点击条目进入详情页面
        adapter.setOnItemClickListener { adapter, view, pos ->
            go2Detail(pos)
        }
        smart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if(adapter.data.size>0){
                    // Paging is by cursor: endTime is the createTime of the last loaded item.
                    // pageNum only tracks how many full pages the scroll listener expects.
                    op.put("endTime", adapter.data.get(adapter.data.size - 1).dynamicInfo!!.createTime)
                    getdata(2, false)
                    pageNum++
                }
            }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // endTime "0" is the value used on first load, so the request starts over instead
                // of continuing after the last item.
                op.put("endTime","0")
                getdata( 1, true)
                pageNum =1
                scrollImgPaly = null
            }
        })
        smart.setRefreshHeader(MylClassicsHeader(activity as Context?))
        ClassicsFooter.REFRESH_FOOTER_NOTHING = ""
        smart.setRefreshFooter(ClassicsFooter(activity as Context?))
        recycleView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            private var lastVisiblePosition: Int = 0

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // The next page loads once that value reaches itemCount - 3 (17 of 20 items), and
                // only while the list holds at least pageNum full pages. With pageNum 3 and 27
                // items, 27 < 30 stops it after a short page. This runs on every scroll-state
                // change, not only at idle.
                if (lastVisiblePosition == recyclerView.adapter?.itemCount!! -3 && adapter.data.size>=pageNum*pageSize) {
                    pageNum++
                    op.put("endTime", adapter.data.get(adapter.data.size - 1).dynamicInfo!!.createTime)
                    getdata(2, false)
                }
            }

            override fun onScrolled(recyclerV: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerV, dx, dy)
                val layoutManager = recyclerV.layoutManager as LinearLayoutManager
                //目前第一个可见子条目
                val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
                //目前可见子条目的个数
                val visibleItemCount = layoutManager.findLastCompletelyVisibleItemPosition() - firstItemPosition
                // lastVisiblePosition works out to the last completely visible position plus one.
                // With first 4 and last complete 6 it is 4 + (6 - 4) + 1 = 7. When no row is
                // completely visible, the last-complete call gives -1, so the sum is 0.
                lastVisiblePosition = firstItemPosition + visibleItemCount + 1

            }

        })
        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var visibleRange = -1
            private var firstVisible = -1
            private var lastVisible = -1
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // 0 is RecyclerView.SCROLL_STATE_IDLE, so selection runs only once scrolling
                // stops.
                if (newState == 0) {
                    firstVisible = recyViewLayoutManager.findFirstVisibleItemPosition()
                    lastVisible = recyViewLayoutManager.findLastVisibleItemPosition()
                    // -1 means no rows are laid out.
                    if (lastVisible < 0) {
                        return
                    }
                    visibleRange = lastVisible - firstVisible

                    LogUtils.d("eddVisibleItem    " + lastVisible + "  首页滑动停止")
                    if (adapter.data.size > 0) {
                        playerPause(recyViewLayoutManager)
                        val topList = ArrayList<Int>()
                        if (visibleRange >= 0) {
                            // h is a child index in layout order, not an adapter position. Each
                            // child adds one entry: the on-screen height of its container, or 0 if
                            // it has no container, ends above the top edge, starts below
                            // AppConstants.visibleBottom, or getGlobalVisibleRect reports it
                            // hidden.
                            for (h in 0..visibleRange){
                                if (recyclerView.getChildAt(h) != null) {
                                    if (recyclerView.getChildAt(h).findViewById<View>(R.id.container) != null) {
                                        val mm = Rect()
                                        var container = recyclerView.getChildAt(h).findViewById(R.id.container) as FrameLayout
                                        val localVisibleRect = container.getGlobalVisibleRect(mm)
                                        val bottomemv = mm.bottom
                                        val topemv = mm.top
                                        if (bottomemv >= 0 && topemv <= AppConstants.visibleBottom && localVisibleRect) {
                                            topList.add(bottomemv - topemv)
                                        } else {
                                            topList.add(0)
                                        }
                                    } else {
                                        topList.add(0)
                                    }
                                } else {
                                    topList.add(0)
                                }
                            }
                        }
                        if (topList.size > 0) {
                            // With exactly three children the middle one is chosen outright,
                            // without comparing heights. No cover is clicked when child 1 already
                            // contains a view with id jzvdplayer.
                            if (topList.size == 3) {
                                //获取中间view
                                if (recyclerView.getChildAt(1).findViewById<View>(R.id.jzvdplayer) == null) {
                                    val image = recyclerView.getChildAt(1).findViewById<View>(R.id.video_cover) as AppCompatImageView
                                    var position = 0;
                                    // scrollMap and scrollImgPaly are written only when channelId
                                    // is set. Otherwise position stays 0, and the type check below
                                    // reads item 0.
                                    if (channelId != null) {
                                        scrollImgPaly = image
                                        position = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(1))!!
                                        scrollMap[channelId!!] = position
                                    }
                                    // getChildAdapterPosition returns -1
                                    // (RecyclerView.NO_POSITION) for a child with no current
                                    // adapter position. The cover is then clicked without the type
                                    // check, since adapter.data[-1] would throw.
                                    if (position < 0) {
                                        LogUtils.d("   performClick 1=" + position)
                                        image.performClick()
                                    } else {
                                        // For image posts the shared player is paused and
                                        // PlayerUtils.create is called instead of clicking a
                                        // cover.
                                        if("image" == adapter.data[position].dynamicInfo?.dynamicType) {
                                            PlayerUtils.onPause()
                                            PlayerUtils.create(context)
                                            LogUtils.d("   video onPause")
                                        }else {
                                            LogUtils.d("   performClick 1=" + position)
                                            image.performClick()
                                        }
                                    }

                                    lastLoopPosition = position
                                }
                            } else {
                                LogUtils.d("top value =$topList")

                                // This picks the first child whose visible height exceeds child
                                // 0's, not the tallest, because top is never raised. [120, 300,
                                // 500] gives index 1, and [300, 120] keeps index 0.
                                var top = topList[0]
                                var posm = 0
                                for (m in topList.indices) {
                                    if (top < topList[m]) {
                                        posm = m
                                        break
                                    }
                                }

                                var end = posm
                                LogUtils.d("   end $end")

                                if (recyclerView.getChildAt(end) != null && recyclerView.getChildAt(end).findViewById<View>(R.id.jzvdplayer) == null) {
                                    val image = recyclerView.getChildAt(end).findViewById<View>(R.id.video_cover) as AppCompatImageView
                                    var position = 0;
                                    if (channelId != null) {
                                        scrollImgPaly = image
                                        position = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(end))!!
                                        scrollMap[channelId!!] = position
                                    }
                                    if (position < 0) {
                                        LogUtils.d("   performClick 2=" + position)
                                        image.performClick()
                                    } else {
                                        if("image" == adapter.data[position].dynamicInfo?.dynamicType) {
                                            PlayerUtils.onPuaseOnlyOnce()
                                            PlayerUtils.create(context)
                                            LogUtils.d("   video onPause 2")
                                        }else {
                                            LogUtils.d("   performClick 2=" + position)
                                            image.performClick()
                                        }
                                    }

                                    lastLoopPosition = position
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

        // The base parameters are in place before any request. The cached list loads only if the
        // fragment is visible at this point.
        op.put("type", "fenvino_service_app_resList")
        op.put("partId", arguments?.getString("pos"))
        op.put("endTime", "0")
        op.put("pageSize", pageSize.toString())
        if (isVisible) {
            recycleDataCacheModel?.getRequestChaceDataAndLoad(true)
        }
        subscribe()

    }

    var lastLoopPosition = -1
    /**
     * A negative mPlayPosition means nothing is playing. Otherwise the player is released only
     * when its row lies outside [first, last], and that row is then rebound.
     */
    fun playerPause(layoutManager: LinearLayoutManager) {
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        var position = adapter.mPlayPosition

        if (position >= 0 && (position < first || position > last)) {
            Jzvd.releaseAllVideos()
            adapter.notifyItemChanged(position)

        }
    }

    /**
     * 删除刷出数据
     */
    private fun deleteDynamic(dynamicId: String?) {
        // shareIndex is the row the share dialog opened for. The list may be refreshed or
        // shortened before the delete succeeds. So the row is removed only while the index is in
        // range and its dynamicId still matches; otherwise nothing changes.
        if (shareIndex < adapter.data.size) {
            var mainItem = adapter.data[shareIndex]
            val id = mainItem.dynamicInfo?.dynamicId

            if (dynamicId == id) {
                Jzvd.releaseAllVideos()
                adapter.data.removeAt(shareIndex)
                adapter.notifyItemRemoved(shareIndex)

                recycleDataCacheModel?.deleteDynamic(dynamicId)
            }
        }
    }

    fun finishLoadMoreAndRefresh(){
        smart!!.finishLoadMore()
        smart!!.finishRefresh()
    }

    /**
     * loadingtype 1 replaces the list and 2 appends to it. issfresh only decides whether an empty
     * list sets errorType 2 up front.
     */
    fun getdata(loadingtype: Int, issfresh: Boolean) {
        var num = adapter.data?.size
        if(num==0 && !issfresh){
            loading.errorType=2
        }
        val mRequest = MRequest("fenvino_service_app_resList")
        // This is written into the shared map, so every later request carries it.
        op.put("version","2.0")
        RetrofitClient.getInstance().create(CommentApi::class.java).fenvino_service_app_resList(op)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MylObserver<List<MainRecycDataEntity>, MRequest>() {
            override fun onNext(res: MbaseResponse<List<MainRecycDataEntity>>) {
                    super.onNext(res)
                    // Both indicators are finished, whichever one started the call.
                    finishLoadMoreAndRefresh()
                    val mainEntities = res.data

                    // Any other code leaves the list as it is and only shows the server's desc.
                    if (res.code == "00000") {
                            if (loadingtype == 1) { //refresh
                                if (mainEntities != null && mainEntities.size > 0) {
                                    adapter.setNewInstance(mainEntities.toMutableList())
                                    // The loading state getdata set gives way to the list.
                                    loading.errorType = 4
                                    // Autoplay after a refresh happens only for the channel
                                    // selected in TanMainFragment.
                                    if (channelId == TanMainFragment.selectChannleId && currentType == "video")
                                        play()
                                } else {
                                    adapter.data?.clear()
                                    adapter.notifyDataSetChanged()
                                    loading.errorType=3
                                    smart.finishRefreshWithNoMoreData()
                                }
                            }else if (loadingtype == 2) { //loadmore
                                // A page shorter than pageSize ends load-more: with pageSize 10, a
                                // page of 7 or a null page stops it. Items that did arrive are
                                // still appended.
                                if (mainEntities == null || mainEntities.size < pageSize)
                                    smart.finishLoadMoreWithNoMoreData()
                                if (mainEntities != null && mainEntities.size >= 1) {
                                    adapter.setMindPositon(-1)
                                    adapter.addData(mainEntities)
                                }
                            }
                    } else {
                        ToastUtils.showToastText(res.desc)
                    }
            }

            override fun onError(e: Throwable) {
                super.onError(e)

                finishLoadMoreAndRefresh()
                loading.errorType=1
            }
            override fun onType(): MRequest {
                return mRequest
            }
        })

    }

    fun resumePlay() {
        // The saved row resumes only if it is in range and a video. If container_video has exactly
        // three children and the shared player's currentId is this dynamic, the existing player is
        // put back; any other id restarts by clicking the cover. All other cases resume the shared
        // player as is.
        var position = scrollMap[channelId]?:0
        LogUtils.e("resumePlay===$position")
        if(position>=0&&position<adapter.data.size&&"video" == adapter.data[position].dynamicInfo?.dynamicType){
            val viewHolderForPosition = recycleView.findViewHolderForAdapterPosition(position) as BaseViewHolder?
            if (viewHolderForPosition != null) {
                val frameLayout = viewHolderForPosition.getView<FrameLayout>(R.id.container_video)
                if(null != frameLayout && frameLayout.childCount == 3) {
                    val image = viewHolderForPosition.getView<AppCompatImageView>(R.id.video_cover)

                    val mainRecycDataEntity = adapter.getItem(position) as MainRecycDataEntity?
                    val jzvdStdTikTok = PlayerUtils.create(activity)
                    if(mainRecycDataEntity?.dynamicInfo?.dynamicId == jzvdStdTikTok.currentId){
                        adapter.addBack2Video(frameLayout,jzvdStdTikTok,mainRecycDataEntity,viewHolderForPosition)
                    }else{
                        image?.performClick()
                    }
                }else{
                    PlayerUtils.onResume()
                    LogUtils.e("resumePlay===onResume")

                }
            } else {
                PlayerUtils.onResume()
                LogUtils.e("resumePlay===onResume2")
            }
        }
    }

    fun preload(url:String){
        proxy?.preLoad(url, 10)
    }

    fun islateinit(): Boolean {
        // play() can be reached before onCreate builds the adapter, and this guard keeps it off
        // the lateinit.
        return ::adapter.isInitialized
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs after the fragment is attached, so context is set here. The adapter exists
        // before onViewCreated hands it to the list.
        proxy = AppApplication.ProxyHolder.getProxy(context!!)
        adapter = MainTabRecycledataadapter(context as Activity)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // setVideoImageDisplayType is static in Jzvd, so the mode applies to every player and is
        // re-applied on each start.
        if (AppConstants.videoDisplayType == "1") {
            Jzvd.setVideoImageDisplayType(0);
        } else {
            Jzvd.setVideoImageDisplayType(2);
        }
        // Only the selected channel resumes. toDetail is cleared so the next onPause pauses again.
        if (TanMainFragment.selectChannleId == channelId) {
                LogUtils.e("recycledatafragment onStart===" + PlayerUtils.isPaused)
                if (!PlayerUtils.isPaused && !AppConstants.blockAutoPlay) {
                        resumePlay()
                    PlayerUtils.isPaused = false
                }
            toDetail = false
        }

    }

    override fun onResume() {
        super.onResume()

    }

    override fun onPause() {
        super.onPause()

        if (TanMainFragment.selectChannleId == channelId) {
                LogUtils.e("onPause===")
                // When the pause comes from go2Detail, toDetail is true and the player is left
                // running.
                if (!toDetail) {

                    PlayerUtils.onPause()

                }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        unsubscribe()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    //接受广播，重新加载数据
    fun subscribe() {
        subscription = RxBus.getDefault().toObservable(RxEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->

                    //刷新广播
                    if (event.action == "ACTION_REFRESH") {
                        LogUtils.e("广播ACTION_REFRESH")
                        // Events carry the target channel id as a String, and other channels
                        // ignore them. Data that is null or not a String casts to null, which
                        // matches when channelId is also null.
                        if((event.data as? String) == channelId){
                            Jzvd.releaseAllVideos()
                            scrollImgPaly = null
                            op.put("endTime", "0")
                            getdata( 1, true)//首页请求数据
                            // scrollImgPaly is cleared so ACTION_AUTO_PLAY cannot click a cover
                            // view from before the reload.
                            recycleView.scrollToPosition(0)
                        }
                    }
                    //点击Tab刷新列表
                    else if (event.action == "ACTION_REFUSH_CHANNLE") {
                                LogUtils.e("广播 ACTION_REFUSH_CHANNLE=" + event.data)
                                    if((event.data as? String) == channelId){
                                        val p = scrollMap[channelId!!]
                                        // This is called only when the channel has a saved
                                        // position past the first row.
                                        if(p != null && p > 0) {
                                            Jzvd.goOnPlayOnPause()
                                        }
                                        scrollImgPaly = null
                                        recycleView.scrollToPosition(0)
                                        smart.autoRefresh()//刷新首页
                                        adapter.setReFresh(true)
                                    }

                    }
                    //登录以后刷新
                    else if (event.action == "ACTION_LOGIN") {
                            // op is rebuilt rather than edited, so the entries from getBaseData
                            // are taken afresh. The keys below repeat those set in onViewCreated
                            // and must stay in step with them. "version" is added again by
                            // getdata.
                            op = RetrofitClient.getBaseData(HashMap<String, String?>(),"")
                            op.put("type", "fenvino_service_app_resList")
                            op.put("partId", arguments?.getString("pos"))
                            op.put("endTime", "0")
                            op.put("pageSize", pageSize.toString())

                            smart.autoRefresh()
                    } else if (event.action == "ACTION_AUTO_PLAY") {
                        //视频播放
                        LogUtils.e("ACTION_AUTO_PLAY======")
                        if (TanMainFragment.selectChannleId == channelId) {
                            // This is queued on the view's message queue, so it runs after work
                            // already posted, such as a pending layout, and the holder lookup sees
                            // current rows.
                            recycleView.post(object : Runnable {
                                override fun run() {
                                    var position = scrollMap[channelId] ?: 0
                                    // A saved position past the end falls back to 0. A position
                                    // equal to size passes through and simply finds no holder.
                                    if (position > adapter.data.size) {
                                        position = 0
                                    }
                                    // The cover chosen by the last idle scroll takes priority over
                                    // the saved position.
                                    if (scrollImgPaly != null) {
                                        scrollImgPaly?.performClick()
                                    } else {
                                        var vh = recycleView.findViewHolderForAdapterPosition(position) as BaseViewHolder?
                                        if (vh != null) {
                                            val video = vh.getView<AppCompatImageView>(R.id.video_cover)
                                            video?.performClick()
                                        }
                                    }

                                }
                            })
                        }
                    } else if (event.action == "ACTION_HOME_RECOVER") {
                            if (TanMainFragment.selectChannleId == channelId) {
                                val p = scrollMap[channelId] ?: 0
                                adapter.notifyItemChanged(p)

                            }

                    } else if (event.action == "ACTION_COM_HOME") {                        if (TanMainFragment.selectChannleId == channelId) {

                            adapter.setMindPositon(currentClickItem)

                            adapter.notifyItemChanged(currentClickItem)
                            LogUtils.d("com from home---notifyItemChanged")
                        }
                    }else if (event.action == "ACTION_COM_HOME_FORM_DETAIL") {
                        if (TanMainFragment.selectChannleId == channelId) {

                            val mainItem = adapter.getItem(currentClickItem)
                            if(null == mainItem?.dynamicInfo?.comment)
                                mainItem?.dynamicInfo?.comment = ArrayList()
                            val options = event.data
                            val bean = options as? MainRecycDataEntity.DynamicInfoBean.CommentBean
                            // Only level "1" events touch commentNum and the inline comment list.
                            // A positive num appends the bean and adds 1; anything else subtracts
                            // 1 and removes the comment by id. A missing count counts as 0, and
                            // Integer.parseInt throws on non-numeric text.
                            if("1"==bean?.level) {
                                var commentNum: Int = mainItem?.dynamicInfo?.commentNum?.let{Integer.parseInt(it)} ?: 0
                                if(bean.num>0) {
                                    //将bean 增加到本地，并且列表评论数+1
                                    mainItem?.dynamicInfo?.comment?.add(bean)
                                    commentNum += 1
                                }else{
                                    commentNum-=1
                                    //如果是一级评论，移除 mainItem 中同评论 id 的数据
                                    removeLevel1Comment(mainItem, bean.commentId)
                                }
                                mainItem?.dynamicInfo?.commentNum = commentNum.toString()

                            }

                            // totalCommentNum moves by bean.num at every level, so it can fall:
                            // "12" with num -3 becomes "9". A missing bean adds 0.
                            var totalCommentNum: Int = mainItem?.dynamicInfo?.totalCommentNum?.let{Integer.parseInt(it)} ?: 0
                            totalCommentNum += bean?.num?:0
                            mainItem?.dynamicInfo?.totalCommentNum = totalCommentNum.toString()
                            adapter.notifyItemChanged(currentClickItem)

                        }
                    }  else if (event.action == "ACTION_COLLECTION_HOME_FORM_DETAIL") {
                        // Rows without a holder are not updated by this event. Null data ends
                        // handling of this event only.
                        if (TanMainFragment.selectChannleId == channelId&&currentClickItem>=0) {
                            if(currentClickItem<adapter.data.size) {
                                val mainItem = adapter.getItem(currentClickItem) as MainRecycDataEntity?
                                val options = event.data
                                if (options == null) {
                                    return@subscribe
                                }
                                val bean = options as Int
                                val holder = recycleView.findViewHolderForAdapterPosition(currentClickItem) as? BaseViewHolder
                                if (holder != null) {
                                    adapter.changeCollectionNum(bean, mainItem, holder)
                                }
                            }
                        }
                    } else if (event.action == "ACTION_LIKE_HOME_FORM_DETAIL") {

                        if (TanMainFragment.selectChannleId == channelId&&currentClickItem>=0) {
                            if(currentClickItem<adapter.data.size) {
                                val mainItem = adapter.getItem(currentClickItem) as MainRecycDataEntity?
                                val options = event.data
                                if (options != null) {
                                    val bean = options as Int
                                    val holder = recycleView.findViewHolderForAdapterPosition(currentClickItem) as? BaseViewHolder
                                    if (holder != null) {
                                        adapter.changeLikeNum(bean, mainItem, holder)
                                    }
                                }
                            }
                        }
                        recycleView.scrollY
                    } else if(event.action == "ACTION_FOCUS_HOME_FORM_DIPAN" && event.data != null){
                        val bean = event.data as? EventEntity

                        // This is applied on every channel, not only the selected one, so one
                        // user's follow state matches across lists.
                        adapter.notifyAllFocus(bean?.userId, bean?.isAttention)
                    }

                }
        DisposableManager.add(subscription)
    }

    /**
     * 如果是一级评论，移除 mainItem 中同评论 id 的数据
     */
    private fun removeLevel1Comment(mainItem: MainRecycDataEntity, commentId: String) {
        // Ids that StringUtils.isTrimEmpty accepts leave the list untouched.
        if(!StringUtils.isTrimEmpty(commentId)){
            val comments: MutableList<MainRecycDataEntity.DynamicInfoBean.CommentBean> = mainItem.dynamicInfo.comment
            for (next in comments) {
                if(commentId == next.commentId){
                    // Returning right after remove stops the for-each before its iterator sees the
                    // changed list, which would throw ConcurrentModificationException. Only the
                    // first comment with that id is removed.
                    comments.remove(next)
                    return
                }
            }
        }
    }

    fun unsubscribe() {
        DisposableManager.remove(subscription)
    }

    // 初始化缓存model
    private fun initCacheModel() {
        recycleDataCacheModel = RecycleDataCacheModel("fenvino_service_app_resList",channelId)
        recycleDataCacheModel?.setiBaseModelListener(object : IBaseModelListener<MbaseResponse<List<MainRecycDataEntity>>> {
            override fun onSuccess(response: MbaseResponse<List<MainRecycDataEntity>>?, isCacheData: Boolean) {
                // An empty or null response leaves the current list untouched.
                if (response != null && (response.data != null) && (response.data!!.size > 0 )) {
                    response.data?.let {
                        adapter.setNewInstance(it as MutableList<MainRecycDataEntity>)
                    }
                }
            }

            // This loads as a replace (type 1) but not as a pull refresh, so an empty list sets
            // errorType 2 first.
            override fun onLoad() {
                getdata(1, false)
            }

        })
    }

    /**
     * currentClickItem lets the detail-return events update this row. toDetail stops onPause from
     * pausing the player. scrollMap records the row for resumePlay.
     */
    private fun go2Detail(pos:Int) {
        val data = adapter.getItem(pos) as MainRecycDataEntity
        currentClickItem = pos
        adapter.setMindPositon(-1)
        toDetail = true
        scrollMap!![channelId!!] = pos
        if ("image" == data.dynamicInfo?.dynamicType) {
            go2ImageDetail(pos, data)
        }else {
            adapter.notifyItemChanged(pos)
            val intent = Intent(context, VideoDetailActivity::class.java)
            intent.putExtra("resid", (adapter.getItem(pos) as MainRecycDataEntity).dynamicInfo?.dynamicId)
            // getProxyUrl routes playback through the local HttpProxyCacheServer, the same cache
            // that preload fills.
            intent.putExtra("url", proxy?.getProxyUrl("https://media.example/v1/AUTH_ACCOUNT_ID/" + (adapter.getItem(pos) as MainRecycDataEntity).dynamicInfo?.videoInfo?.url).toString())
            intent.putExtra("coverurl", (adapter.getItem(pos) as MainRecycDataEntity).dynamicInfo?.videoInfo?.coverUrl)
            val width: Int?
            val height: Int?
            width = (adapter.getItem(pos) as MainRecycDataEntity).dynamicInfo?.videoInfo?.coverW?.let { Integer.parseInt(it) }
            height = (adapter.getItem(pos) as MainRecycDataEntity).dynamicInfo?.videoInfo?.coverH?.let { Integer.parseInt(it) }
            intent.putExtra("from",VideoDetailActivity.FROM_HOME)
            intent.putExtra("width",width)
            intent.putExtra("height",height)
            intent.putExtra("from_home",true)
            startActivity(intent)
        }
    }

    private fun go2ImageDetail(pos: Int,data: MainRecycDataEntity?){
        val intent = Intent(context, ImageDetailActivity::class.java)
        val width = data?.dynamicInfo?.imgList?.get(0)?.imgW?.let { Integer.parseInt(it) }
        val height = data?.dynamicInfo?.imgList?.get(0)?.imgH?.let { Integer.parseInt(it) }
        val url = data?.dynamicInfo?.imgList?.get(0)?.url
        intent.putParcelableArrayListExtra("images",data?.dynamicInfo?.imgList)
        intent.putExtra("coverurl", url)
        intent.putExtra("resid", data?.dynamicInfo?.dynamicId)
        intent.putExtra("from",VideoDetailActivity.FROM_HOME)
        intent.putExtra("width",width)
        intent.putExtra("height",height)
        intent.putExtra("from_home",true)
        intent.putExtra("resType",data?.dynamicInfo?.dynamicType)
        startActivity(intent)
    }

    fun play(){
        if(islateinit()) {
            if (adapter.itemCount > 0) {
                val topList = ArrayList<Int>()
                LogUtils.d("recycleview.childcount" + recycleView.childCount)
                for (h in 0 until recycleView.childCount) {
                    if (recycleView.getChildAt(h) != null) {
                        if (recycleView.getChildAt(h).findViewById<View>(R.id.container) != null) {
                            val mm = Rect()
                            // Heights here are measured on video_cover2 against the screen minus
                            // the bottom bar. The idle-scroll pass measures container against
                            // AppConstants.visibleHeight instead.
                            var videoCover = recycleView.getChildAt(h).findViewById(R.id.video_cover2) as AppCompatImageView
                            videoCover.getGlobalVisibleRect(mm)
                            val height = videoCover.height

                            LogUtils.d(" " + h + "      top=" + mm.top + "    bottm=" + mm.bottom + "   height=" + height + "  比例" + (mm.bottom - mm.top) + " ")
                            val bottomemv = mm.bottom
                            val topemv = mm.top
                            if (bottomemv >= 0 && topemv <= AppConstants.screenHeight - AppConstants.bottomOffset) {
                                topList.add(bottomemv - topemv)
                            } else {
                                topList.add(0)
                            }
                        } else {
                            topList.add(0)
                        }
                    } else {
                        topList.add(0)
                    }
                }

                if (topList.size > 0) {
                    if (topList.size == 3) {
                        //获取中间view
                        if (recycleView.getChildAt(1).findViewById<View>(R.id.jzvdplayer) == null) {
                            val image = recycleView.getChildAt(1).findViewById<View>(R.id.video_cover) as AppCompatImageView
                            image.performClick()

                        }
                    } else {

                        var top = topList[0]
                        var posm = 0
                        // Unlike the idle-scroll pass, top is raised on each win, so this keeps
                        // the tallest visible cover. Ties keep the earlier child, so [200, 450,
                        // 450, 0] gives index 1.
                        for (m in topList.indices) {
                            if (top < topList[m]) {
                                top = topList[m]
                                posm = m
                            }
                        }

                        var end = posm
                        LogUtils.d("   end $end bottm=")

                        if (recycleView.getChildAt(end).findViewById<View>(R.id.jzvdplayer) == null) {
                            val image = recycleView.getChildAt(end).findViewById<View>(R.id.video_cover) as AppCompatImageView
                            image.performClick()
                        }else{
                            var player = recycleView.getChildAt(end).findViewById(R.id.jzvdplayer) as JzvdStdTikTok?
                        }
                    }
                }

            }
        }
    }

    /**
     * This runs on GlobalScope, so it is not cancelled with the fragment. The returned Job is the
     * only handle to stop it.
     */
    fun CacheVideo(list: List<MainRecycDataEntity>): Job = GlobalScope.launch(Dispatchers.IO) {
        for( item in list){
            item.dynamicInfo?.videoInfo?.url?.let { proxy?.preLoad(it, 10) }
        }
    }

    private fun shieldRequest(dynamicId: String?, dynamicType: String?) {
        val map = RetrofitClient.getBaseData(HashMap<String, String?>(),"fenvino_service_pass_dynamic_shield")
        map.put("dynamicId", dynamicId)
        map.put("dynamicType", dynamicType)
        // The dialog is dismissed in onNext and onError. The server's desc is shown whatever its
        // code.
        showProgress()
        RetrofitClient.getInstance().create(DynamicShieldService::class.java)
                .fenvino_service_pass_dynamic_shield(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MylObserver<Any, MRequest>() {

                    override fun onComplete() {
                        super.onComplete()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        ToastUtils.showToastText("屏蔽失败！")
                        dissProgress()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)

                    }

                    override fun onNext(res: MbaseResponse<Any>) {
                        super.onNext(res)
                        ToastUtils.showToastText(res.desc)
                        dissProgress()

                    }

                    override fun onType(): MRequest? {
                        return MRequest("fenvino_service_pass_dynamic_shield")
                    }

                })
    }

    open fun showProgress() {
        // One dialog is created lazily and reused.
        if (loadingProgress == null) {
            loadingProgress = LoadingDialog(activity)
        }
        if (!loadingProgress!!.isShowing) {
            loadingProgress!!.show()
        }
    }

    open fun dissProgress() {
        if (loadingProgress != null) {
            if (loadingProgress!!.isShowing) {
                loadingProgress!!.dismisss()
            }
        }
    }

    fun deleteDynamicRequest(dynamicId:String?){
        // The row is removed only in onSuccess; onError leaves the list as it is.
        DynamicDeleteRequest().deleteDynamicRequest(activity,dynamicId,"video", object: DynamicDeleteRequest.DeleteCallback {
            override fun onError() {

            }

            override fun onSuccess(str: String) {
                deleteDynamic(dynamicId)
            }

        })
    }
}
