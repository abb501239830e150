/*
 * Shows one resource type's tribe search results in a refreshable vertical list, loads pages from
 * the searchTribeRes service, and starts the most visible video row playing when scrolling stops.
 * Results come in through setData from the host or through getData, which writes paging, sort and
 * keyword values into the shared option map. SearchObserver hands a response to dealRequestData
 * only while its keyword is still the current searchParam keyword. dealRequestData replaces the
 * list when pageNum is 1 and appends otherwise, so reSetRequest must run before a first-page load.
 * Item taps record currentClickItem or shareIndex, and later RxBus events, pin, unpin and delete
 * results use those positions to find the row to refresh; the companion scrollMap keeps the row
 * last chosen for playback per channelId so resumePlay can restore it.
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
import com.fenvino.android.entity.SearchParam
import com.fenvino.android.entity.ShareIntentEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.share.ShareDialog
import com.fenvino.android.ui.comment.CommentListPop
import com.fenvino.android.ui.detail.ImageDetailActivity
import com.fenvino.android.ui.detail.VideoDetailActivity
import com.fenvino.android.ui.search.home.SearchParamHelper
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
import io.reactivex.schedulers.Schedulers
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.NetworkUtil
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.bus.DisposableManager
import me.fenvino.android.bus.RxBus
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.ToastUtils

class TribeSearchRecycleFragment : RxFragment() {
    lateinit var recyclerView: RecyclerView
    lateinit var smartRefreshLayout: SmartRefreshLayout
    lateinit var mylStateLayout: MylStateLayout
    lateinit var mAdapter: TribeRecycleAdapter

    /**
     * Cover view last chosen by the scroll listener; onRefresh sets it back to null so the page-1
     * path in dealRequestData may click the first row's cover again.
     */
    var scrollImgPaly: AppCompatImageView? = null
    /**
     * Cover of the first row after a page-1 load; it is clicked to start playback when PlayerUtils
     * does not report that item as the one playing.
     */
    var firstImgPaly: AppCompatImageView? = null
    /**
     * Holder of the first row, looked up after a page-1 load to reach its video cover.
     */
    var currentHolder: BaseViewHolder? = null

    /**
     * Video cache server from the application; go2Detail turns the video address into a proxy URL
     * through it before opening the detail screen.
     */
    var proxy: HttpProxyCacheServer? = null
    /**
     * RxBus subscription made in onCreate; unsubscribe hands it to DisposableManager.remove.
     */
    private var commentSubscription: Disposable? = null
    var loadingProgress: LoadingDialog? = null

    var tribeId: String? = null
    /**
     * Request parameter map built once for the service name and then changed in place by
     * reSetRequest and getData, so a key set for one request stays until overwritten.
     */
    var option = RetrofitClient.getBaseData(HashMap(), "fenvino_service_tribe_searchTribeRes")
    var pageNum = 1
    var pageSize = 10
    var recyViewLayoutManager: LinearLayoutManager = LinearLayoutManager(context)
    /**
     * Server cursor: "0" asks for the first page, and each non-empty pagingParam in a response
     * replaces it for the next load-more.
     */
    var pagingParam = "0"
    var resType: String? = null
    var sortType = "0"

    /**
     * Adapter position last picked for playback by the scroll listener.
     */
    var lastLoopPosition = -1
    /**
     * Position of the row last opened, commented on or given the more menu; comment events and pin
     * or unpin results rebind this row.
     */
    var currentClickItem: Int = 0
    /**
     * Position of the row last shared or given the more menu; deleteDynamic removes the row at
     * this index when its dynamicId still matches.
     */
    var shareIndex = 0
    /**
     * Key into scrollMap; onViewCreated replaces it with resType, so video and image lists keep
     * separate entries.
     */
    var channelId: String? = "video"

    /**
     * Set by go2Detail so onPause keeps the player running while a detail screen opens; onResume
     * clears it for the video type.
     */
    var toDetail = false
    /**
     * topData from the latest response, passed to TopDialog when the pin option is chosen.
     */
    var topBean: List<MbaseResponse.TopBean>? = null

    /**
     * Holds the keyword of the current search; while it is null, refresh and load-more send no
     * request.
     */
    private var searchParam: SearchParam? = null

    /**
     * The video SearchParam is chosen when resType is "video", and the image one for any other
     * value, null included.
     */
    private fun getParam(): SearchParam {
        return if ("video" == resType) {
            SearchParamHelper.getParam("video")
        } else {
            SearchParamHelper.getParam("image")
        }
    }

    companion object {
        /**
         * Lives in the companion object, so every instance shares it; maps a channelId to an
         * adapter position, e.g. "video" to 5 after the sixth row is chosen for playback.
         */
        var scrollMap = HashMap<String, Int>()
    }

    private fun initData() {
        reSetRequest()
    }

    /**
     * The adapter and the RxBus subscription are made before any view exists, so each view built
     * later reattaches the same adapter with its data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAdapter = TribeRecycleAdapter(activity as Activity, "video")
        proxy = AppApplication.ProxyHolder.getProxy(context!!.applicationContext)
        subscribe()
    }

    /**
     * Prepares a first-page request without sending it: pageSize and resType go into option, the
     * cursor returns to "0", and both page counters return to 1.
     */
    private fun reSetRequest() {
        option["pageSize"] = pageSize.toString()
        pagingParam = "0"
        option["resType"] = resType
        searchParam?.pageNum = 1
        pageNum = 1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tribe_recycle, container, false)
    }

    /**
     * Fills searchParam only once; later calls keep the one already set, including one replaced by
     * changeSelect.
     */
    private fun initParam() {
        if (searchParam == null) {
            searchParam = getParam()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView comes first because the scroll listener, click setup and refresh listener all
        // use the views and layout manager it assigns.
        initView(view)
        tribeId = arguments?.getString("tribeId")
        // resType has to be read before initData, since reSetRequest copies it into option.
        resType = arguments?.getString("resType")
        channelId = resType
        initData()
        recycleScorll()
        adapterClick()
    }

    private fun initView(view: View) {
        recyclerView = view.findViewById(R.id.recyclerView)
        smartRefreshLayout = view.findViewById(R.id.smart)
        mylStateLayout = view.findViewById(R.id.loading)

        // A new layout manager built from the attached context; the scroll listener, follow click
        // and playerPause all read this same instance.
        recyViewLayoutManager = LinearLayoutManager(context)

        recyViewLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = recyViewLayoutManager
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.adapter = mAdapter
    }

    private fun adapterClick() {
        // Only the view ids listed here deliver taps to the child-click listener below; any other
        // id inside a row counts as an item click.
        mAdapter.addChildClickViewIds(
            R.id.pinglun_img, R.id.pinglun, R.id.quanbupinglun,
            R.id.pinglunstr1, R.id.pinglunstr2, R.id.pinglunstr3,
            R.id.zhuanfa_img, R.id.zhuanfa, R.id.head, R.id.name,
            R.id.title, R.id.guanzhu, R.id.tv_university,
            R.id.rl_university_wrap, R.id.iv_more
        )
        mAdapter.setOnItemChildClickListener { adapter, view1, position ->
            when (view1.id) {
                // Avatar or name opens the author's space when the entry carries userInfo; nothing
                // happens without it.
                R.id.head, R.id.name -> {
                    val entity = adapter.getItem(position) as MainRecycDataEntity
                    entity.dynamicInfo?.userInfo?.let {
                        NavigationUtils.go2AccountSpace(context, it.userId, VideoDetailActivity.fromTypes.FROM_HOME)
                    }
                }
                R.id.title -> {
                    go2Detail(position)
                }
                R.id.zhuanfa_img, R.id.zhuanfa -> {
                    // Share copies the row's post, video and author fields into a
                    // ShareIntentEntity passed to ShareDialog under the "data" key.
                    val entity = adapter.getItem(position) as MainRecycDataEntity

                    val bundle = Bundle()
                    val entity1 = ShareIntentEntity()

                    entity.dynamicInfo?.let { info ->
                        entity1.dynamicId = info.dynamicId
                        entity1.dynamicType = info.dynamicType
                        entity1.title = info.dynamicContent
                        entity1.likeNum = info.likeNum
                        entity1.commentNum = info.totalCommentNum

                        info.videoInfo?.let { info1 ->
                            entity1.coverUrl = info1.coverUrl
                            entity1.time = info1.time
                            entity1.width = info1.coverW
                            entity1.height = info1.coverH
                        }
                        info.userInfo?.let { info1 ->
                            entity1.nikeName = info1.accountNickName
                            // The author's userId fills both dynamicUserId and firstUserId.
                            entity1.dynamicUserId = info1.userId
                            entity1.firstUserId = info1.userId
                            entity1.avatarUrl = info1.headAvatar
                            entity1.orgName = info1.orgName
                        }
                        entity1.forwardSite = "0"

                        // Image posts share as type "4" with the image count and the first image's
                        // url as cover; any other type shares as "0" and keeps the video cover set
                        // above.
                        if ("image" == info.dynamicType) {
                            //分享图片
                            entity1.shareType = "4"
                            entity1.imageNum = entity.dynamicInfo?.imgList?.size.toString()
                            entity.dynamicInfo?.imgList?.let {
                                entity1.coverUrl = it[0].url
                            }
                        } else {
                            entity1.shareType = "0"
                        }
                    }

                    bundle.putParcelable("data", entity1)
                    val shareDialog = ShareDialog()
                    shareDialog.arguments = bundle

                    shareDialog.setOnShareListener(object : ShareDialog.OnShareListener {
                        override fun shareResult() {

                        }

                        override fun onDelete(shared_id: String?) {
                            XPopup.Builder(activity)
                                .asCustom(
                                    UpdateDialog(
                                        activity!!,
                                        object : UpdateDialog.OnSureListener {
                                            override fun onSure() {
                                                if (!NetworkUtil.isNetAvailable(context)) {
                                                    ToastUtils.showToastErrorText(context!!.resources.getString(R.string.net_error_delete_dynamic))
                                                    return
                                                }

                                            }
                                        }).setContentStr("确定删除吗？").setCancleStr("取消").setSureStr("删除")
                                ).show()
                        }

                        override fun shiled(isShiled: String?, dynamicType: String?) {
                        }
                    })
                    shareDialog.show(parentFragmentManager, "share_dialog")
                    // Recorded so a later delete can find this row through deleteDynamic.
                    shareIndex = position
                }
                R.id.pinglun, R.id.pinglun_img, R.id.pinglunstr1, R.id.pinglunstr2, R.id.pinglunstr3, R.id.quanbupinglun -> {
                    // The position goes to both the fragment and the adapter; the comment popup
                    // works on the row's dynamicInfo, and an ACTION_COM_HOME event later rebinds
                    // this row.
                    currentClickItem = position
                    mAdapter.mClickPosition = position
                    XPopup.Builder(context as Activity)
                        .moveUpToKeyboard(false).hasShadowBg(false)
                        .asCustom(
                            CommentListPop(
                                context as Activity,
                                (mAdapter.data[position] as MainRecycDataEntity).dynamicInfo,
                                null
                            )
                        )
                        .show()
                }
                R.id.rl_university_wrap, R.id.tv_university -> {
                    val entity = adapter.getItem(position) as MainRecycDataEntity
                    // The school space is opened with the author's orgId, which is null when the
                    // entry has no userInfo.
                    NavigationUtils.go2SchoolSpace(activity, entity.dynamicInfo?.userInfo?.orgId)
                }
                R.id.guanzhu -> {
                    // The saved playback position for this channel goes to the adapter before the
                    // follow change, with 0 when none is stored.
                    val current_scrollY = scrollMap[channelId] ?: 0
                    val entity = mAdapter.getItem(position) as MainRecycDataEntity
                    val holder = recyclerView.findViewHolderForAdapterPosition(position)
                    val viewHolder = holder as? BaseViewHolder
                    mAdapter.setMindPositon(current_scrollY)
                    val first = recyViewLayoutManager.findFirstVisibleItemPosition()
                    val last = recyViewLayoutManager.findLastVisibleItemPosition()
                    // The follow change is applied through the row's holder only when the row is
                    // attached; a detached row still gets no direct update here.
                    if (viewHolder != null) {
                        mAdapter.guanzhuClick(entity, viewHolder)
                    }
                    // Every visible row is rebound, e.g. first 2 and last 5 gives
                    // notifyItemRangeChanged(2, 4).
                    mAdapter.notifyItemRangeChanged(first, last - first + 1)
                }

                R.id.iv_more -> {
                    shareIndex = position
                    val entity = adapter.getItem(position) as MainRecycDataEntity
                    showMorePop(view1, entity)
                    currentClickItem = position
                }
            }
        }
        // A tap outside the registered child views opens the detail screen, as the title does.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            go2Detail(position)
        }

        smartRefreshLayout.setRefreshHeader(MylClassicsHeader(activity))
        // REFRESH_FOOTER_NOTHING is a static field, so the empty text applies to every
        // ClassicsFooter, not only this one.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = ""
        smartRefreshLayout.setRefreshFooter(ClassicsFooter(activity))
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more reuses the current cursor and pageNum, so the response is appended by
                // dealRequestData.
                searchParam?.keyword?.let { getData(it) }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh resets paging and clears scrollImgPaly so the first result can start
                // playing again after the reload.
                reSetRequest()
                scrollImgPaly = null
                searchParam?.keyword?.let { getData(it) }
            }

        })
    }

    /**
     * Before leaving, the row is stored in scrollMap and toDetail is set, so onPause keeps the
     * player and resumePlay finds this row on return.
     */
    private fun go2Detail(position: Int) {
        val entity = mAdapter.getItem(position) as MainRecycDataEntity
        currentClickItem = position
        mAdapter.setMindPositon(-1)

        toDetail = true
        scrollMap[channelId!!] = position
        val dynamicType = entity.dynamicInfo?.dynamicType
        // Only "image" posts go to ImageDetailActivity; every other type, null included, is
        // treated as video.
        if ("image" == dynamicType) {
            go2ImageDetail(entity)
        } else {
            mAdapter.notifyItemChanged(position)
            val Intent = Intent(context, VideoDetailActivity::class.java)
            Intent.putExtra("resid", entity.dynamicInfo?.dynamicId)
            // The row's relative video url is appended to a fixed storage base and passed through
            // the cache proxy.
            val proxyUrl = proxy?.getProxyUrl(
                "https://files.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" +
                        entity.dynamicInfo?.videoInfo?.url
            )
            Intent.putExtra("url", proxyUrl.toString())
            Intent.putExtra("coverurl", entity.dynamicInfo?.videoInfo?.coverUrl)
            // Cover sizes arrive as strings; a missing or non-numeric value becomes 0, e.g. "720"
            // gives 720 and "" gives 0.
            val w = entity.dynamicInfo?.videoInfo?.coverW?.toIntOrNull() ?: 0
            val h = entity.dynamicInfo?.videoInfo?.coverH?.toIntOrNull() ?: 0
            Intent.putExtra("from", VideoDetailActivity.fromTypes.FROM_HOME)
            Intent.putExtra("width", w)
            Intent.putExtra("height", h)
            Intent.putExtra("from_home", true)
            startActivity(Intent)
        }
    }

    /**
     * The first image supplies the size and cover url, and the whole image list is passed along
     * for paging in the detail screen.
     */
    private fun go2ImageDetail(entity: MainRecycDataEntity) {
        val intent = Intent(context, ImageDetailActivity::class.java)
        val w = entity.dynamicInfo?.imgList?.get(0)?.imgW?.toIntOrNull() ?: 0
        val h = entity.dynamicInfo?.imgList?.get(0)?.imgH?.toIntOrNull() ?: 0
        val url = entity.dynamicInfo?.imgList?.get(0)?.url
        intent.putParcelableArrayListExtra("images", entity.dynamicInfo?.imgList)
        intent.putExtra("coverurl", url)
        intent.putExtra("resid", entity.dynamicInfo?.dynamicId)
        intent.putExtra("from", VideoDetailActivity.fromTypes.FROM_HOME)
        intent.putExtra("width", w)
        intent.putExtra("height", h)
        intent.putExtra("from_home", true)
        intent.putExtra("resType", entity.dynamicInfo?.dynamicType)
        startActivity(intent)
    }

    /**
     * Cursor, sort and keyword are written into the shared option map before the call; the request
     * runs on the io scheduler, results arrive on the main thread, and the subscription ends when
     * the view is destroyed.
     */
    private fun getData(keyword: String) {
        option["tribeId"] = tribeId
        option["pagingParam"] = pagingParam
        option["sortType"] = sortType
        option["searchParam"] = keyword
        RetrofitClient.getInstance()
            .create(TribeApi::class.java)
            .fenvino_service_tribe_searchTribeRes(option)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent<MbaseResponse<List<MainRecycDataEntity>>>(FragmentEvent.DESTROY_VIEW))
            .subscribe(SearchObserver(keyword))
    }

    /**
     * Carries the keyword it was made for, so a retry repeats that keyword and a late response for
     * a replaced keyword is dropped.
     */
    inner class SearchObserver(private val keyword: String) : MylObserver<List<MainRecycDataEntity>, MRequest>() {
        override fun onNext(res: MbaseResponse<List<MainRecycDataEntity>>) {
            super.onNext(res)
            // dealStatus calls onRequest to send the same keyword again, or onSuccess to apply the
            // data if its keyword is still the one searched.
            TokenManager.dealStatus(res, context, object : RequestCallback {
                override fun onRequest() {
                    getData(keyword)
                }

                override fun onSuccess() {
                    if (keyword == searchParam?.keyword) {
                        dealRequestData(res)
                    }
                }
            })

        }

        /**
         * Both completion and error stop the refresh header and load-more footer, so neither stays
         * spinning after a request ends.
         */
        override fun onComplete() {
            super.onComplete()
            finishRefreshAndLoad()
        }

        override fun onType(): MRequest {
            return MRequest("fenvino_service_tribe_searchTribeRes")
        }

        /**
         * State 1 is shown when the list is still empty and state 4 when rows are present, the
         * same value dealRequestData sets whenever rows exist.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            finishRefreshAndLoad()
            if (mAdapter.data.size == 0) {
                mylStateLayout.errorType = 1
            } else {
                mylStateLayout.errorType = 4
            }
        }
    }

    internal fun finishRefreshAndLoad() {
        smartRefreshLayout.finishLoadMore()
        smartRefreshLayout.finishRefresh()
    }

    /**
     * Applies one page: stores the cursor and topData, replaces or appends rows depending on
     * pageNum, advances pageNum, then updates footer, state view and load-more.
     */
    internal fun dealRequestData(response: MbaseResponse<List<MainRecycDataEntity>>) {
        // A response without a cursor keeps the previous one, so the next load-more sends the old
        // value again.
        if (!response?.pagingParam.isNullOrEmpty()) {
            pagingParam = response.pagingParam
        }
        topBean = response?.topData
        if (pageNum == 1) {
            response?.data?.let {
                // A new first page resets the adapter's mindPositon to 0 before the list is
                // replaced.
                mAdapter.mindPositon = 0
                mAdapter.setList(it as MutableList<MainRecycDataEntity>)
                // Auto-play is tried only when the fragment is visible, the page has rows and the
                // scroll listener has not chosen a cover; otherwise the player is paused.
                if (isVisible) {
                    val list = response?.data
                    if (list != null && list.size > 0 && scrollImgPaly == null) {
                        // Posted so the holder lookup runs after the current main-thread work,
                        // giving the list a chance to lay out the new rows; if no holder is found,
                        // nothing is clicked.
                        recyclerView.post {
                            currentHolder = recyclerView.findViewHolderForLayoutPosition(0) as? BaseViewHolder
                            firstImgPaly = currentHolder?.getView<AppCompatImageView>(R.id.video_cover)
                            val id = response?.data?.get(0)?.dynamicInfo?.dynamicId
                            if (!PlayerUtils.isCurrentPaly(id)) {
                                firstImgPaly?.performClick()
                            }
                        }
                    } else {
                        PlayerUtils.onPause()
                    }
                } else {
                    PlayerUtils.onPause()
                }
            }

        } else if (pageNum > 1) {
            response?.data?.let { mAdapter.addData(it) }
        }
        // pageNum advances after every handled response, so after the first page it is 2.
        pageNum++
        val data = response?.data
        if (data != null && data.size > 0) {
            // The footer receives the page just handled, e.g. pageNum 3 after the increment passes
            // page 2, along with pageSize and the page's row count.
            mAdapter.addMylFooterView(pageNum - 1, pageSize, response.data.size)
        }
        // With no rows at all, the response desc becomes the state text and state 7 is shown.
        if (mAdapter.data.size == 0) {
            mylStateLayout.setStateContent(response?.desc)
            mylStateLayout.errorType = 7
        } else {
            mylStateLayout.errorType = 4
        }
        // Load-more stays on only while every page so far was full: after two pages (pageNum 3),
        // 20 rows keep it on and 17 turn it off.
        if (mAdapter.data.size < (pageNum - 1) * pageSize) {
            smartRefreshLayout.setEnableLoadMore(false)
        } else {
            smartRefreshLayout.setEnableLoadMore(true)
        }
    }

    /**
     * Restores playback on return: looks up the row stored in scrollMap and acts only when it is a
     * video row.
     */
    fun resumePlay() {
        // e.g. scrollMap["video"] = 4 with 10 rows checks row 4; a stored position at or past the
        // row count does nothing.
        var current_scrollY = scrollMap[channelId] ?: 0
        if (current_scrollY < mAdapter.data.size) {
            val dynamicType = (mAdapter.data.get(current_scrollY) as MainRecycDataEntity).dynamicInfo?.dynamicType

            if ("video" == dynamicType) {
                val holder = recyclerView.findViewHolderForAdapterPosition(current_scrollY)
                // A row no longer attached just resumes the player without touching any view.
                if (holder != null) {
                    val viewHolder = holder as BaseViewHolder
                    val fr_container = viewHolder.getView<FrameLayout>(R.id.container_video) as FrameLayout?

                    if (fr_container != null && fr_container.childCount == 3) {
                        val imgplay = viewHolder.getView<AppCompatImageView>(R.id.video_cover) as AppCompatImageView?
                        val data = mAdapter.getItem(current_scrollY)
                        val mjvd = PlayerUtils.create(activity)
                        // When the player's currentId matches this row, the running player is put
                        // back into the row's container; a different id restarts playback by
                        // clicking the cover.
                        if (data?.dynamicInfo?.dynamicId == mjvd.currentId) {
                            mAdapter.addBack2Video(fr_container, mjvd, data, viewHolder)
                            return
                        } else imgplay?.performClick()
                    } else PlayerUtils.onResume()

                } else {
                    PlayerUtils.onResume()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the video list restores or stops playback on resume and pause.
        if ("video" == resType) {
            // When PlayerUtils.isPaused is set, resumePlay is skipped and the flag is left as it
            // is.
            if (!PlayerUtils.isPaused) {
                resumePlay()
                PlayerUtils.isPaused = false
            }
            toDetail = false
        }
    }

    override fun onPause() {
        super.onPause()
        // A pause caused by opening a detail screen keeps the video playing; any other pause stops
        // it.
        if ("video" == resType && !toDetail) {
            PlayerUtils.onPause()
        }
    }

    override fun onStart() {
        super.onStart()
        // The display type follows AppConstants.videoDisplayType: "1" selects 0, any other value
        // selects 2.
        if (AppConstants.videoDisplayType == "1") {
            Jzvd.setVideoImageDisplayType(0)
        } else {
            Jzvd.setVideoImageDisplayType(2)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * When scrolling stops, measures how much of each visible row's container is on screen and
     * starts the chosen row's video, or pauses for an image row.
     */
    private fun recycleScorll() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var firstVisible = -1
            var lastVisible = -1
            var visibleCount = -1

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 停止滑动后按可见高度选择要播放的项
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // Positions are read afresh each time the list settles.
                    firstVisible = recyViewLayoutManager.findFirstVisibleItemPosition()
                    lastVisible = recyViewLayoutManager.findLastVisibleItemPosition()

                    // A negative last position means no row is laid out, so there is nothing to
                    // choose.
                    if (lastVisible < 0) {
                        return
                    }
                    // The count is last minus first, so three visible rows give 2 and the loop
                    // covers children 0 to 2.
                    visibleCount = lastVisible - firstVisible
                    LogUtils.d("eddVisibleItem    $lastVisible  首页滑动停止")
                    if (recyViewLayoutManager != null && mAdapter.data.size > 0) {
                        // Releases the player first if its row has scrolled fully out of view.
                        playerPause(recyViewLayoutManager)
                        val value = ArrayList<Int>()
                        if (visibleCount >= 0)
                            for (m in 0..visibleCount) {
                                // Each entry is the visible height in pixels of the child's
                                // container, e.g. top 300 and bottom 900 gives 600; a missing
                                // child, a missing container or an off-screen container gives 0.
                                if (recyclerView == null || (recyclerView.getChildAt(m) == null)) {
                                    // 缺一行
                                    value.add(0)
                                } else if (recyclerView.getChildAt(m)?.findViewById<FrameLayout>(R.id.container) == null) {
                                    value.add(0)
                                } else {
                                    val fr_container_video =
                                        recyclerView.getChildAt(m).findViewById<FrameLayout>(R.id.container)
                                    val rect = Rect()
                                    val localVisibleRect = fr_container_video.getGlobalVisibleRect(rect)

                                    val bot = rect.bottom
                                    val top = rect.top
                                    if (bot >= 0 && top <= AppConstants.screenHeight && localVisibleRect) {
                                        value.add(bot - top)
                                    } else {
                                        value.add(0)
                                    }
                                }
                            }
                        if (value.size > 0) {
                            when (value.size) {
                                // With exactly three rows on screen the middle child is chosen
                                // whatever the heights are.
                                3 -> {
                                    // 三个可见项时取中间一项
                                    var position = 1
                                    val childAt = recyclerView.getChildAt(position)
                                    // A child already holding a player view is left as is, so the
                                    // playing video is not restarted.
                                    if (childAt.findViewById<View>(R.id.jzvdplayer) != null) {
                                        return
                                    }
                                    val view = recyclerView.getChildAt(position)
                                        .findViewById<AppCompatImageView>(R.id.video_cover)
                                    scrollImgPaly = view
                                    // The child index becomes an adapter position, which scrollMap
                                    // and data lookups need; a child without a position yields -1,
                                    // leaves dynamicType null and is treated as video.
                                    position =
                                        recyclerView.getChildAdapterPosition(recyclerView.getChildAt(position))
                                    scrollMap[channelId!!] = position
                                    var dynamicType: String? = null
                                    if (position >= 0) {
                                        val entity = mAdapter.data.get(position) as MainRecycDataEntity
                                        dynamicType = entity.dynamicInfo?.dynamicType
                                    }
                                    // An image row pauses the video and calls PlayerUtils.create;
                                    // a video row clicks its cover to start playback.
                                    if ("image" == dynamicType) {//暂停视频
                                        PlayerUtils.onPause()
                                        PlayerUtils.create(context)
                                        LogUtils.d("   video onPause")
                                    } else {
                                        LogUtils.d("   performClick 1=$position")
                                        view.performClick()
                                    }
                                    lastLoopPosition = position
                                }

                                else -> {
                                    LogUtils.d("top value =$value")
                                    // Other counts pick the first child taller than child 0, else
                                    // child 0: [200, 800] gives 1 and [800, 300, 0] gives 0.
                                    var finalP = 0
                                    val value0 = value.get(0)
                                    for (p in value.indices) {
                                        if (value0 < value.get(p)) {
                                            finalP = p
                                            break
                                        }
                                    }
                                    LogUtils.d("   end $finalP")
                                    val childAt = recyclerView.getChildAt(finalP)
                                    // The chosen child is used only when it exists and does not
                                    // already hold a player view.
                                    if (childAt != null && childAt.findViewById<View>(R.id.jzvdplayer) == null) {
                                        var position = finalP
                                        val childAt1 = recyclerView.getChildAt(position)

                                        val view = childAt1.findViewById<AppCompatImageView>(R.id.video_cover)
                                        scrollImgPaly = view

                                        position =
                                            recyclerView.getChildAdapterPosition(recyclerView.getChildAt(position))
                                        scrollMap[channelId!!] = position
                                        var dynamicType: String? = null
                                        if (position >= 0) {
                                            val entity = mAdapter.data.get(position) as MainRecycDataEntity
                                            dynamicType = entity.dynamicInfo?.dynamicType
                                        }
                                        if ("image" == dynamicType) {//暂停视频
                                            // This branch pauses with onPuaseOnlyOnce, where the
                                            // three-row branch uses onPause.
                                            PlayerUtils.onPuaseOnlyOnce()
                                            PlayerUtils.create(context)
                                            LogUtils.d("   video onPause 2")
                                        } else {
                                            LogUtils.d("   performClick 2=$position")
                                            view.performClick()
                                        }
                                        lastLoopPosition = position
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
     * Releases all videos and rebinds the playing row when mPlayPosition lies outside the visible
     * range, e.g. playing row 2 with rows 5 to 7 visible; a negative position means nothing plays.
     */
    fun playerPause(layoutManager: LinearLayoutManager) {
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        val playPosition = mAdapter.mPlayPosition
        if (playPosition >= 0) {
            if (playPosition < first || playPosition > last) {
                Jzvd.releaseAllVideos()
                mAdapter.notifyItemChanged(playPosition)
            }
        }
    }


    /**
     * The loading dialog is made on first use and reused; show is skipped while it is already
     * showing.
     */
    fun showProgress() {
        if (loadingProgress == null)
            loadingProgress = LoadingDialog(activity)
        if (!loadingProgress!!.isShowing) {
            loadingProgress!!.show()
        }
    }

    fun dissProgress() {
        if (loadingProgress != null && loadingProgress!!.isShowing) {
            loadingProgress!!.dismisss()
        }
    }

    fun unsubscribe() {
        DisposableManager.remove(commentSubscription)
    }

    /**
     * Events are handled on the main thread and only when the host activity's currentResType
     * equals this fragment's resType, so only the shown list reacts.
     */
    fun subscribe() {
        commentSubscription = RxBus.getDefault().toObservable(RxEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                if (TribeHomeSearchActivity.currentResType == resType) {
                    // Sent after the comment popup changed a row; the row at currentClickItem is
                    // rebound if it still exists.
                    if (event.action == "ACTION_COM_HOME") {
                        if (currentClickItem < mAdapter.data.size) {
                            mAdapter.mindPositon = currentClickItem
                            mAdapter.notifyItemChanged(currentClickItem)
                        }
                    } else if (event.action == "ACTION_COM_HOME_FORM_DETAIL" && TribeHomeSearchActivity.currentResType == channelId) {
                        // 详情页评论
                        if (currentClickItem < mAdapter.data.size) {
                            // A row without a comment list gets an empty one so a new first-level
                            // comment can be added.
                            val entity = mAdapter.getItem(currentClickItem) as MainRecycDataEntity?
                            if (entity != null) {
                                if (entity.dynamicInfo?.comment == null) {
                                    entity.dynamicInfo?.comment = ArrayList()
                                }
                            }
                            // The event carries the changed comment; a positive num means added
                            // and anything else means removed.
                            val entity1 = event.data as MainRecycDataEntity.DynamicInfoBean.CommentBean
                            // 加一级评论num
                            if ("1" == entity1.level) {
                                // First-level comments move commentNum by one and edit the row's
                                // list, e.g. "3" becomes "4" on add and "2" on removal.
                                var com_num = entity?.dynamicInfo?.commentNum?.toIntOrNull() ?: 0
                                if (entity1.num > 0) {
                                    com_num += 1
                                    entity?.dynamicInfo?.comment?.add(entity1)
                                } else {
                                    com_num -= 1
                                    removeLevel1Comment(entity!!, entity1.commentId)
                                }
                                entity?.dynamicInfo?.commentNum = com_num.toString()
                            }
                            // Every level adds num to totalCommentNum, e.g. "5" with num -1
                            // becomes "4".
                            var total_com_num = entity?.dynamicInfo?.totalCommentNum?.toIntOrNull() ?: 0
                            total_com_num += entity1.num.toInt()
                            entity?.dynamicInfo?.totalCommentNum = total_com_num.toString()
                            mAdapter.notifyItemChanged(currentClickItem)
                        }
                    }
                }
            }
    }


    /**
     * Removes the first comment with this id and returns at once, so the loop never continues over
     * the changed list; a blank id removes nothing.
     */
    private fun removeLevel1Comment(entity: MainRecycDataEntity, commentId: String) {
        if (StringUtils.isTrimEmpty(commentId)) {
            return
        }
        val comment = entity.dynamicInfo.comment
        if (comment != null) {
            for (item in comment) {
                if (commentId == item.commentId) {
                    comment.remove(item)
                    return
                }
            }
        }
    }

    private fun moreClickResult(
        entity: MainRecycDataEntity, optionBean: MainRecycDataEntity.OptionBean,
        dynamicId: String
    ) {
        // Dispatches on optionType: "top", "unTop" and "delete" are handled and any other value
        // does nothing.
        if ("top" == optionBean.optionType) {
            val topDialog = TopDialog(context, topBean)
            topDialog.setOnClickListener(object : TopDialog.TopListener {
                override fun onSure(view: View?, dialog: TopDialog?, topStr: String?) {
                    dialog?.dismisss()
                    showProgress()
                    val dynamicApi = DynamicApi()
                    // The pin request sends the tribe, post, current time in milliseconds as a
                    // string, and the text chosen in TopDialog.
                    dynamicApi.top(activity, tribeId, dynamicId, System.currentTimeMillis().toString(), topStr,
                        object : DynamicApi.OperationCallback {
                            override fun onSuccess(result: String?) {
                                dissProgress()
                                ToastUtils.showToastText(result)
                                // After a pin succeeds the row's isTop becomes "0", the row is
                                // rebound, and DataUtil.changeTop receives the same value;
                                // unpinning below uses "1".
                                entity.dynamicInfo.isTop = "0"
                                mAdapter.mindPositon = currentClickItem
                                mAdapter.notifyItemChanged(currentClickItem)
                                DataUtil.changeTop(entity, "0")
                            }

                            override fun onError() {
                                dissProgress()
                            }
                        })
                }

                override fun onCancle(view: View?) {
                }
            })
            topDialog.show()
        } else if ("unTop" == optionBean.optionType) {
            val confirmDialog = ConfirmDialog(context)
            confirmDialog.setContentStr("确定取消置顶吗?")
            confirmDialog.setOnClickListener(object : ConfirmDialog.ConfirmListener {
                override fun onSure(view: View?, dialog: ConfirmDialog?) {
                    dialog?.dismisss()
                    showProgress()
                    val dynamicApi = DynamicApi()
                    dynamicApi.unTop(activity, tribeId, dynamicId, object : DynamicApi.OperationCallback {
                        override fun onSuccess(result: String?) {
                            ToastUtils.showToastText(result)
                            entity.dynamicInfo.isTop = "1"
                            mAdapter.mindPositon = currentClickItem
                            mAdapter.notifyItemChanged(currentClickItem)
                            dissProgress()
                            DataUtil.changeTop(entity, "1")
                        }

                        override fun onError() {
                            dissProgress()
                        }
                    })
                }

                override fun onCancle(view: View?) {
                }
            })
            confirmDialog.show()
        } else if ("delete" == optionBean.optionType) {
            val confirmDialog = ConfirmDialog(context)
            // Delete goes through a confirm dialog whose listener sends the request and removes
            // the row on success.
            confirmDialog.setOnClickListener(DeleteSureListener(dynamicId, entity))
            confirmDialog.show()
        }
    }

    /**
     * Shows the row's own options in a popup anchored below the tapped view; a choice is passed to
     * moreClickResult with the row.
     */
    private fun showMorePop(view: View, entity: MainRecycDataEntity) {

        val morePopup = MoreAttachPopup(
            activity,
            entity.dynamicInfo.option,
            entity.dynamicInfo.dynamicId
        )
        morePopup.setOnMoreClickListener(object : MoreAttachPopup.OnMoreClickListener {
            override fun onSelect(optionBean: MainRecycDataEntity.OptionBean, dynamicId: String) {
                moreClickResult(entity, optionBean, dynamicId)
            }
        })
        XPopup.Builder(activity)
            .atView(view)
            .hasShadowBg(false)
            .popupPosition(PopupPosition.Bottom)
            .asCustom(
                morePopup
            )
            .show()
    }


    /**
     * Holds the post id and row for one delete confirmation; the inner callback closes the
     * progress dialog on both outcomes and removes the row only on success.
     */
    inner class DeleteSureListener(
        val dynamicId: String,
        val entity: MainRecycDataEntity
    ) : ConfirmDialog.ConfirmListener {
        override fun onSure(view: View?, dialog: ConfirmDialog?) {
            dialog?.dismisss()
            showProgress()
            val dynamicApi = DynamicApi()
            dynamicApi.delete(activity, tribeId, dynamicId, DeleteResultCallback())
        }

        override fun onCancle(view: View?) {
        }


        inner class DeleteResultCallback : DynamicApi.OperationCallback {
            override fun onSuccess(result: String?) {
                dissProgress()
                ToastUtils.showToastText(result)
                deleteDynamic(entity.dynamicInfo?.dynamicId)
            }

            override fun onError() {
                dissProgress()
            }
        }
    }

    /**
     * Removes the row at shareIndex only if its dynamicId matches, so a list that changed since
     * the menu was opened keeps its rows; an index past the end does nothing.
     */
    internal fun deleteDynamic(dynamicId: String?) {
        if (shareIndex < mAdapter.data.size) {
            val data = mAdapter.data.get(shareIndex) as MainRecycDataEntity
            if (dynamicId == data.dynamicInfo?.dynamicId) {
                Jzvd.releaseAllVideos()
                mAdapter.data.removeAt(shareIndex)
                mAdapter.notifyItemRemoved(shareIndex)
            }
        }
    }


    /**
     * The host supplies the first page: reSetRequest first sets pageNum to 1 so dealRequestData
     * replaces the list, then initParam makes sure searchParam exists for later load-more.
     */
    fun setData(listMbaseResponse: MbaseResponse<List<MainRecycDataEntity>>) {
        reSetRequest()
        dealRequestData(listMbaseResponse)
        initParam()
    }

    /**
     * Starts a new search only when the shared keyword differs from the one in the stored
     * parameters; paging is reset and state 2 is shown before the request.
     */
    fun changeSelect() {
        val params = getParam()
        if (SearchParamHelper.keyWord != params.keyword) {
            searchParam = params
            params.pageNum = 1
            pageNum = 1
            pagingParam = "0"
            searchParam?.keyword = SearchParamHelper.keyWord
            mylStateLayout.errorType = 2
            getData(SearchParamHelper.keyWord)
            LogUtils.d("changeSelect --- search")
        }
    }

    /**
     * Releases any playing video before emptying the adapter, so no player is left attached to a
     * removed row.
     */
    fun clearSearch() {
        Jzvd.releaseAllVideos()
        mAdapter.data.clear()
        mAdapter.notifyDataSetChanged()
    }
}
