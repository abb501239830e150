/*
 * Shows one channel's feed as a paged RecyclerView with pull-to-refresh, load-more and
 * scroll-driven video autoplay. onCreate builds the adapter and subscribes to RxBus events.
 * onViewCreated reads the channel from arguments, wires the list, the refresh layout and two
 * scroll listeners, and fills the shared option map. When the fragment is visible, it also asks
 * RecycleDataCacheModel for cached data, whose listener can show that data and whose onLoad starts
 * getdata. getdata posts option, where pagingParam selects the first or a later page, and
 * LoadObserver merges the reply into the adapter and updates pagingParam and the state layout. The
 * companion scrollMap keeps, per channel id, the adapter position last autoplayed or opened;
 * resumePlay, bus events and the follow button read it. Bus handlers and play helpers use lateinit
 * views, so they depend on onViewCreated having run.
 */
package com.fenvino.android.ui.main

import android.app.Activity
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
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
import com.fenvino.android.entity.MainRecycEntity
import com.fenvino.android.entity.ShareIntentEntity
import com.fenvino.android.entity.mainPartentity
import com.fenvino.android.qiyin.R
import com.fenvino.android.share.ShareDialog
import com.fenvino.android.shortvideo.JzvdStdTikTok
import com.fenvino.android.ui.adapter.MainTabRecycleMultipleAdapter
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
import com.fenvino.android.utils.VideoNavigator
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.fenvino.android.binding.viewadapter.recyclerview.GrayItemLine
import me.fenvino.android.bus.DisposableManager
import me.fenvino.android.bus.RxBus
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.NetworkUtil
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.model.ModelListener
import me.fenvino.android.utils.AppConfig
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.ToastUtils

/**
 * Most state is exposed through get/set pairs, which is how the nested LoadObserver and other
 * callers reach this fragment.
 */
class RecycledataFragment : RxFragment() {
    // Handles the response of getdata: type 1 replaces the list, type 2 appends to it.
    private fun createDataObserver(type: Int, isRefresh: Boolean, request: MRequest?): MylObserver<MainRecycEntity, MRequest> =
        object : MylObserver<MainRecycEntity, MRequest>() {
            // Load-more stays on only while the list holds at least pageNum pages of pageSize
            // rows. For example, page 2 with 20 per page needs 40 rows, so 35 rows turns load-more
            // off. Insertion rows count toward that size.
            override fun onComplete() {
                finishLoadMoreAndRefresh()
                if (adapter.data.size < pageNum * pageSize) {
                    smartRefreshLayout.setEnableLoadMore(false)
                } else {
                    smartRefreshLayout.setEnableLoadMore(true)
                }
                // disposable holds the live subscription from onSubscribe until completion.
                disposable = null
            }

            // Only an empty list switches to error state 1. Rows already shown stay in place.
            override fun onError(e: Throwable) {
                super.onError(e)
                finishLoadMoreAndRefresh()
                LogUtils.d("onError" + e.message)
                if (adapter.data.size == 0) {
                    loading.setErrorType(1)
                }
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                disposable = d
            }

            // Status "0" is treated as success. Any other status goes to TokenManager.dealtoken,
            // whose onRequest repeats the same getdata call.
            override fun onNext(listMbaseResponse: MbaseResponse<MainRecycEntity>) {
                if ("0" == listMbaseResponse.status) {
                    if (type == 1) {
                        val data = listMbaseResponse.data
                        if (data != null) {
                            recycleDataCacheModel?.saveRequestChaceData(listMbaseResponse)
                            // Resets the adapter's remembered position to the top, because the
                            // list is about to be replaced.
                            adapter.setMindPositon(0)
                            addInsertionData(data)
                            adapter.setList(data.dynamicList)
                            // On a visible fragment with no autoplay cover chosen yet, the first
                            // row's holder is looked up inside post, once the list has laid out
                            // the new rows, and its cover is stored. For the selected channel,
                            // scrollMap is set to 0 unless that first item is already the one
                            // playing.
                            if (isVisible) {
                                val dynamicList = listMbaseResponse.data?.dynamicList
                                if (dynamicList != null && dynamicList.size > 0 && scrollImgPaly == null) {
                                    recycleView.post {
                                        val holder = recycleView.findViewHolderForLayoutPosition(0) as? BaseViewHolder
                                        currentHolder = holder
                                        firstImgPaly = holder?.getView<AppCompatImageView>(R.id.video_cover)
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
                    // pagingParam keeps its previous value when the reply carries none. It is the
                    // cursor sent with the next load-more.
                    pagingParam = listMbaseResponse.data?.pagingParam ?: pagingParam
                    val dynamicList = listMbaseResponse.data?.dynamicList
                    if (dynamicList != null && dynamicList.size > 0) {
                        // addMylFooterView receives the page number, the page size and the size of
                        // this reply's list.
                        adapter.addMylFooterView(pageNum, pageSize, listMbaseResponse.data.dynamicList.size)
                    }
                    // After a success, an empty list shows state 3 with the server's desc, and a
                    // non-empty list shows state 4.
                    if (adapter?.data?.size == 0) {
                        loading.setStateContent(listMbaseResponse.desc)
                        loading.setErrorType(3)
                    } else {
                        loading.setErrorType(4)
                    }
                } else {
                    activity?.let {
                        var isCurrentChannel = false
                        // isCurrentChannel is true only for a channel whose isLogin is "0" and
                        // which is the selected tab. It is passed on to dealtoken.
                        if ("0" == channelBean?.isLogin) {
                            if (TanMainFragment.selectChannleId == channelBean?.channelId) {
                                isCurrentChannel = true
                            }
                        }
                        TokenManager.dealtoken(listMbaseResponse, it, object : RequestCallback {
                            override fun onRequest() {
                                getdata(type, isRefresh)
                            }

                            override fun onSuccess() {
                            }
                        }, isCurrentChannel)
                    }
                }
            }

            // Hands the MRequest given to createDataObserver back to MylObserver as this request's
            // type.
            override fun onType(): MRequest? = request
        }

    // 广播
    private var subscription: Disposable? = null

    /**
     * Called from onDestroy. It passes the bus subscription to DisposableManager.remove.
     */
    fun unsubscribe() {
        DisposableManager.remove(subscription)
    }

    private lateinit var adapter: MainTabRecycleMultipleAdapter
    private lateinit var recycleView: RecyclerView
    private lateinit var smartRefreshLayout: SmartRefreshLayout
    private lateinit var loading: MylStateLayout

    private lateinit var gotop: ImageView
    /**
     * onViewCreated replaces this manager with a vertical one bound to the list. The scroll,
     * follow and pause code read this field.
     */
    private var recyViewLayoutManager = LinearLayoutManager(context)
    private var channelId: String? = null
// 频道对象
    private var channelBean: mainPartentity.ChannelListBean? = null
    /**
     * Shared request map for getdata. setRequestData fills its fixed keys, and refresh, load-more
     * and the cache's onLoad only rewrite pagingParam before each call. ACTION_LOGIN replaces the
     * whole map.
     */
    private var option = RetrofitClient.getBaseData(HashMap(), "")
    /**
     * pageNum counts the pages loaded, starting at 1. pageNum * pageSize is the row count at which
     * another page is expected.
     */
    private var pageNum = 1
    private var pageSize = 20
    private var proxy: HttpProxyCacheServer? = null
    /**
     * Set by createDataObserver's onSubscribe and cleared on completion. Other code can also reach
     * it through getDd/setDd.
     */
    private var disposable: Disposable? = null
    fun getDd(): Disposable? {
        return disposable
    }

    fun setDd(dd: Disposable?) {
        disposable = dd
    }

    companion object {
        var currentType = "video" // video 视频 image 图片
        /**
         * scrollMap is shared by every instance of this fragment and keyed by channelId. Its
         * values are adapter positions.
         */
        var scrollMap = HashMap<String, Int>() // 频道对应的索引
    }

    /**
     * Last adapter position the idle-scroll handler picked for autoplay. It is -1 until the first
     * pick and can itself be -1 when getChildAdapterPosition finds none.
     */
    private var  lastLoopPosition=-1;
    fun setScrollImgPaly(scrollImgPaly: AppCompatImageView?) {
        this.scrollImgPaly = scrollImgPaly
    }

    // 是否跳转到详情页
    private var toDetail = false
    fun getToDetail(): Boolean {
        return toDetail
    }

    fun setToDetail(toDetail: Boolean) {
        this.toDetail = toDetail
    }

    /**
     * Adapter position of the row last opened or whose comment popup was opened. The
     * ACTION_*_HOME_FORM_DETAIL and ACTION_COM_HOME events update this row.
     */
    private var currentClickItem = 0
    fun setCurrentClickItem(currentClickItem: Int) {
        this.currentClickItem = currentClickItem
    }

    fun isLoginFresh(): Boolean {
        return loginFresh
    }

    fun setLoginFresh(loginFresh: Boolean) {
        this.loginFresh = loginFresh
    }

    // 登录刷新
    private var loginFresh = false

    fun getLastLoopPosition(): Int {
        return lastLoopPosition
    }

    fun setLastLoopPosition(lastLoopPosition: Int) {
        this.lastLoopPosition = lastLoopPosition
    }

    fun getPagingParam(): String {
        return pagingParam
    }

    fun setPagingParam(pagingParam: String) {
        this.pagingParam = pagingParam
    }

    private var currentHolder: BaseViewHolder? = null
    fun getCurrentHolder(): BaseViewHolder? {
        return currentHolder
    }

    fun setCurrentHolder(currentHolder: BaseViewHolder?) {
        this.currentHolder = currentHolder
    }

    fun getOption(): MutableMap<String, String> {
        return option
    }

    fun setOption(option: MutableMap<String, String>) {
        this.option = option
    }

    fun getAdapter(): MainTabRecycleMultipleAdapter {
        return adapter
    }

    fun setAdapter(adapter: MainTabRecycleMultipleAdapter) {
        this.adapter = adapter
    }

    fun getRecycleView(): RecyclerView {
        return recycleView
    }

    fun setRecycleView(recycleView: RecyclerView) {
        this.recycleView = recycleView
    }

    fun getSmart(): SmartRefreshLayout {
        return smartRefreshLayout
    }

    fun setSmart(smart: SmartRefreshLayout) {
        smartRefreshLayout = smart
    }

    /**
     * Order matters: channelId is read before initCacheModel, which keys the cache by it. The
     * adapter built in onCreate is attached before its click listeners are set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        channelId = arguments?.getString("pos")
        channelBean = arguments?.getParcelable("channel")
        initCacheModel()

        loading = view.findViewById(R.id.loading)
        recycleView = view.findViewById(R.id.cyc)
        smartRefreshLayout = view.findViewById(R.id.main_smartrefreshlayout)
        gotop = view.findViewById(R.id.gotop)
        // Jumps straight to the first row, with no animation.
        gotop.setOnClickListener { getRecycleView().scrollToPosition(0) }
        recyViewLayoutManager = LinearLayoutManager(context)
        recyViewLayoutManager.orientation = RecyclerView.VERTICAL
        recycleView.layoutManager = recyViewLayoutManager
        recycleView.addItemDecoration(GrayItemLine())
        val itemAnimator: SimpleItemAnimator = recycleView.itemAnimator as SimpleItemAnimator
        // Turns off change animations, so notifyItemChanged rebinds a row without the cross-fade.
        itemAnimator.supportsChangeAnimations = false
        recycleView.adapter = adapter
        // Only these child ids reach onItemChildClick. A click anywhere else on a row goes to
        // onItemClick and opens the detail page.
        adapter.addChildClickViewIds(R.id.pinglun_img,R.id.pinglun,R.id.quanbupinglun,
            R.id.pinglunstr1,R.id.pinglunstr2,R.id.pinglunstr3,R.id.zhuanfa_img,
            R.id.zhuanfa,R.id.head,R.id.name,R.id.title,R.id.guanzhu,
            R.id.university,R.id.rl_university_wrap)

        adapter.setOnItemChildClickListener(object :OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                when(view.id){
                    // 添加关注
                    R.id.guanzhu->{
                        // Follow: the adapter's remembered position is set to this channel's
                        // scrollMap entry, and guanzhuClick runs on the bound holder. Then every
                        // visible row is rebound; with first 3 and last 6, the count is 6 - 3 + 1
                        // = 4 rows.
                        val startPosition = scrollMap[getChannelId()] ?: 0  //当前滑动位置
                        val item = getAdapter().getItem(position) as MainRecycDataEntity.DynamicInfoBean
                        // The holder is null when the row is not bound. In that case only the
                        // rebinding below runs.
                        var currentHolder = getRecycleView().findViewHolderForAdapterPosition(position) as? BaseViewHolder
                        getAdapter().setMindPositon(startPosition);
                        var mFirstVisibleItem = getRecyViewLayoutManager().findFirstVisibleItemPosition();
                        var mLastVisibleItem = getRecyViewLayoutManager().findLastVisibleItemPosition();
                        if (currentHolder!=null){
                            getAdapter().guanzhuClick(item,currentHolder)
                        }
                        getAdapter().notifyItemRangeChanged(mFirstVisibleItem,mLastVisibleItem - mFirstVisibleItem + 1)

                    }

                    // Opens the user's space. userId and from are added only when the item has
                    // userInfo; otherwise the activity starts without them.
                    R.id.head,R.id.name->{
                        val item = getAdapter().getItem(position) as MainRecycDataEntity.DynamicInfoBean
                        val intent = Intent(context, SchoolSpaceActivity2::class.java)
                        if (item?.userInfo!=null){
                            intent.putExtra("userId",item?.userInfo?.userId)
                            intent.putExtra("from", VideoDetailActivity.fromTypes.FROM_HOME)
                        }
                        startActivity(intent)
                    }
                    R.id.pinglun_img,R.id.pinglun,R.id.quanbupinglun,R.id.pinglunstr1,
                    R.id.pinglunstr2,R.id.pinglunstr3->{
                        // The position is stored both here and in the adapter, so later comment
                        // events coming back from other screens update this row.
                        setCurrentClickItem(position)
                        getAdapter().setMClickPosition(position)
                        // moveUpToKeyboard(false) keeps the popup where it is when the keyboard
                        // opens, and hasShadowBg(false) draws no dim background behind it.
                        val pop = XPopup.Builder(context as Activity).moveUpToKeyboard(false)
                            .hasShadowBg(false)
                            .asCustom(CommentListPop(context as Activity,getAdapter().data[position] as MainRecycDataEntity.DynamicInfoBean, null))
                        pop.show()
                    }
                    R.id.rl_university_wrap,R.id.university->{
                        val item = getAdapter().getItem(position) as MainRecycDataEntity.DynamicInfoBean
                        NavigationUtils.go2SchoolSpace(activity, item?.userInfo?.orgId)
                    }
                    R.id.title->{
                        go2Detail(position)
                    }
                    // Share: the item is copied into a ShareIntentEntity and passed to ShareDialog
                    // as the "data" argument. The dialog's delete and shield actions call back
                    // into this fragment.
                    R.id.zhuanfa_img,R.id.zhuanfa->{

                        val item = adapter.getItem(position) as MainRecycDataEntity.DynamicInfoBean

                        // 分享
                        val bundle = Bundle()
                        val shareIntentEntity= ShareIntentEntity()
                        shareIntentEntity.setDynamicId(item.dynamicId)
                        shareIntentEntity.setDynamicType(item.dynamicType)
                        shareIntentEntity.setTitle(item.dynamicContent)
                        shareIntentEntity.setLikeNum(item.likeNum)
                        shareIntentEntity.setCommentNum(item.totalCommentNum)
                        if (item.videoInfo!=null){
                            shareIntentEntity.setCoverUrl(item.videoInfo.coverUrl)
                            shareIntentEntity.setTime(item.videoInfo.time)
                            shareIntentEntity.setWidth(item.videoInfo.coverW)
                            shareIntentEntity.setHeight(item.videoInfo.coverH)
                        }
                        if (item.userInfo!=null){
                            shareIntentEntity.setNikeName(item.userInfo?.accountNickName)
                            shareIntentEntity.setDynamicUserId(item.userInfo.userId)
                            shareIntentEntity.setFirstUserId(item.userInfo.userId)
                            shareIntentEntity.setAvatarUrl(item.userInfo.headAvatar)
                            shareIntentEntity.setOrgName(  item.userInfo.orgName)
                        }
                        shareIntentEntity.setChannelId(channelId)
                        shareIntentEntity.setForwardSite("0")
                        // Image items use share type "4", the picture count and the first
                        // picture's url as cover. All other items use "0". A null imgList makes
                        // the count the string "null".
                        if ("image" == item.dynamicType) {
                            shareIntentEntity.setShareType("4")
                            shareIntentEntity.setImageNum((if (item.imgList==null) null else item.imgList.size).toString())
                            item.imgList?.let { shareIntentEntity.setCoverUrl(it[0].url) }
                        } else {
                            shareIntentEntity.setShareType("0")
                        }
                        bundle.putParcelable("data",shareIntentEntity)
                        val shareDialog = ShareDialog()
                        shareDialog.arguments = bundle
                        shareDialog.setOnShareListener(object : ShareDialog.OnShareListener {
                            override fun shareResult() {}
                            override fun onDelete(dynamicId: String?) {
                                // Delete asks for confirmation first. With no network it only
                                // shows a toast and sends no request.
                                XPopup.Builder(activity).asCustom(
                                    UpdateDialog(
                                        activity!!,
                                        object : UpdateDialog.OnSureListener {
                                            override fun onSure() {
                                                if (!NetworkUtil.isNetAvailable(context)) {
                                                    ToastUtils.showToastErrorText(
                                                        context!!.resources.getString(R.string.net_error_delete_dynamic)
                                                    )
                                                    return
                                                }
                                                deleteDynamicRequest(dynamicId)
                                            }
                                        }).setContentStr("确定删除吗？").setCancleStr("取消").setSureStr("删除")
                                ).show()
                            }

                            override fun shiled(dynamicId: String?, dynamicType: String?) {
                                shieldRequest(dynamicId, dynamicType)
                            }
                        })
                        shareDialog.show(getFragmentManager()!!, "share_dialog")
                        // shareIndex records which row the dialog belongs to, so deleteDynamic can
                        // remove it after the server confirms.
                        shareIndex = position
                    }
                }
            }

        })
        adapter.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                go2Detail(position)
            }
        })
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // With an empty list there is nothing to page from, so load-more only stops the
                // footer.
                if (getAdapter().data.size > 0) {
                    // Sends the cursor from the last reply. pageNum is raised after the request
                    // has been started.
                    option["pagingParam"] = pagingParam // 加载更多
                    getdata(2, false)
                    pageNum++
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh restarts from cursor "0" and page 1, and clears the stored autoplay
                // cover.
                option["pagingParam"] = "0" //下拉刷新，offset为0
                getdata(1, true)
                pageNum = 1
                setScrollImgPaly(null)
            }

        })
        smartRefreshLayout.setRefreshHeader(MylClassicsHeader(activity))
        // Sets an empty no-more-data text. This is a static field on ClassicsFooter, so it applies
        // to footers created from then on.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = ""
        smartRefreshLayout.setRefreshFooter(ClassicsFooter(activity))

        // Near-end prefetch: onScrolled keeps lastVisibleItem one past the last fully visible row.
        // When the scroll state changes, and that value is exactly three below itemCount, and the
        // list holds pageNum full pages, the next page is requested.
        getRecycleView().addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var lastVisibleItem = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val lastCompletelyVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                val visibleItemCount = lastCompletelyVisibleItem - firstVisibleItem + 1
                // Example: first visible 10 and last fully visible 16 give a count of 7, so
                // lastVisibleItem is 17. With itemCount 20 and 20 rows on page 1, page 2 is
                // loaded.
                lastVisibleItem = firstVisibleItem+visibleItemCount
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (lastVisibleItem == recyclerView.adapter!!.itemCount - 3 && getAdapter().data.size >= pageNum * pageSize) {
                    pageNum++
                    option["pagingParam"] = pagingParam
                    getdata(2, false)
                }
            }
        })

        // Autoplay: when scrolling stops, picks one on-screen row and starts, keeps or pauses
        // playback for it.
        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var mFirstVisibleItem = -1
            private var mLastVisibleItem = -1
            private var visibleItemCount = -1

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (newState==RecyclerView.SCROLL_STATE_IDLE){
                     mFirstVisibleItem = recyViewLayoutManager.findFirstVisibleItemPosition()
                    //获取最后一个可见view的位置
                     mLastVisibleItem = recyViewLayoutManager.findLastVisibleItemPosition()
                    // A last position of -1 means nothing is laid out, so the handler stops.
                    // visibleItemCount is last minus first, so the loop below visits last - first
                    // + 1 children.
                    if (mLastVisibleItem<0)return
                    visibleItemCount = mLastVisibleItem-mFirstVisibleItem
                    LogUtils.d("eddVisibleItem    " + mLastVisibleItem+"  首页滑动停止")
                    if (adapter.data.size > 0) {
                        // First releases the player if the row that is playing has left the
                        // screen.
                        playerPause(getRecyViewLayoutManager())
                        var value= arrayListOf<Int>()
                        // value receives one entry per visited child. The entry is the on-screen
                        // height in pixels of the child's container frame when its rect is visible
                        // (bottom ≥ 0, top ≤ AppConstants.visibleBottom, getGlobalVisibleRect
                        // true), and 0 otherwise.
                        if(visibleItemCount>=0){
                            for (index in 0..visibleItemCount){
                                if (recyclerView.getChildAt(index)!=null){
                                    val container =
                                    if(recyclerView.getChildAt(index)!!.findViewById<View>(R.id.container)!=null){
                                        recyclerView.getChildAt(index)?.findViewById<FrameLayout>(R.id.container)

                                    }else{
                                         null
                                    }

                                    if (container != null) {
                                        val localVisibleRect = Rect()
                                        val globalVisible = container.getGlobalVisibleRect(localVisibleRect)
                                        val bottom = localVisibleRect.bottom
                                        val top = localVisibleRect.top
                                        if (bottom>=0&&top<=AppConstants.visibleBottom&&globalVisible){
                                            value.add(bottom-top)
                                        }else{
                                            value.add(0)
                                        }
                                    }else{
                                        value.add(0)
                                    }
                                }else{
                                    value.add(0)
                                }
                            }
                        }

                        if (value.size>0){
                            // With a child count other than three, the pick is the first child
                            // whose visible height is greater than child 0's; if none is, child 0
                            // is kept. For example, [120, 600] picks child 1 and [600, 200] keeps
                            // child 0.
                            if (value.size!=3){
                                LogUtils.d("top value =${value}")
                                var top = value[0]
                                var end=0
                                // 取第一个可见高度大于首项的条目
                                for (index in value.indices){
                                    if(top<value[index]){
                                        end=index
                                        break
                                    }
                                }
                                // 判断是否需自动播放视频
                                LogUtils.d("   end $end")
                                if (recyclerView.getChildAt(end)!=null){
                                    // Acts only when the chosen child has no jzvdplayer view
                                    // attached.
                                    if (recyclerView.getChildAt(end)!!.findViewById<View>(R.id.jzvdplayer)==null){
                                        val view=recyclerView.getChildAt(end)!!.findViewById<AppCompatImageView>(R.id.video_cover)
                                        var its=0
                                        // With a channel id, the cover is stored as scrollImgPaly
                                        // and the child's adapter position is saved in scrollMap.
                                        // Without a channel id, its stays 0.
                                        if (channelId!=null){
                                            setScrollImgPaly(view)
                                            if (recyclerView.getChildAt(end)!=null){
                                                its = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(end)!!)
                                            }
                                            scrollMap[channelId!!] = its
                                        }
                                        // Image items pause the player once and call
                                        // PlayerUtils.create. Other items, and a position of -1,
                                        // start playback by clicking the cover.
                                        if (its>=0){
                                            val item = getAdapter().data[its] as MainRecycDataEntity.DynamicInfoBean
                                            if ("image"==item.dynamicType){
                                                PlayerUtils.onPuaseOnlyOnce()
                                                PlayerUtils.create(context)
                                                LogUtils.d("   video onPause 2")
                                            }else{
                                                LogUtils.d("   performClick 2=$its")
                                                view?.performClick()
                                            }
                                        }else{
                                            LogUtils.d("   performClick 2=$its")
                                            view?.performClick()
                                        }
                                        // Records the chosen position, including -1.
                                        setLastLoopPosition(its)

                                    }
                                }
                            }else{
                                // With exactly three children, the middle one is taken without
                                // comparing heights. Here any item that is not "video" pauses the
                                // player instead of clicking.
                                val view: View = recyclerView.getChildAt(1)!!
                                if (view.findViewById<View>(R.id.jzvdplayer)==null){

                                    val image=recyclerView.getChildAt(1)!!.findViewById<AppCompatImageView>(R.id.video_cover)
                                    var its=0
                                    if (channelId!=null){
                                        setScrollImgPaly(image)
                                        if (recyclerView.getChildAt(1)!=null){
                                            its = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(1)!!)
                                        }
                                        scrollMap[channelId!!] = its
                                    }
                                    if (its>=0){
                                        val item = getAdapter().data[its] as MainRecycDataEntity.DynamicInfoBean
                                        if ("video"!=item.dynamicType){
                                            PlayerUtils.onPause()
                                            PlayerUtils.create(context)
                                            LogUtils.d("   video onPause")
                                        }else{
                                            LogUtils.d("   performClick 1=$its")
                                            image?.performClick()
                                        }
                                    }else{
                                        LogUtils.d("   performClick 1=$its")
                                        image?.performClick()
                                    }
                                    setLastLoopPosition(its)

                                }

                            }

                        }else{
                            LogUtils.d("  value size = 0 ")
                        }
                    }
                }
            }
        })

        // Fills the fixed request keys. Cached data is asked for only when the fragment is already
        // visible, and the cache listener's onLoad then starts getdata.
        setRequestData()
        if (isVisible) {
            recycleDataCacheModel?.getRequestChaceDataAndLoad(true)
        }
    }

    /**
     * Always passes "video" as the type. Only a success removes the row; errors are ignored.
     */
    fun deleteDynamicRequest(dynamicId: String?) {
        val dynamicDeleteRequest = DynamicDeleteRequest()
        dynamicDeleteRequest.deleteDynamicRequest(activity,dynamicId,"video",object : DynamicDeleteRequest.DeleteCallback{
            override fun onSuccess(desc: String) {
                deleteDynamic(dynamicId)
            }

            override fun onError() {
            }
        })
    }

    /**
     * Removes the row only if the row at shareIndex still has the same dynamic id, so a list
     * replaced in the meantime is left alone. All videos are released first, and the cache entry
     * is dropped afterwards.
     */
    private fun deleteDynamic(dynamicId: String?) {
        if (shareIndex < adapter.data.size){
            val item = adapter.data[shareIndex] as MainRecycDataEntity.DynamicInfoBean
            if (dynamicId==item?.dynamicId){
                Jzvd.releaseAllVideos()
                adapter.data.removeAt(shareIndex)
                adapter.notifyItemRemoved(shareIndex)
                // 更新缓存
                recycleDataCacheModel?.deleteDynamic(dynamicId)
            }
        }
    }

    // 屏蔽
    private fun shieldRequest(dynamicId: String?,dynamicType: String?) {
        // Shield: shows the loading dialog and posts the id and type. It then shows the server's
        // desc, or a failure toast on error, and dismisses the dialog in both cases. The row
        // itself stays in the list.
        val map = RetrofitClient.getBaseData(HashMap(), "fenvino_service_pass_dynamic_shield")
        map["dynamicId"] = dynamicId
        map["dynamicType"] = dynamicType
        showProgress()
        RetrofitClient.getInstance().create(DynamicShieldService::class.java)
            .fenvino_service_pass_dynamic_shield(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<Any?, MRequest?>(
            ) {
                override fun onType(): MRequest? {
                    return MRequest("fenvino_service_pass_dynamic_shield")
                }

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

                override fun onNext(res: MbaseResponse<Any?>) {
                    super.onNext(res)
                    ToastUtils.showToastText(res.desc)
                    dissProgress()
                }
            })
    }

    private fun initCacheModel() {
        // The cache is keyed by the list service name and this channel id.
        recycleDataCacheModel = RecycleDataCacheModel("fenvino_service_app_resList3", channelId)
        recycleDataCacheModel?.setiBaseModelListener(object :
            ModelListener<MbaseResponse<MainRecycEntity>?> {
            // Replaces the adapter list only with a non-empty cached list. An empty or missing
            // list changes nothing.
            override fun onSuccess(mainRecycEntityMbaseResponse: MbaseResponse<MainRecycEntity>?, isFirst: Boolean) {
                if (mainRecycEntityMbaseResponse?.data?.dynamicList != null && mainRecycEntityMbaseResponse.data?.dynamicList!!.size > 0) {
                    mainRecycEntityMbaseResponse.data?.let { adapter.setNewInstance(it.dynamicList) }
                }
            }

            override fun onLoad() {
                // Starts a first-page fetch with isLoadAdd false, so an empty list shows loading
                // state 2.
                option["pagingParam"] = "0" //下拉刷新，offset为0
                getdata(1, false)
            }
        })
    }

    // 控制播放 处理 activity  fragment 返回

    fun play(){
        // islateinit stops this from running before onCreate has built the adapter. For each
        // attached child with a container, the visible height of its video_cover2 view is
        // measured; a view outside the area above screenHeight - bottomOffset counts as 0.
        if (islateinit()){
            if (adapter.itemCount > 0) {
                var  pos  = arrayListOf<Int>()
                LogUtils.d("recycleview.childcount"+recycleView.childCount)
                val childCount = recycleView.childCount
                for (index in 0 until childCount){
                    if (recycleView.getChildAt(index)!=null){
                        // 存在子view
                        val container =
                            if(recycleView.getChildAt(index)!!.findViewById<View>(R.id.container)!=null){
                                recycleView.getChildAt(index)?.findViewById<AppCompatImageView>(R.id.video_cover2)

                            }else{
                                null
                            }

                        if (container!=null){
                            val localVisibleRect = Rect()
                            container.getGlobalVisibleRect(localVisibleRect)
                            val bottom = localVisibleRect.bottom
                            val top = localVisibleRect.top
                            val height = container.height

                            LogUtils.d(" $index      top=$top    bottm=$bottom   height=$height  比例${bottom -top} ")

                            if (bottom>=0&&top<=AppConstants.screenHeight- AppConstants.bottomOffset){
                                pos.add(bottom-top)
                            }else{
                                pos.add(0)
                            }
                        }else{
                            pos.add(0)
                        }

                    }else{
                        pos.add(0)
                    }

                }
                if (pos.size>0){
                    // With three children, the middle child's cover is clicked when no player is
                    // attached to it.
                    if (pos.size==3){
                        val view: View = recycleView.getChildAt(1)!!
                        if (view.findViewById<View>(R.id.jzvdplayer)==null){
                            val image=recycleView.getChildAt(1)!!.findViewById<AppCompatImageView>(R.id.video_cover)
                            image.performClick()
                        }
                    }else{
                        // Unlike the scroll handler, this keeps the tallest entry. For example,
                        // [200, 700, 400, 500] ends at index 1.
                        var top = pos[0]
                        var end=0
                        for (index in pos.indices){
                            if(top<pos[index]){
                                top= pos[index]
                                end=index
                            }
                        }
                        LogUtils.d("   end $end bottm=")
                        // 判断是否需自动播放视频
                        if (recycleView.getChildAt(end)!!.findViewById<View>(R.id.jzvdplayer)==null){
                            val image=recycleView.getChildAt(end)!!.findViewById<AppCompatImageView>(R.id.video_cover)
                            image.performClick()
                        }else{
                            val jzvdStdTikTok=recycleView.getChildAt(end)!!.findViewById<JzvdStdTikTok>(R.id.jzvdplayer)
                        }
                    }
                }
            }
        }

    }
    
    /**
     * Releases all videos and rebinds the playing row when the adapter's play position lies
     * outside the first to last visible rows. For example, playing 2 with 5..8 visible releases
     * it. A play position of -1 is skipped.
     */
    fun playerPause(layoutManager: LinearLayoutManager){
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        val playPosition = adapter.mPlayPosition
        if (playPosition>=0&&(playPosition<firstVisibleItem || playPosition > lastVisibleItem)) {
            // 正在播放的条目已滑出可见区域，释放视频
            Jzvd.releaseAllVideos()
            adapter.notifyItemChanged(playPosition)
        }
    }

    fun preload(url: String) {
        // Does nothing until onCreate has set proxy.
        proxy?.preLoad(url, 10)
    }

    /**
     * Resumes or restarts the video at the channel's scrollMap position, or 0, and only acts on
     * video items. When the row is bound and its container_video frame holds exactly three
     * children, the player is put back if it still belongs to this item; otherwise the cover is
     * clicked. In the other cases PlayerUtils.onResume is called.
     */
    fun resumePlay() {
        val position = scrollMap[channelId] ?: 0
        LogUtils.e("resumePlay===$position")
        if (position >= 0 && position < adapter.data.size) {
            val item = adapter.data[position] as MainRecycDataEntity.DynamicInfoBean?
            if (item?.dynamicType == "video") {
                val holder = recycleView.findViewHolderForAdapterPosition(position)
                if (holder != null) {
                    val baseViewHolder = holder as BaseViewHolder
                    val container = baseViewHolder.getView<FrameLayout>(R.id.container_video)
                    if (container != null && container.childCount == 3) {
                        val cover = baseViewHolder.getView<AppCompatImageView>(R.id.video_cover)
                        val current = adapter.getItem(position) as MainRecycDataEntity.DynamicInfoBean?
                        val jz = PlayerUtils.create(activity)
                        if (current?.dynamicId == jz.currentId) {
                            adapter.addBack2Video(container, jz, current, baseViewHolder)
                        } else {
                            cover?.performClick()
                        }
                    } else {
                        PlayerUtils.onResume()
                        LogUtils.e("resumePlay===onResume")
                    }
                } else {
                    PlayerUtils.onResume()
                    LogUtils.e("resumePlay===onResume2")
                }
            }
        }
    }

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View {
        return inflater.inflate(R.layout.fragment_recycledata, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cache proxy and adapter are created here, before onViewCreated attaches the adapter.
        // context!! requires the fragment to be attached at this point.
        proxy = AppApplication.ProxyHolder.getProxy(context!!)
        adapter = MainTabRecycleMultipleAdapter(context as Activity)
        // Bus events are received from onCreate onward. unsubscribe in onDestroy releases them
        // through DisposableManager.
        subscribe()
    }

    /**
     * Server cursor for paging: "0" asks for the first page, and each successful reply supplies
     * the value for the next one.
     */
    private var pagingParam: String = "0"

    /**
     * Row index of the item whose share dialog was opened last.
     */
    private var shareIndex = 0

    fun subscribe() {
        // Every channel fragment receives the same events. Most handlers therefore first check
        // that the event is meant for this one, either by the channel id in data or by
        // TanMainFragment.selectChannleId.
        subscription = RxBus.getDefault().toObservable(RxEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<RxEvent> { rxEvent ->
                when {
                    rxEvent.action=="ACTION_REFRESH" -> {
                        LogUtils.e("广播ACTION_REFRESH")
                        // Reloads from the first page, clears the stored cover and jumps to the
                        // top, after releasing all players.
                        if (rxEvent.data as? String == channelId) {
                            Jzvd.releaseAllVideos()
                            scrollImgPaly = null
                            option["pagingParam"] = "0" //下拉刷新，offset为0
                            getdata(1, true)
                            recycleView.scrollToPosition(0)
                        }
                    }
                    rxEvent.action =="ACTION_REFUSH_CHANNLE" -> {
                        LogUtils.e("广播 ACTION_REFUSH_CHANNLE=${rxEvent.data}")
                        if (rxEvent.data as? String == channelId){
                            // Pauses playback only when this channel had moved past row 0. It then
                            // scrolls up, and autoRefresh drives the refresh layout's onRefresh.
                            val ii = scrollMap[channelId!!]
                            if (ii!=null&&ii>0){
                                Jzvd.goOnPlayOnPause()
                            }
                            scrollImgPaly = null
                            recycleView.scrollToPosition(0)
                            getSmart().autoRefresh()
                            adapter.setReFresh(true)
                        }
                    }
                    rxEvent.action =="ACTION_LOGIN" ->{
                        // Rebuilds the request map from scratch and refreshes. Every channel
                        // fragment does this, whichever is selected.
                        option= RetrofitClient.getBaseData(HashMap(),"")
                        setRequestData()
                        getSmart().autoRefresh()
                    }
                    rxEvent.action == "ACTION_AUTO_PLAY"->{
                        LogUtils.e("ACTION_AUTO_PLAY======")
                        // 判断是是否该channelFragment
                        if (TanMainFragment.selectChannleId==getChannelId()){
                            getRecycleView().post(Runnable {
                                val ii = scrollMap[getChannelId()] ?: 0
                                // A stored position greater than the list size falls back to 0; a
                                // position equal to the size is kept. A stored cover is clicked
                                // first; a row that is not bound yields no click.
                                var index = if (ii<=adapter.data.size) ii else 0
                                if(scrollImgPaly!=null){
                                    scrollImgPaly?.performClick()
                                }else{
                                    val findViewHolderForAdapterPosition = getRecycleView().findViewHolderForAdapterPosition(
                                        index
                                    ) as BaseViewHolder?
                                    var view = findViewHolderForAdapterPosition?.getView<AppCompatImageView>(R.id.video_cover)
                                    view?.performClick()
                                }
                            })
                        }
                    }
                    rxEvent.action == "ACTION_HOME_RECOVER" -> {

                        // 判断是是否该channelFragment
                        if (TanMainFragment.selectChannleId==getChannelId()){
                            val index = scrollMap[getChannelId()] ?: 0
                            // Rebinds the row at this channel's scrollMap position, or 0.
                            adapter.notifyItemChanged(index)
                        }

                    }
                    rxEvent.action == "ACTION_COM_HOME" -> {
                        // 判断是是否该channelFragment
                        if (TanMainFragment.selectChannleId==getChannelId()){
                            // Sets the remembered position to the clicked row and rebinds it.
                            adapter.setMindPositon(getCurrentClickItem());
                            adapter.notifyItemChanged(getCurrentClickItem());
                            LogUtils.d("com from home---notifyItemChanged")
                        }
                    }
                    rxEvent.action == "ACTION_COM_HOME_FORM_DETAIL" -> {
                        // 判断是否该channelFragment
                        if (TanMainFragment.selectChannleId==getChannelId()){
                            // Applies a comment change from the detail screen to the clicked row.
                            // A level "1" comment with num > 0 is added and commentNum rises by
                            // one. Otherwise commentNum falls by one and the comment with that id
                            // is removed.
                            val item = getAdapter().getItem(getCurrentClickItem()) as MainRecycDataEntity.DynamicInfoBean
                            if (item?.comment==null){
                                item?.comment = arrayListOf()
                            }
                            var data = rxEvent.data
                            val commentBean = data as? MainRecycDataEntity.DynamicInfoBean.CommentBean
                            if (commentBean != null && commentBean.level=="1"){
                                var num = item.commentNum?.toIntOrNull() ?: 0

                                if (commentBean.num>0){
                                    num++
                                    item.comment?.add(commentBean)
                                }else{
                                    num--
                                    val commentId = commentBean.commentId
                                    removeLevel1Comment(item, commentId)
                                }
                                item.commentNum = num.toString()
                            }
                            // 总评论数
                            val totalCommentNum = item.totalCommentNum
                            var totalComNum = totalCommentNum?.toIntOrNull() ?: 0
                            // totalCommentNum moves by the event's num, or by 0 when data is not a
                            // CommentBean. For example, "12" with num -1 becomes "11"; a
                            // non-numeric count starts from 0.
                            totalComNum += commentBean?.num ?: 0
                            item.setTotalCommentNum(totalComNum.toString())
                            adapter.notifyItemChanged(getCurrentClickItem())

                        }
                    }
                    rxEvent.action == "ACTION_COLLECTION_HOME_FORM_DETAIL" -> {
                        // 更新收藏
                        // 判断是是否该channelFragment
                        if (TanMainFragment.selectChannleId == getChannelId() && getCurrentClickItem() >= 0 && getCurrentClickItem() < adapter.data.size) {
                            val item = getAdapter().getItem(getCurrentClickItem()) as MainRecycDataEntity.DynamicInfoBean
                            if (rxEvent.data != null) {
                                val isCollection = rxEvent.data as Int
                                val holder = getRecycleView().findViewHolderForAdapterPosition(
                                    getCurrentClickItem()
                                ) as? BaseViewHolder
                                if (holder != null) {
                                    adapter.changeCollectionNum(isCollection, item, holder)
                                }
                            }
                        }
                    }
                    rxEvent.action == "ACTION_LIKE_HOME_FORM_DETAIL" -> {
                        // 更新点赞
                        // 判断是是否该channelFragment
                        if (TanMainFragment.selectChannleId == getChannelId() && getCurrentClickItem() >= 0 && getCurrentClickItem() < adapter.data.size) {
                            val item = getAdapter().getItem(getCurrentClickItem()) as MainRecycDataEntity.DynamicInfoBean
                            if (rxEvent.data != null) {
                                val isLike = rxEvent.data as Int
                                val holder = getRecycleView().findViewHolderForAdapterPosition(
                                    getCurrentClickItem()
                                ) as? BaseViewHolder
                                if (holder != null) {
                                    adapter.changeLikeNum(isLike, item, holder)
                                }
                            }
                        }
                        getRecycleView().getScrollY()
                    }
                    rxEvent.action == "ACTION_FOCUS_HOME_FORM_DIPAN" -> {
                        // 关注
                        if (rxEvent.data != null) {
                            // Applies to every channel fragment. The event's user id and attention
                            // flag go to notifyAllFocus.
                            val data = rxEvent.data as? EventEntity
                            adapter.notifyAllFocus(data?.userId, data?.isAttention)
                        }
                    }
                }
            })
        // Added to DisposableManager so that unsubscribe can remove it by handle.
        DisposableManager.add(subscription)
    }

    // 预加载列表中的视频缓存
    fun CacheVideo(list: List<MainRecycDataEntity>): Job {
        // Runs in GlobalScope on the IO dispatcher, so the loop is not tied to this fragment's
        // lifecycle; the returned Job is the way to cancel it. Each "video" entry's url is
        // appended to a fixed base path and passed to preload.
        return GlobalScope.launch(Dispatchers.IO) {
            for (index in list.indices) {
                if (list.get(index).source?.dynamicType == "video") {
                    val url =
                        "https://files.example/v1/AUTH_PLACEHOLDER/" + list.get(
                            index
                        ).source?.videoInfo?.url
                    preload(url)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The bus subscription ends with the fragment rather than with its view, matching its
        // start in onCreate.
        unsubscribe()
    }

    // 进入详情页
    private fun go2Detail(position:Int) {
        // Marks the row as clicked, sets the adapter's remembered position to -1, and sets
        // toDetail so onPause keeps the player. It also stores the position in scrollMap and
        // raises browseNum by one locally, so "41" becomes "42". Images open ImageDetailActivity.
        // Videos rebind the row, then open VideoNavigator or VideoDetailActivity depending on
        // AppConfig.isZxqx().
        var item = getAdapter().getItem(position) as MainRecycDataEntity.DynamicInfoBean
        currentClickItem = position
        adapter.setMindPositon(-1);
        toDetail = true
        scrollMap[channelId!!] = position
        val count: Int = StringUtils.parseInt(item?.browseNum) + 1
        item?.browseNum = count.toString()
        if (item?.dynamicType == "image") {
            go2ImageDetail(position, item)
        } else if (item?.dynamicType == "video") {
            adapter.notifyItemChanged(position)
            if(AppConfig.isZxqx()){
                VideoNavigator.go2VideoVid(context,item)
            }else{
                val intent = Intent(context, VideoDetailActivity::class.java)
                intent.putExtra("resid", item?.dynamicId)
                // getProxyUrl turns the remote url into the url served by the cache proxy.
                intent.putExtra("url", proxy?.getProxyUrl("https://files.example/v1/AUTH_PLACEHOLDER/" + item?.videoInfo?.url).toString() )
                intent.putExtra("coverurl", item?.videoInfo?.coverUrl)
                // The cover width and height fall back to 0 when missing or not numeric.
                val w = item?.videoInfo?.coverW?.toIntOrNull() ?: 0
                val h = item?.videoInfo?.coverH?.toIntOrNull() ?: 0
                intent.putExtra("from", VideoDetailActivity.fromTypes.FROM_HOME)
                intent.putExtra("width", w)
                intent.putExtra("height", h)
                intent.putExtra("from_home", true)
                startActivity(intent)
            }
        }
    }

    private fun go2ImageDetail(position: Int, item: MainRecycDataEntity.DynamicInfoBean?) {
        val imageintent = Intent(context, ImageDetailActivity::class.java)
        // The first image supplies the size and the cover url, and the full list is passed as
        // "images".
        val w = item?.imgList?.get(0)?.imgW?.toIntOrNull() ?: 0
        val h = item?.imgList?.get(0)?.imgH?.toIntOrNull() ?: 0
        val coverurl = item?.imgList?.get(0)?.url
        imageintent.putParcelableArrayListExtra("images", item?.imgList)
        imageintent.putExtra("coverurl", coverurl)
        imageintent.putExtra("resid", item?.dynamicId)
        imageintent.putExtra("from", VideoDetailActivity.fromTypes.FROM_HOME)
        imageintent.putExtra("width", w)
        imageintent.putExtra("height", h)
        imageintent.putExtra("from_home", true)
        imageintent.putExtra("resType", item?.dynamicType)
        startActivity(imageintent)
        adapter.notifyItemChanged(position)
    }

    override fun onStart() {
        super.onStart()

        // A videoDisplayType of "1" selects Jzvd display type 0; any other value selects type 2.
        when(AppConstants.videoDisplayType){
            "1"->{
                Jzvd.setVideoImageDisplayType(0)
            }
            else ->{
                Jzvd.setVideoImageDisplayType(2)
            }
        }
        // 判断是是否该channelFragment
        if (TanMainFragment.selectChannleId == getChannelId()) {
            LogUtils.e("recycledatafragment onStart===${PlayerUtils.isPaused }")
            if (!PlayerUtils.isPaused && !AppConstants.blockAutoPlay){
                resumePlay()
                PlayerUtils.isPaused = false
                }
            toDetail = false
            }
    }
    private var scrollImgPaly:AppCompatImageView?=null
    override fun onPause() {
        super.onPause()
        // Pauses the shared player only for the selected channel, and only when the user is not
        // going to a detail page.
        if (TanMainFragment.selectChannleId==getChannelId()){
            LogUtils.e("onPause===")
            if (!toDetail){
                PlayerUtils.onPause()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private var lastViewItem :View? = null
    fun getLastViewItem(): View? {
        return lastViewItem
    }

    fun setLastViewItem(lastViewItem: View?) {
        this.lastViewItem = lastViewItem
    }

    private fun setRequestData() {
        option["type"] = "fenvino_service_app_resList"
        // partId comes from the same "pos" argument as channelId. pagingParam is reset to "0".
        option["partId"] = arguments?.getString("pos")
        option["pageSize"]=pageSize.toString()
        option["pagingParam"] = "0"
        option["version"] = "3.0"
    }

    fun getdata(page: Int, isLoadAdd: Boolean) { // page: 1刷新，2加载更多
        // Loading state 2 is shown only for a first load into an empty list (isLoadAdd false).
        if (adapter.data.size==0){
            if (!isLoadAdd){
                loading.setErrorType(2)
            }
        }

        // With no channel id, state 3 is shown, both spinners stop and no request is made.
        if (channelId == null || channelId!!.isEmpty()) {
            loading.setErrorType(3)
            finishLoadMoreAndRefresh()
            return
        }
        val mrequst = MRequest("fenvino_service_app_resList")
        // Posts option as it stands, so callers must set pagingParam before calling.
        RetrofitClient.getInstance().create(CommentApi::class.java).fenvino_service_app_resList3(option)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoadObserver(this,page,isLoadAdd,mrequst))
    }

    /**
     * A nested class, not an inner one, that reaches the fragment only through its public members.
     * Page 1 replaces the list with setNewInstance; page 2 appends and rebinds every row.
     */
    class LoadObserver(fa:RecycledataFragment,private val page: Int,private val isLoadAdd: Boolean, mrequst: MRequest):MylObserver<MainRecycEntity, MRequest>() {

        val fr = fa
        var mrequst = mrequst
        override fun onType(): MRequest {
            return mrequst
        }

        public override fun onNext(res: MbaseResponse<MainRecycEntity>) {
            super.onNext(res)
            // Insertions are spliced into the reply's list before it reaches the adapter, whatever
            // the status.
            res.data?.let { fr.addInsertionData(it) } // 插入 insertion 数据
            if (page == 2) { //加载更多
                res.data?.let { fr.getAdapter().addData(it.dynamicList) } //数据整合
                fr.getAdapter().notifyItemRangeChanged(0, fr.getAdapter().data.size)
                fr.finishLoadMoreAndRefresh()
            } else if (page == 1) { //刷新
                if (res.data != null) {
                    fr.getAdapter().setNewInstance(res.data!!.dynamicList)
                }
                fr.finishLoadMoreAndRefresh()
            }
            // The loading state getdata set gives way to the list, or to the empty state with the desc.
            if ("0" == res.status) res.data?.pagingParam?.let { fr.setPagingParam(it) }
            if ("0" == res.status) {
                if (fr.getAdapter().data.isEmpty()) { fr.getLoading().setStateContent(res.desc); fr.getLoading().setErrorType(3) } else fr.getLoading().setErrorType(4)
            }
            if (fr.isLoginFresh()) {
                // Scrolls back only on the selected channel. The flag is cleared either way.
                val index = scrollMap[fr.getChannelId()] ?: 0
                // 判断是是否该channelFragment
                if (TanMainFragment.selectChannleId==fr.getChannelId()){
                    fr.getRecycleView().scrollToPosition(index)
                    fr.getAdapter().notifyItemChanged(index)
                }
                fr.setLoginFresh(false)
            }

        }

        override fun onComplete() {
            super.onComplete()

        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // On failure an empty list shows the error state, loaded rows stay visible, and both
            // spinners are finished.
            if (fr.getAdapter().data.isEmpty()) fr.getLoading().setErrorType(1) else fr.getLoading().setErrorType(4)
            fr.finishLoadMoreAndRefresh()
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

    }

    private var insertionSize = 0
    fun getInsertionSize(): Int {
        return insertionSize
    }

    fun setInsertionSize(insertionSize: Int) {
        this.insertionSize = insertionSize
    }

    /**
     * Turns each insertion into a placeholder DynamicInfoBean whose dynamicType is the insertion
     * type, and inserts it into dynamicList. The target index is the insertion's position plus its
     * own index, so earlier insertions shift later ones: positions 3 and 7 land at 3 and 8. A
     * missing or non-numeric position counts as 0.
     */
    fun addInsertionData(data: MainRecycEntity) {
        if (data.insertions != null) {
            val size = data.insertions.size
            for (i in 0 until size) {
                val t = data.insertions[i]
                val commentData = MainRecycDataEntity.DynamicInfoBean()
                commentData.dynamicType = t.insertionType
                commentData.localInsertion = t
                val position = t.position
                val p = (position?.toIntOrNull() ?: 0) + i
                data.dynamicList.add(p, commentData)
            }
        }
    }
    private fun removeLevel1Comment(
        item: MainRecycDataEntity.DynamicInfoBean,
        commentId: String?) {
        // Removes only the first comment with a matching id. A blank id or a null comment list
        // leaves the item unchanged.
        if (!StringUtils.isTrimEmpty(commentId) && item?.comment != null) {
            val iterator = item?.comment?.iterator()
            while (iterator?.hasNext()!!) {
                val next = iterator.next()
                if (commentId == next.commentId) {
                    iterator.remove()
                    break
                }
            }
        }
    }

    /**
     * Called after every reply or error, so neither spinner stays up.
     */
    fun finishLoadMoreAndRefresh() {
        smartRefreshLayout.finishLoadMore()
        smartRefreshLayout.finishRefresh()
    }

    private var loadingProgress: LoadingDialog? = null
    open fun showProgress() {
        // One LoadingDialog is created on first use and reused afterwards. show is skipped while
        // it is already showing.
        if (loadingProgress == null) {
            loadingProgress = LoadingDialog(activity)
        }
        if (!loadingProgress!!.isShowing) {
            loadingProgress!!.show()
        }
    }

    open fun dissProgress() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingProgress != null) {
            if (loadingProgress!!.isShowing()) {
                loadingProgress!!.dismisss()
            }
        }
    }
    fun getChannelBean(): mainPartentity.ChannelListBean? {
        return channelBean
    }

    fun setChannelBean(channelBean: mainPartentity.ChannelListBean?) {
        this.channelBean = channelBean
    }

    fun getChannelId(): String? {
        return channelId
    }

    fun setChannelId(channelId: String?) {
        this.channelId = channelId
    }

    fun getGotop(): ImageView {
        return gotop
    }

    fun setGotop(gotop: ImageView) {
        this.gotop = gotop
    }

    fun getRecyViewLayoutManager(): LinearLayoutManager {
        return recyViewLayoutManager
    }

    fun setRecyViewLayoutManager(recyViewLayoutManager: LinearLayoutManager) {
        this.recyViewLayoutManager = recyViewLayoutManager
    }

    fun getLoading(): MylStateLayout {
        return loading
    }

    fun setLoading(loading: MylStateLayout) {
        this.loading = loading
    }

    fun getRecycleDataCacheModel(): RecycleDataCacheModel? {
        return recycleDataCacheModel
    }

    fun setRecycleDataCacheModel(recycleDataCacheModel: RecycleDataCacheModel?) {
        this.recycleDataCacheModel = recycleDataCacheModel
    }

    private var recycleDataCacheModel: RecycleDataCacheModel? = null

    fun getPageSize(): Int {
        return pageSize
    }

    fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
    }

    fun getPageNum(): Int {
        return pageNum
    }

    fun setPageNum(pageNum: Int) {
        this.pageNum = pageNum
    }

    fun getProxy(): HttpProxyCacheServer? {
        return proxy
    }

    fun setProxy(proxy: HttpProxyCacheServer?) {
        this.proxy = proxy
    }

    fun getFirstImgPaly(): AppCompatImageView? {
        return firstImgPaly
    }

    fun setFirstImgPaly(firstImgPaly: AppCompatImageView?) {
        this.firstImgPaly = firstImgPaly
    }

    fun getScrollImgPaly(): AppCompatImageView? {
        return scrollImgPaly
    }

    fun getShareIndex(): Int {
        return shareIndex
    }

    fun setShareIndex(shareIndex: Int) {
        this.shareIndex = shareIndex
    }

    fun getLoadingProgress(): LoadingDialog? {
        return loadingProgress
    }

    fun setLoadingProgress(loadingProgress: LoadingDialog?) {
        this.loadingProgress = loadingProgress
    }

    fun getCurrentClickItem(): Int {
        return currentClickItem
    }

    private var firstImgPaly:AppCompatImageView?=null

    fun islateinit():Boolean{
        // Reports whether onCreate has assigned adapter yet; play checks it before touching the
        // list.
        return ::adapter.isInitialized
    }

}
