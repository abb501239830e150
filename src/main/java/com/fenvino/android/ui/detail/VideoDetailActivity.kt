/*
 * Shows one video post: a Jzvd player at the top, then the author, counters, labels, recommended
 * videos and a paged comment list sorted by hot or by time. onCreate reads the intent extras,
 * binds the views in initid, builds the player through addVideo and sends the detail request. The
 * detail reply feeds dealdata, which fills the screen, keeps the entity in detailEntity, loads the
 * first comment page and, for shared links, starts the video. Like and collect change the screen
 * and detailEntity at once and undo the change if the request fails, while follow changes only
 * after success. RxBus events keep the page that opened this screen in sync, and a scroll listener
 * resizes the player between maxHeight and minHeight.
 */
package com.fenvino.android.ui.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.Jzvd

import com.danikula.videocache.HttpProxyCacheServer
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.lxj.xpopup.interfaces.SimpleCallback
import com.lxj.xpopup.core.BasePopupView
import com.fenvino.android.account.AccountInfoLoader
import com.fenvino.android.account.ImAccountUtil
import com.fenvino.android.app.AppApplication
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.data.evnet.CommentEvent
import com.fenvino.android.data.event.RxEvent
import com.fenvino.android.data.source.http.service.CommentApi
import com.fenvino.android.dialog.MLoadingView
import com.fenvino.android.dialog.UpdateDialog
import com.fenvino.android.emoji.CollectionHelper
import com.fenvino.android.emoji.CommentDeleteHelper
import com.fenvino.android.emoji.DynamicDeleteRequest
import com.fenvino.android.emoji.FocusHelper
import com.fenvino.android.emoji.LikeRequest
import com.fenvino.android.entity.CommentRespEntity
import com.fenvino.android.entity.CommentsEntity
import com.fenvino.android.entity.EventEntity
import com.fenvino.android.entity.IdentityEntity
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.entity.MsgLikeEntity
import com.fenvino.android.entity.ShareIntentEntity
import com.fenvino.android.entity.SpaceEvent
import com.fenvino.android.entity.VideoDetailEntity
import com.fenvino.android.music.AudioPlayer
import com.fenvino.android.qiyin.R
import com.fenvino.android.share.ShareDialog
import com.fenvino.android.shortvideo.JzvdStdTikTok
import com.fenvino.android.shortvideo.MylJzvdStd
import com.fenvino.android.shortvideo.VideoPlayListener
import com.fenvino.android.ui.base.activitys.BaseSwipBackActivity
import com.fenvino.android.ui.comment.ComentListMorePop
import com.fenvino.android.ui.comment.CommentDeletePop
import com.fenvino.android.ui.comment.CommentPopListAdapter
import com.fenvino.android.ui.comment.CommentUtils
import com.fenvino.android.ui.comment.InputPop
import com.fenvino.android.ui.search.LabelActivity
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.ui.weight.MylTimeBrowseTextView
import com.fenvino.android.ui.weight.RichCollapsedTextLayout
import com.fenvino.android.utils.AnimUtils
import com.fenvino.android.utils.AppConstants
import com.fenvino.android.utils.DisplayUtils
import com.fenvino.android.utils.ImageLoader
import com.fenvino.android.utils.LikeAnimUtils
import com.fenvino.android.utils.NavigationUtils
import com.fenvino.android.utils.TokenManager
import com.fenvino.android.utils.VideoPlayManager
import com.fenvino.android.video.LablesAdapter2
import com.fenvino.android.video.utils.DensityUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import me.fenvino.android.bus.DisposableManager
import me.fenvino.android.bus.RxBus
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.NetworkUtil
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.SharedPrefs
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.ToastUtils
import me.fenvino.android.utils.config.AppConstants as UserConstants

/** 视频详情 */
open class VideoDetailActivity : BaseSwipBackActivity(), View.OnClickListener {
    /**
     * Values of the "from" intent extra, kept in fromHome. They decide which RxBus events
     * notifyHomeLike and notfiyHomeComment post, whether videoDetail sends the share id, and
     * whether showShareVideo reloads the video.
     */
    companion object fromTypes {
        val FROM_HOME = 1
        val FROM_SPACE = 2
        val FROM_SHARE = 3
    }
    lateinit var tv_comment_title: TextView
    lateinit var tv_title: RichCollapsedTextLayout
    lateinit var commentList: RecyclerView
    lateinit var commentAdapter: CommentPopListAdapter
    var commentListRecyViewLayoutManager: LinearLayoutManager? = null
    lateinit var smart: SmartRefreshLayout
    lateinit var hotAndTimeRg: RadioGroup
    lateinit var rbHot: RadioButton
    lateinit var rbTime: RadioButton
    lateinit var iv_comment: ImageView
    lateinit var rl_bottom: RelativeLayout
    lateinit var orderLoading: MLoadingView
    lateinit var iv_like: ImageView
    lateinit var et_comment_bottom: ImageView
    lateinit var iv_dianzan: ImageView
    lateinit var iv_shoucan: ImageView
    lateinit var bgHead: RelativeLayout
    lateinit var btnBack: RelativeLayout
    lateinit var rlVideo: RelativeLayout
    lateinit var stateLayout: MylStateLayout
    lateinit var llcontainer: LinearLayout
    lateinit var detail_container: FrameLayout
    lateinit var viewStub: ViewStub
    lateinit var iv_delete: ImageView
    /**
     * One request map shared by every comment page call. initCommentCyc fills its base keys,
     * getCommentList and the load-more listener overwrite keys in place, so a value such as
     * createTime stays until it is replaced.
     */
    val commentOp = RetrofitClient.getBaseData(HashMap(),
            "fenvino_service_comment_commentList")
    /**
     * 1-based comment page. getCommentList resets it to 1 in mode 1, and load-more raises it by
     * one before it requests the next page.
     */
    var pageNum = 1
    var pageSize = 20
    /** Whether the last comment page came back full. Load-more clears it until its reply comes. */
    var hasMore = false
    /**
     * Built again by addVideoJz on every addVideo call, so the instance changes each time onStart
     * runs after the first resume.
     */
    lateinit var player: JzvdStdTikTok
    private var resId: String? = null//资源id
    private var url: String? = null//播放url地址
    private var coverUrl: String? = null//封面url地址
    /**
     * Author of the post, set by dealdata. Follow, the author profile link and commitComent read
     * it, and commitComent returns without sending while it is null or empty.
     */
    var userId: String? = ""
    private var shareId: String? = ""
    var headBar = 0//头部栏的高度
    private var dynamicType: String? = "video"
    var bgheadHeight = 0//头部视图的高度

    /**
     * Source video size from the intent or a recommended item. videoMaxHeight turns a zero or
     * negative value into the screen width before using it.
     */
    private var videoWidth: Int = AppConstants.screenWidth
    var proxy: HttpProxyCacheServer? = null
    private var videoHeight: Int = AppConstants.screenWidth
    /**
     * Player height limits in pixels, recomputed by videoMaxHeight. The scroll listener keeps the
     * player height between minHeight and maxHeight.
     */
    private var maxHeight: Int = AppConstants.screenWidth
    private var minHeight: Int = AppConstants.screenHeight

    lateinit var more_video_cyc: RecyclerView
    /**
     * Player height taken in onPause, so that a player rebuilt in onStart keeps the height it had
     * been scrolled to, not maxHeight.
     */
    private var savedPlayerHeight: Int = 0
    lateinit var adapter: moreVideoAdapter
    /**
     * Last detail shown by dealdata, or null until one arrives. Like, collect and comment counts
     * are edited in it in place, so each later toggle starts from the current number. The detail
     * error handler checks it for null to decide whether to show the error state.
     */
    var detailEntity: VideoDetailEntity? = null


    lateinit var estedScrollView: NestedScrollView
    lateinit var labelList: RecyclerView
    /**
     * Set in the first onResume. onStart rebuilds the player only when it is true, so the first
     * start uses the player made in onCreate.
     */
    var isCreated = false
    lateinit var iv_header: MylHeadImageView
    private var subscription: Disposable? = null
    lateinit var tv_name: TextView
    /**
     * Row last opened through the reply popup. The RxBus handler refreshes this row when a comment
     * or like event arrives.
     */
    private var commentPosition = 0
    lateinit var header_devicer: TextView
    /**
     * Comment order sent to the server: "0" for hot and "1" for time, set by the radio group.
     */
    var sortType = "0"
    lateinit var guanzhu: TextView
    /**
     * Text of the comment being sent. onActivityResult sends it again for request code 1001, and
     * makeCommentData clears it once the comment is shown.
     */
    var mCommentText = ""
    /**
     * Copy of the "from" extra, compared with the fromTypes values. A tap on a recommended video
     * sets it to 0.
     */
    var fromHome = 0

    lateinit var tv_college: TextView
    lateinit var tv_college_pre: TextView
    lateinit var tv_time_count: MylTimeBrowseTextView
    lateinit var rl_college_wrap: RelativeLayout
    lateinit var tv_zhuanfa: TextView
    lateinit var ivZhuanfa: ImageView
    lateinit var tv_like: TextView
    lateinit var tv_comment: TextView
    lateinit var tv_collect: TextView

    /**
     * Called from onCreate and from onStart after the first resume to put a player into rlVideo.
     */
    fun addVideo() {
        addVideoJz()
    }

    /**
     * jzplayer
     */
    fun addVideoJz() {
        // The player's currentId and state are compared with this screen's resId further down, to
        // choose between starting playback and only redrawing the cover.
        player = VideoPlayManager.create(this)
        // Sizes the player and bgHead from videoWidth and videoHeight before the player is
        // attached to rlVideo.
        videoMaxHeight()
        player.setDetail(true)
        rlVideo.addView(player,0)
        // On a rebuild in onStart, the height saved in onPause replaces the maxHeight that
        // videoMaxHeight just set, so a player that was scrolled smaller stays smaller.
        if (savedPlayerHeight > 0) {
            val layoutParams = player.layoutParams
            layoutParams.height = savedPlayerHeight
            player.layoutParams = layoutParams
        }
        LogUtils.e("play"+player.currentId+",resId"+resId)
        // 全屏状态
        if (player.screen == 1) {
            // Leaves the current full screen and enters it again with this player instance.
            Jzvd.backPress()
            player.gotoFullscreen()
        }
        // The player holds another post, or this post is not playing: set it up from url and start
        // it.
        if(player.currentId != resId){
            startVideo()
        }else if(player.state != 5){// 非播放状态
            startVideo()
         }else{
            if (AppConstants.videoDisplayType == "1")
                Jzvd.setVideoImageDisplayType(0)
            else if (AppConstants.videoDisplayType == "0")
                Jzvd.setVideoImageDisplayType(2)
             loadVideoCover()
        }
        player.setOnListener(object : VideoPlayListener{
            override fun onPreparing() {
            }
            override fun onComplete() {
            }
            // A double tap likes the post only while isLike is "0" and sends the request, but the
            // heart animation plays on every double tap.
            override fun onDoubleClick() {
                val iLikeValue = detailEntity?.dynamicInfo?.isLike
                if ("0" == iLikeValue) {
                    detailEntity?.dynamicInfo?.isLike = "1"
                    dianzan(1)
                    commitLike(1)
                }
                LikeAnimUtils.addLike2(rlVideo)
            }

        })

    }
    /***
     * 加载视频封面
     */
    fun  loadVideoCover(){
        // Loads coverUrl, after the fixed storage prefix, into the player's poster image, with a
        // gray drawable as placeholder.
        val mUrl = "https://files.example/v1/AUTH_ACCOUNT_ID/"+coverUrl
        ImageLoader.loadCoverClip(applicationContext,mUrl,R.drawable.shape_gray_devider,player.posterImageView)
    }

    /*
     *  视频播放的基本最大高度计算
     * */
    fun videoMaxHeight() {

        LogUtils.e("info","w="+videoWidth)
        LogUtils.e("info","h="+videoHeight)
        // Missing sizes (showShareVideo and the recommended list turn a missing or non-numeric
        // size into 0) fall back to a square of screen width.
        videoWidth = if(videoWidth > 0) videoWidth else AppConstants.screenWidth
        videoHeight = if(videoHeight > 0) videoHeight else AppConstants.screenWidth

        // Portrait video: maxHeight is the ratio from ImageLoader times the screen width, and
        // minHeight comes from the fixed minimum ratio, so the player can shrink on scroll.
        if (videoWidth < videoHeight) {
            maxHeight = (ImageLoader.getDetailDisplayRightHeight(videoWidth, videoHeight)*AppConstants.screenWidth).toInt()
            minHeight = (ImageLoader.getDisplayMinHeight()*AppConstants.screenWidth).toInt()
        } else {
            maxHeight = (ImageLoader.getDetailDisplayRightHeight(videoWidth, videoHeight)*AppConstants.screenWidth).toInt()
            minHeight = if (videoHeight <= maxHeight)
                videoHeight
            else
                maxHeight
            if (videoHeight < maxHeight)
                minHeight = maxHeight
        }
        // The player may not be attached yet and then has no layout params. Its width is always
        // the screen width, and its height starts at maxHeight.
        val layoutParams = player.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.width = AppConstants.screenWidth//设置按照宽度比例计算，根据屏幕宽度调整
        layoutParams.height = maxHeight
        player.layoutParams = layoutParams

        LogUtils.e("info","play height="+layoutParams.height)
        val headLayoutParams = bgHead.layoutParams

        // The header is the player height plus a 57dp bar. For example, maxHeight 1080 px at
        // density 3 gives 1080 + 171 = 1251 px. The scroll listener uses this value together with
        // headBar.
        headLayoutParams.height = maxHeight + DensityUtils.dp2px(this, 57f)
        bgheadHeight = headLayoutParams.height
        LogUtils.e("info","height="+headLayoutParams.height)
        LogUtils.e("info","maxHeight="+maxHeight+"，minHeight="+minHeight)
        bgHead.layoutParams = headLayoutParams
        headBar = DensityUtils.dp2px(this, 57f)
    }

    /*** 查询评论列表*/
    internal fun getCommentList(resId: String, sortType: String, mode: Int) {
        // Mode 1 starts again from page 1 with createTime "0". Any other mode keeps the pageNum
        // and createTime that load-more has just put in.
        if (mode == 1) {
            commentOp.put("createTime", "0")
            pageNum = 1
        }
        commentOp.put("sortType", sortType)
        commentOp.put("resId", resId)
        commentOp.put("pageSize", pageSize.toString())
        commentOp.put("pageNum", pageNum.toString())
        // VideoCommentListObserver gets the mode, resId and sortType of this request together with
        // the reply.
        RetrofitClient.getInstance().create<CommentApi>(CommentApi::class.java)
                .fenvino_service_comment_commentList(commentOp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(VideoCommentListObserver(this, mode, resId, sortType))
    }

    /**
     * Follows the author. The button and the home event change only in onSuccess, and an error
     * leaves both as they were.
     */
    private fun addFocus(optstatus: String?){
        FocusHelper().addFocus(this,optstatus,object :FocusHelper.FocusListener{
            override fun onSuccess() {
                attention(1)
                postFocus(userId,"1")

            }

            override fun onError(msg: String?) {

            }
        })
    }
    /**
     * Stops following the author. As in addFocus, the button turns back to "关注" and the "0" event
     * is posted only after the request succeeds.
     */
    private fun cancleFocus(optstatus: String?){
        FocusHelper().cancleFocus(this,optstatus,object :FocusHelper.FocusListener{
            override fun onSuccess() {
                attention(0)
                postFocus(userId,"0")
            }

            override fun onError(msg: String?) {

            }
        })
    }

    /**
     * 点赞不处理返回值
     */
    fun commitLike(type:Int){
        // Callers have already changed the screen through dianzan. On error, the opposite dianzan
        // call puts the icon and count back, and it posts its own notify event again.
        LikeRequest().commitLike(this,type,resId,"video",userId,object :LikeRequest.OnLikeCommitListener{
            override fun onSuccess() {

            }

            override fun onError() {
                if(type == 0){
                    dianzan(1)
                }else{
                    dianzan(0)
                }

            }

        })
    }
    /**
     * 收藏不处理返回值
     */
    private fun commitCollection(type:Int){
        val collectionHelper = CollectionHelper()

        // As with likes, the screen has already changed through collection. On error the opposite
        // collection call undoes it.
        collectionHelper.commitCollection(this,type,resId,"video",userId,object :CollectionHelper.CollectionListener{
            override fun onSuccess() {

            }

            override fun onError(message: String) {
                if(type == 0){
                    collection(1)
                }else{
                    collection(0)
                }
            }
        })
    }

    /*** 视频详情*/
    private fun videoDetail() {
        // Scrolls to the top, since this also runs when a recommended video replaces the current
        // one.
        estedScrollView.scrollTo(0,0)
        val op = RetrofitClient.getBaseData(HashMap(), "fenvino_service_pass_dynamic_detail")
        op.put("dynamicId", resId)
        op.put("dynamicType", "video")
        // Posts opened from a share also send isShare and the shareId extra.
        if(fromHome == FROM_SHARE){
            op.put("isShare", "0")
            op.put("shareId", shareId)
        }
        RetrofitClient.getInstance().create<CommentApi>(CommentApi::class.java)
                .fenvino_service_pass_dynamic_detail(op).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<MbaseResponse<List<VideoDetailEntity?>?>> {
                    override fun onSubscribe(disposable: Disposable) {}
                    override fun onNext(mbaseResponse: MbaseResponse<List<VideoDetailEntity?>?>) {
                        // TokenManager.dealStatus decides whether onSuccess runs. Only the first
                        // entry of the returned list is shown, and an empty or null list changes
                        // nothing.
                        TokenManager.dealStatus(mbaseResponse,this@VideoDetailActivity,object : RequestCallback{
                            override fun onSuccess() {
                                val list = mbaseResponse.data
                                if (list != null && !list.isEmpty()) {
                                    dealdata(list[0])
                                }
                            }

                            override fun onRequest() {

                            }

                        })

                        // With status "0", a canView other than "0" makes dealCanView replace the
                        // player with the not-viewable layout. With status "0" and canView "0",
                        // nothing changes.
                        if (mbaseResponse.status == "0") {
                            val b = "0" == mbaseResponse.canView
                            dealCanView(b)
                        }
                    }

                    // A failure shows error type 1 only when no detail has loaded yet. A failed
                    // load for a recommended video keeps the post already on screen.
                    override fun onError(e: Throwable) {
                        if (detailEntity == null) {
                            stateLayout.setErrorType(1)
                        }
                    }

                    // Every request that completes sets the state layout to type 4, after onNext
                    // has run.
                    override fun onComplete() {
                        stateLayout.setErrorType(4)

                    }
                })
    }
    /**
     * 不可查看时显示提示视图
     * @param aBoolean
     */
    private fun dealCanView(aBoolean: Boolean) {
        // Empties rlVideo, which also detaches the player, sets it to screen width and 260dp high,
        // and centers the not-viewable layout in it.
        if (!aBoolean) {
            detail_container.visibility = View.VISIBLE
            iv_header.visibility = View.INVISIBLE
            header_devicer.visibility = View.INVISIBLE
            val inflate = LayoutInflater.from(this).inflate(R.layout.video_not_view_layout, null)
            rlVideo.removeAllViews()//移除播放的视图
            val layoutParams = rlVideo.layoutParams
            layoutParams.width = DisplayUtils.getScreenWidth(this) //设置按照宽度比例计算，根据屏幕宽度调整
            layoutParams.height = DisplayUtils.dpToPx(this, 260f)
            rlVideo.layoutParams = layoutParams
            val libraryHeaderLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            libraryHeaderLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1)
            rlVideo.addView(inflate, libraryHeaderLayoutParams)
        }
    }

    /**
     * 处理数据显示
     */
    private fun dealdata(bean: VideoDetailEntity?) {
        // Status "0" shows the post, and status "1" shows the server message and the deleted view.
        // A null bean or any other status leaves the screen unchanged.
        if (bean != null && "0" == bean.dynamicInfo?.status) {
            detail_container.visibility = View.VISIBLE
            llcontainer.visibility = View.VISIBLE
            rl_bottom.visibility = View.VISIBLE
            // Loads page 1 of the comments with sortType "0" (hot order) for the current resId.
            resId?.let { getCommentList(it, "0", 1) }
            // Runs before detailEntity is replaced. showShareVideo only sets up a new video for a
            // share link or when the intent had no url.
            showShareVideo(bean.dynamicInfo?.videoInfo)
            userId = bean.dynamicInfo?.userInfo?.userId
            detailEntity = bean
            // Checked after the comment request and the video start, so a closing activity only
            // skips the view updates below.
            if (isFinishing) {
                return
            }
            val newImgUrl= "https://files.example/v1/AUTH_ACCOUNT_ID/" + bean.dynamicInfo?.userInfo?.headAvatar
            ImageLoader.loadCircle(applicationContext,newImgUrl, R.drawable.head, iv_header.headImageView)
            iv_header.setIdentityInfo(bean.dynamicInfo?.userInfo?.capacityInfo)
            tv_title.setText(bean.dynamicInfo?.dynamicContent, bean.dynamicInfo?.links)
            tv_name.text = bean.dynamicInfo.userInfo.accountNickName
            if ("0" == bean.dynamicInfo?.isReveal) {
                guanzhu.visibility = View.VISIBLE
                if ("1" == bean.dynamicInfo?.isAttention) {
                    guanzhu.text = "已关注"
                    guanzhu.isSelected = true
                } else {
                    guanzhu.text = "关注"
                    guanzhu.isSelected = false
                }
            } else {
                guanzhu.visibility = View.GONE
            }

            tv_college.text = bean.dynamicInfo?.userInfo?.orgName
            // The count shown is one more than the server value, and the entity keeps the raised
            // number. For example, "41" becomes 42.
            val bCount = StringUtils.parseInt(bean.dynamicInfo?.browseNum)
            val bCountSign = bCount + 1
            bean.dynamicInfo?.browseNum = bCountSign.toString()
            tv_time_count.setTimeAndBrowse(bean.dynamicInfo?.createTime,bean.dynamicInfo?.browseNum)
            val orgName = bean.dynamicInfo?.userInfo?.orgName
            if (orgName.isNullOrEmpty()) { //没有学校信息
                tv_college_pre.visibility = View.INVISIBLE
                rl_college_wrap.visibility = View.GONE
            } else {
                tv_college_pre.visibility = View.VISIBLE
                rl_college_wrap.visibility = View.VISIBLE
            }
            //判断是否已收藏
            if ("1" == bean.dynamicInfo?.isCollect) {
                iv_shoucan.setImageResource(R.drawable.shoucan_icon)
            } else {
                iv_shoucan.setImageResource(R.drawable.shoucan_icon_un)
            }
            // Each counter is written only when the server sent it. A null value leaves the text
            // from the layout.
            bean.dynamicInfo.shareNum?.let {
                StringUtils.setCountText(tv_zhuanfa,it,"分享")}
            bean.dynamicInfo.likeNum?.let { StringUtils.setCountText(tv_like,it,"点赞") }
            // The comment count goes through formatNum2W, and the same text is used for the
            // counter and the "全部评论 (n)" title.
            bean.dynamicInfo.commentNum?.let { it1 ->
                var commentCount = StringUtils.formatNum2W(it1)
                tv_comment.text = commentCount
                tv_comment_title.text = "全部评论 "+"("+commentCount+")"
            }

            bean.dynamicInfo.collectNum?.let { StringUtils.setCountText(tv_collect, it, "收藏") }
            if ("1" == bean.dynamicInfo.isLike) {
                iv_like.setImageResource(R.drawable.dianzan_icon)
                iv_dianzan.setImageResource(R.drawable.dianzan_icon)
            } else {
                iv_like.setImageResource(R.drawable.like_white)
                iv_dianzan.setImageResource(R.drawable.like_white)
            }
            //设置标签数据

            val manager = FlexboxLayoutManager(this, FlexDirection.ROW)
            labelList.setLayoutManager(manager)
            var lableAdapter = LablesAdapter2(this@VideoDetailActivity)
            labelList.setAdapter(lableAdapter)
            lableAdapter.setNewInstance(bean.dynamicInfo.dynamicLabelInfoList)
            // The recommended videos from the same reply replace the list shown below the post.
            adapter.setNewInstance(bean.dynamicInfo.recommendInfoList)
            lableAdapter.setOnItemClickListener { adapter, view, position ->
                val intent = Intent(this@VideoDetailActivity, LabelActivity::class.java)
                intent.putExtra("name", bean.dynamicInfo.dynamicLabelInfoList[position].labelName)
                intent.putExtra("id", bean.dynamicInfo.dynamicLabelInfoList[position].labelId)
                startActivity(intent)
            }
        } else if ("1" == bean?.dynamicInfo?.status) {
            ToastUtils.showToastText(bean.dynamicInfo?.message)
            detail_container.visibility = View.VISIBLE
            iv_header.visibility = View.INVISIBLE
            header_devicer.visibility = View.INVISIBLE
            showDeleteView()
        }
    }

    private fun showDeleteView() {
        // The stub is inflated only once. iv_delete stays uninitialized until then, and a ViewStub
        // cannot be inflated a second time.
        if (!::iv_delete.isInitialized) {
            viewStub.inflate()
            iv_delete = findViewById<View>(R.id.iv_delete) as ImageView

        }
    }

    /**
     * 点赞/取消点赞，并通知其他页面刷新数据
     */
    fun dianzan(type:Int){
        // Liking adds one to the count. Unliking takes one away but never goes below zero, so "0"
        // stays 0.
        val like = StringUtils.parseInt(detailEntity?.dynamicInfo?.likeNum)
        if (type == 1){
            detailEntity?.dynamicInfo?.isLike = "1"
            iv_dianzan.setImageResource(R.drawable.dianzan_icon)
            iv_like.setImageResource(R.drawable.dianzan_icon)
            var countSign = like +1
            StringUtils.setCountText(tv_like,countSign.toString(),"点赞")
            detailEntity?.dynamicInfo?.likeNum =countSign.toString()
        }else{
            detailEntity?.dynamicInfo?.isLike = "0"
            iv_dianzan.setImageResource(R.drawable.like_white)
            iv_like.setImageResource(R.drawable.like_white)
            var newCount = like
            if(newCount > 0){
                newCount--
            }
            StringUtils.setCountText(tv_like,newCount.toString(),"点赞")
            detailEntity?.dynamicInfo?.likeNum =newCount.toString()
        }
        // Posted both for a user tap and for a rollback from commitLike's error path.
        notifyHomeLike(type)
    }

    /**
     *  收藏/取消收藏回调通知首页刷新数据 显示更新数量
     */
    fun collection(type: Int) {
        // Same pattern as dianzan for collectNum. Adding raises it by one, and removing lowers it
        // by one but not below zero. The count is kept as a string in detailEntity.
        var count = 0
        if(type == 1){
            detailEntity?.dynamicInfo?.isCollect = "1"
            iv_shoucan.setImageResource(R.drawable.shoucan_icon)
            count = StringUtils.parseInt(detailEntity?.dynamicInfo?.collectNum)
            var newCount = count
            newCount = newCount + 1
            StringUtils.setCountText(tv_collect, newCount.toString(), "收藏")
            detailEntity?.dynamicInfo?.collectNum = newCount.toString()
        }else{
            detailEntity?.dynamicInfo?.isCollect = "0"
            iv_shoucan.setImageResource(R.drawable.shoucan_icon_un)
            count = StringUtils.parseInt(detailEntity?.dynamicInfo?.collectNum)
            var newCount = count
            if(newCount > 0){
                newCount--
            }
            StringUtils.setCountText(tv_collect, newCount.toString(), "收藏")
            detailEntity?.dynamicInfo?.collectNum = newCount.toString()
        }
        // Posted for a user tap and for a rollback from commitCollection's error path alike.
        notifyHomeCollection(type)

    }
    /**
     * 显示动态中的视频信息并播放
     */
    private fun showShareVideo(str: MsgLikeEntity.VideoInfo?) {
        // Returns early when the post was not opened from a share and the intent already carried a
        // url, so a video already playing from the intent is not restarted.
        if(fromHome != FROM_SHARE && !url.isNullOrEmpty()) return;
        // getProxyUrl gives the address through the local video cache server, so the stream can be
        // cached while it plays.
        url = proxy?.getProxyUrl("https://files.example/v1/AUTH_ACCOUNT_ID/" + str?.url).toString()
        coverUrl = str?.coverUrl
            // Sizes that are missing or not numeric become 0. videoMaxHeight then falls back to
            // the screen width.
            videoWidth = str?.coverW?.toIntOrNull()?:0
            videoHeight = str?.coverH?.toIntOrNull()?:0
            videoMaxHeight()
            startVideo()
    }

    /**
     * 播放当前视频
     */
    private fun startVideo(){//处理播放器逻辑

        // The poster is shown first, so the cover stays visible until playback begins.
        player.posterImageView.visibility = View.VISIBLE
        loadVideoCover()

        if(AppConstants.videoDisplayType == "1"){
            Jzvd.setVideoImageDisplayType(0)
        }else if(AppConstants.videoDisplayType == "0"){
            Jzvd.setVideoImageDisplayType(2)
        }
        // With no url, the player is set up with an empty address and all videos are released,
        // which leaves only the cover on screen.
        if (!url.isNullOrEmpty()) {
            player.setUp(url!!, resId ?: "")
            player.startVideo()
        }
        else{
            player.setUp("", resId ?: "")
            Jzvd.releaseAllVideos()
        }
        // Records which post the player holds. addVideoJz compares it with resId to decide whether
        // to restart.
        player.currentId = resId
    }

    /**
     * 关注状态刷新显示
     */
    fun attention(type: Int){//关注显示数据
        // Changes only the label and the selected flag. onClick reads isSelected to choose between
        // follow and unfollow.
        if (type == 1) {
            guanzhu.text = "已关注"
            guanzhu.isSelected = true
        } else {
            guanzhu.text = "关注"
            guanzhu.isSelected = false
        }
    }


    private fun initcyc(){
        // Recommended videos are shown in a vertical list. A tap reuses this activity instead of
        // opening a new one.
        more_video_cyc.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        adapter = moreVideoAdapter(this)
        more_video_cyc.adapter = adapter

        adapter.setOnItemClickListener { adapter, view, position ->
            val item  = adapter.getItem(position) as VideoDetailEntity.DynamicInfoBean.RecommendInfoListBean
            // Swaps the current post: resId, the proxied url, the cover and the size change. Then
            // playback starts, the player is resized and the new detail is requested.
            resId = item.dynamicId
            url = proxy?.getProxyUrl("https://files.example/v1/AUTH_ACCOUNT_ID/${item.url}").toString()
            coverUrl = item.coverUrl
            videoWidth = item.coverW?.toIntOrNull()?:0
            videoHeight = item.coverH?.toIntOrNull()?:0
            // From now on notifyHomeLike and notfiyHomeComment post nothing, and the detail
            // request no longer sends the share id.
            fromHome = 0
            startVideo()
            videoMaxHeight()
            videoDetail()
        }
    }
    private fun initid() {
        estedScrollView = findViewById<View>(R.id.estedScrollView) as NestedScrollView
        labelList = findViewById<View>(R.id.labelList) as RecyclerView
        iv_header = findViewById<View>(R.id.iv_header) as MylHeadImageView
        tv_name = findViewById<View>(R.id.tv_name) as TextView
        header_devicer = findViewById<View>(R.id.header_devicer) as TextView
        iv_comment = findViewById<View>(R.id.iv_comment) as ImageView
        rl_bottom = findViewById<View>(R.id.rl_bottom) as RelativeLayout
        guanzhu = findViewById<View>(R.id.guanzhu) as TextView
        tv_title = findViewById<View>(R.id.tv_title) as RichCollapsedTextLayout
        tv_college = findViewById<View>(R.id.tv_college) as TextView
        tv_college_pre = findViewById<View>(R.id.tv_college_pre) as TextView
        tv_time_count = findViewById<View>(R.id.tv_time_count) as MylTimeBrowseTextView
        rl_college_wrap = findViewById<View>(R.id.rl_college_wrap) as RelativeLayout
        tv_zhuanfa = findViewById<View>(R.id.tv_zhuanfa) as TextView
        ivZhuanfa = findViewById<View>(R.id.iv_share) as ImageView
        tv_like = findViewById<View>(R.id.tv_like) as TextView
        tv_comment = findViewById<View>(R.id.tv_comment) as TextView
        tv_collect = findViewById<View>(R.id.tv_collect) as TextView
        tv_comment_title = findViewById<View>(R.id.tv_comment_title) as TextView
        commentList = findViewById<View>(R.id.recyclerView) as RecyclerView
        smart = findViewById<View>(R.id.smart) as SmartRefreshLayout
        hotAndTimeRg = findViewById<View>(R.id.rg_hot_time) as RadioGroup
        rbHot = findViewById<View>(R.id.rb_hot) as RadioButton
        rbTime = findViewById<View>(R.id.rb_time) as RadioButton
        et_comment_bottom = findViewById<View>(R.id.et_comment_bottom) as ImageView
        iv_like = findViewById<View>(R.id.iv_like) as ImageView
        iv_dianzan = findViewById<View>(R.id.iv_dianzan) as ImageView
        iv_shoucan = findViewById<View>(R.id.iv_shoucan) as ImageView
        bgHead = findViewById<View>(R.id.bg_head) as RelativeLayout
        btnBack = findViewById<View>(R.id.btnBack) as RelativeLayout
        rlVideo = findViewById<View>(R.id.jz_video) as RelativeLayout
        stateLayout = findViewById<View>(R.id.state) as MylStateLayout
        // Type 2 is set before the first load. A tap on the state layout sets it again and retries
        // videoDetail, but only while the network is available.
        stateLayout.setErrorType(2)
        llcontainer = findViewById<View>(R.id.llcontainer) as LinearLayout
        detail_container = findViewById<View>(R.id.detail_container) as FrameLayout
        viewStub = findViewById<View>(R.id.view_stub) as ViewStub
        orderLoading =findViewById<View>(R.id.orderLoading) as MLoadingView
        // All clicks go to onClick, which tells the views apart by id.
        et_comment_bottom.setOnClickListener(this)
        iv_like.setOnClickListener(this)
        btnBack.setOnClickListener(this)
        ivZhuanfa.setOnClickListener(this)
        iv_header.setOnClickListener(this)
        tv_name.setOnClickListener(this)
        guanzhu.setOnClickListener(this)
        iv_comment.setOnClickListener(this)
        iv_shoucan.setOnClickListener(this)
        iv_dianzan.setOnClickListener(this)
        tv_college.setOnClickListener(this)
        stateLayout.setOnLayoutClickListener(View.OnClickListener {
            if (NetworkUtil.isNetAvailable(applicationContext)) {
                stateLayout.setErrorType(2)
                videoDetail()
            } else {
                ToastUtils.showNetError(R.layout.toast_layout_net_error)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(resources.getColor(R.color.black))
        setContentView(R.layout.activity_video_detail2)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        // Pauses any audio that is playing, so it does not sound over the video.
        if(AudioPlayer.get().isPlaying()){
            AudioPlayer.get().pausePlayer()
        }
        // Clears text left in the comment input from an earlier screen. onDestroy clears it again.
        InputPop.clearText()

        proxy = AppApplication.ProxyHolder.getProxy(this)
        more_video_cyc = findViewById<View>(R.id.more_video_cyc) as RecyclerView

        val intent = this.intent
        resId = intent.getStringExtra("resid")
        url = intent.getStringExtra("url")
        coverUrl = intent.getStringExtra("coverurl")
        shareId = intent.getStringExtra("shareId")
        intent.getLongExtra("currentPositionWhenPlaying", 0)
        videoWidth = intent.getIntExtra("width", AppConstants.screenWidth)
        videoHeight = intent.getIntExtra("height", AppConstants.screenWidth)
        fromHome = intent.getIntExtra("from", 0)
        // When opened from home, VideoPlayManager.autoPlay is turned off.
        if(fromHome == FROM_HOME){
            VideoPlayManager.autoPlay = false
        }

        // Order matters. The views must be bound before addVideo uses rlVideo and bgHead, and the
        // recommended adapter must exist before a detail reply calls adapter.setNewInstance.
        initid()
        addVideo()
        initcyc()
        videoDetail()

        // scrollY is new y minus old y. Scrolling down shrinks the player by that amount, but not
        // below minHeight. Otherwise the player grows back toward maxHeight, only while y is at
        // most bgheadHeight − (minHeight + headBar). Example: height 1080, minHeight 600, a scroll
        // of +100 gives 980, and then −50 gives 1030.
        estedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener{ view, i, i2, i3, i4 ->
            val layoutParams = player.layoutParams

            val scrollY = i2 - i4
            if (scrollY > 0) {
                if (layoutParams.height - Math.abs(scrollY) > minHeight)
                    layoutParams.height = layoutParams.height - Math.abs(scrollY)
                else
                    layoutParams.height = minHeight
                player.layoutParams = layoutParams
            } else if (i2 <= bgheadHeight - (minHeight+headBar)) {
                if (layoutParams.height + Math.abs(scrollY) < maxHeight)
                    layoutParams.height = layoutParams.height + Math.abs(scrollY)
                else
                    layoutParams.height = maxHeight
                player.layoutParams = layoutParams
            }
        })

        // These run after videoDetail is sent but before its reply. The reply comes on the main
        // thread only after onCreate returns, so commentOp and the comment adapter are ready when
        // dealdata loads comments.
        initCommentCyc()
        subscribe()
    }

    /**
     * 通知其他页面数据更新(收藏，点赞，授权，评论)
     * @param type
     */
    private fun notifyHomeLike(type: Int) {
        if (fromHome== FROM_HOME) {
            val rxEvent = RxEvent("ACTION_LIKE_HOME_FORM_DETAIL", type)
            RxBus.getDefault().post(rxEvent)
        } else if (fromHome == FROM_SPACE) {
            val spaceEvent = SpaceEvent()
            spaceEvent.dynamicId = resId
            spaceEvent.type = type

            val rxEvent = RxEvent("ACTION_LIKE_SPACE_FORM_DETAIL", spaceEvent)
            RxBus.getDefault().post(rxEvent)
        }

    }

    /**
     * 通知其他页面数据更新(收藏，点赞，授权，评论)
     * @param type
     */
    fun notifyHomeCollection(type: Int) {
        // The home origin gets the bare type. Every other origin, including 0 after a recommended
        // video, gets a SpaceEvent with the post id and type.
        if (fromHome== ImageDetailActivity.FROM_HOME) {
            val rxEvent = RxEvent("ACTION_COLLECTION_HOME_FORM_DETAIL", type)
            RxBus.getDefault().post(rxEvent)
        } else {
            val spaceEvent = SpaceEvent()
            spaceEvent.dynamicId = resId
            spaceEvent.type = type

            val rxEvent = RxEvent("ACTION_COLLECTION_SPACE_FORM_DETAIL", spaceEvent)
            RxBus.getDefault().post(rxEvent)
        }
    }

    /**
     * 用于关注通知首页关注动态刷新
     */
    open fun postFocus(userId: String?,isAttention:String){
        // Posts the author id and the "1" or "0" follow state under one action, whatever page
        // opened this screen.
        val eventEntity = EventEntity()
        eventEntity.userId = userId
        eventEntity.isAttention = isAttention
        val rxEvent = RxEvent("ACTION_FOCUS_HOME_FORM_DIPAN",eventEntity)
        RxBus.getDefault().post(rxEvent)
    }

    override fun onPause() {
        super.onPause()
        // The height is stored before playback pauses, so that onStart can give the rebuilt player
        // the same height.
        savedPlayerHeight = player.layoutParams.height
        Jzvd.goOnPlayOnPause()
    }

    override fun onResume() {
        super.onResume()
        // Marks the first resume. From then on onStart rebuilds the player.
        isCreated = true
        Jzvd.goOnPlayOnResume()
    }

    override fun onStart() {
        super.onStart()
        if (isCreated) {
            addVideo()
        }
    }

    override fun onBackPressed() {
        // Jzvd.backPress returns true when the player handled the back press itself, for example
        // by leaving full screen. Only otherwise does the activity close.
        if (!Jzvd.backPress()) {
            super.onBackPressed()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Removes the RxBus subscription through DisposableManager and clears the comment input
        // text.
        unSubscribe()
        InputPop.clearText()
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnBack ->{//关闭视频页

                finish()
            }
            R.id.tv_college,R.id.rl_college_wrap->{
                val orgId = detailEntity?.dynamicInfo?.userInfo?.orgId
                NavigationUtils.go2SchoolSpace(this@VideoDetailActivity,orgId)
            }
            // Toggles on the current isLike. A null detail counts as not liked, so the first tap
            // likes. The screen changes first, then the request goes out.
            R.id.iv_like,R.id.iv_dianzan ->{
                val iLikeValue = detailEntity?.dynamicInfo?.isLike
                if ("1" == iLikeValue) {
                    dianzan(0)
                    commitLike(0)
                } else {
                    dianzan(1)
                    commitLike(1)
                }
            }
            R.id.iv_shoucan ->{//收藏按钮
                if(!NetworkUtil.isNetAvailable(applicationContext)){
                    ToastUtils.showToastText("没有网络，请稍后再试!")
                    return
                }
                // Removing updates the screen before the request, and adding sends the request
                // first. Either way, commitCollection's error path undoes the local change.
                val iShouCanValue = detailEntity?.dynamicInfo?.isCollect
                if ("1" == iShouCanValue) {
                    collection(0)
                    commitCollection(0)
                } else {
                    commitCollection(1)
                    collection(1)

                }

            }
            // The text is read when the input popup is dismissed. Blank or all-space text sends
            // nothing.
            R.id.et_comment_bottom,R.id.iv_comment ->{
                val inputPop = InputPop(this)
                com.lxj.xpopup.XPopup.Builder(this@VideoDetailActivity).setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss(popupView: BasePopupView) {
                        val commentStr = inputPop.content
                        if (!StringUtils.isTrimEmpty(commentStr)) {
                            commitComent(commentStr)
                        }
                    }

                }).moveUpToKeyboard(true)
                        .asCustom(inputPop).show()

            }
            R.id.guanzhu ->{
                if(!NetworkUtil.isNetAvailable(applicationContext)){
                    ToastUtils.showShort("没有网络，请稍后再试!")
                    return
                }
                // isSelected, set by attention or by dealdata, decides between unfollow and
                // follow. Both pass userId.
                if(guanzhu.isSelected){
                    cancleFocus(userId)
                }else{
                    addFocus(userId)
                }
            }
            R.id.tv_name,R.id.iv_header ->{
                // Opens the author's space when the detail has set userId. Otherwise a toast is
                // shown.
                if(!userId.isNullOrEmpty()){
                    NavigationUtils.go2SchoolSpace(this@VideoDetailActivity,userId)
                }else{
                    ToastUtils.showToastText("数据出现异常")
                }

            }
            R.id.iv_share ->{//分享
                // The share payload is built from detailEntity, so its fields stay null until a
                // detail has loaded. coverUrl and the nickname text are read from the screen
                // state.
                val bundle = Bundle()
                val shareIntentEntity = ShareIntentEntity()
                shareIntentEntity.dynamicId = resId
                shareIntentEntity.dynamicType = dynamicType
                shareIntentEntity.title = detailEntity?.dynamicInfo?.dynamicContent
                shareIntentEntity.likeNum = detailEntity?.dynamicInfo?.likeNum
                shareIntentEntity.commentNum = detailEntity?.dynamicInfo?.commentNum
                shareIntentEntity.coverUrl = coverUrl
                shareIntentEntity.time = detailEntity?.dynamicInfo?.videoInfo?.time
                shareIntentEntity.nikeName = tv_name.text.toString()
                shareIntentEntity.dynamicUserId = detailEntity?.dynamicInfo?.userInfo?.userId
                shareIntentEntity.firstUserId = detailEntity?.dynamicInfo?.userInfo?.userId
                shareIntentEntity.avatarUrl = detailEntity?.dynamicInfo?.userInfo?.headAvatar
                shareIntentEntity.orgName = detailEntity?.dynamicInfo?.userInfo?.orgName
                shareIntentEntity.forwardSite = "1"
                shareIntentEntity.shareType = "1"
                bundle.putParcelable("data", shareIntentEntity)
                val shareDialog = ShareDialog()
                shareDialog.arguments = bundle
                shareDialog.setOnShareListener(object : ShareDialog.OnShareListener{
                    override fun shareResult() {
                    }

                    // Deleting from the share dialog first asks for confirmation. It then needs
                    // network before deleteDynamicRequest runs.
                    override fun onDelete(dy: String?) {
                        com.lxj.xpopup.XPopup.Builder(this@VideoDetailActivity)
                            .asCustom(UpdateDialog(this@VideoDetailActivity, object : UpdateDialog.OnSureListener {
                                override fun onSure() {
                                    if (!NetworkUtil.isNetAvailable(applicationContext)) {
                                        ToastUtils.showToastErrorText(resources.getString(R.string.net_error_delete_dynamic))
                                        return
                                    }
                                    deleteDynamicRequest(dy)
                                }

                            })
                                .setContentStr("确定删除吗？")
                                .setCancleStr("取消")
                                .setSureStr("删除")
                            ).show()
                    }

                    override fun shiled(userId: String?, dynamicId: String?) {

                    }
                })
                shareDialog.show(supportFragmentManager, "share_dialog")

            }
        }
    }

    private fun setMaxScrollHeight() {

    }

    fun initCommentCyc() {
        // A vertical list of comments. The layout manager is kept in a field because the RxBus
        // handler reads the visible range from it.
        commentListRecyViewLayoutManager = LinearLayoutManager(this)
        commentListRecyViewLayoutManager!!.orientation = LinearLayoutManager.VERTICAL
        commentList.layoutManager = commentListRecyViewLayoutManager
        commentAdapter = CommentPopListAdapter(resId)
        commentList.adapter = commentAdapter
        commentAdapter.addChildClickViewIds(R.id.replayNum, R.id.ll_item, R.id.tv_nike,
                R.id.iv_header, R.id.tv_college)
        // Only the whole row reacts to a long press. The reply count, row, name, avatar and
        // college take taps.
        commentAdapter.addChildLongClickViewIds(R.id.ll_item)

        commentAdapter.setOnItemChildClickListener { adapter, view, position ->
            val entity = commentAdapter.data[position] as CommentsEntity
            when (view.id) {
                R.id.replayNum,R.id.ll_item -> {//点击评论，回复评论
                    com.lxj.xpopup.XPopup.Builder(this@VideoDetailActivity)
                            .moveUpToKeyboard(false)
                            .asCustom(ComentListMorePop(this@VideoDetailActivity,entity, resId, "video", object : ComentListMorePop.OnDeleteListener {
                                override fun onDelete(dynamicId: String?) {
                                    // The row is found again by the entity, as rows may have moved
                                    // since the tap.
                                    val index = commentAdapter.data.indexOf(entity)
                                    if (index >= 0) {
                                        commentAdapter.data.removeAt(index)
                                        commentAdapter.notifyItemRemoved(index)
                                    }
                                }
                            })).show()
                    // Stored after the popup is shown. The RxBus handler later refreshes this row
                    // if it is visible.
                    commentPosition = position
                }
                R.id.tv_college -> {//学校空间主页
                    // The college and the avatar or name open a space page: the college uses
                    // orgId, and the avatar or name uses the commenter's userId.
                    val orgId = commentAdapter.data[position]?.userInfo?.orgId
                    NavigationUtils.go2SchoolSpace(this@VideoDetailActivity,orgId)
                }
                R.id.tv_nike, R.id.iv_header -> {
                    val commentEntity = commentAdapter.data[position]
                    NavigationUtils.go2SchoolSpace(this@VideoDetailActivity,commentEntity?.userInfo?.userId)
                }
            }
        }
        // A long press opens the delete popup. Rows that showCommentDeletePop rejects do nothing,
        // but the press still counts as handled.
        commentAdapter.setOnItemChildLongClickListener { adapter, view, position ->
            val entity2 = commentAdapter.data[position]
            showCommentDeletePop(entity2)
            true
        }
        smart.setOnLoadMoreListener { refreshLayout ->
            var commmtCount = commentAdapter.data.size
            // Loads more only when the last page came back full, also after a comment of it is
            // deleted. A shorter page means it was the last.
            if (hasMore && commmtCount > 0) {
                hasMore = false
                pageNum++
                val entity = commentAdapter.data[commmtCount - 1]
                // The cursor for the next page is the createTime of the last row loaded. For
                // example, 20 rows give pageNum 2 with row 19's createTime.
                commentOp.put("createTime", entity?.commentInfo?.createTime)
                getCommentList(resId!!, sortType, 2)
            }
            // Called every time, so the footer stops spinning even when no request was sent.
            smart.finishLoadMore()
        }

        val classicsFooter = ClassicsFooter(applicationContext)
        smart.setRefreshFooter(classicsFooter)
        // Each choice styles the chosen button at 14sp, bold and black and the other at 12sp,
        // regular and gray. It then shows the sort loading view and reloads page 1 in that order.
        hotAndTimeRg.setOnCheckedChangeListener { radioGroup, checkedId ->
            when (checkedId) {
                R.id.rb_hot -> {//按热度排序
                    rbHot.setTextSize(14f)
                    rbHot.setTextColor(resources.getColor(R.color.black))
                    var paint = rbHot.getPaint()
                    paint.setFakeBoldText(true)
                    rbTime.setTextSize(12f)
                    rbTime.setTextColor(resources.getColor(R.color.gray_989898))
                    paint = rbTime.getPaint()
                    paint.setFakeBoldText(false)
                    sortType = "0"
                    if (resId != null) {
                        showOrderLoading()
                        getCommentList(resId!!, sortType, 1)
                    }
                }
                R.id.rb_time -> { //按时间排序
                    rbHot.setTextSize(12f)
                    rbHot.setTextColor(resources.getColor(R.color.gray_989898))
                    var paint = rbHot.getPaint()
                    paint.setFakeBoldText(false)
                    rbTime.setTextSize(14f)
                    rbTime.setTextColor(resources.getColor(R.color.black))
                    paint = rbTime.getPaint()
                    paint.setFakeBoldText(true)
                    sortType = "1"
                    if (resId != null) {
                        showOrderLoading()
                        getCommentList(resId!!, sortType, 1)
                    }
                }
            }
        }
        //默认选中
        rbHot.setTextSize(14f)
        rbHot.setTextColor(resources.getColor(R.color.black))
        val paint = rbHot.getPaint()
        paint.setFakeBoldText(true)
        // Base keys for every comment request. getCommentList later overwrites sortType, resId,
        // pageSize and pageNum.
        commentOp.put("type", "fenvino_service_comment_commentList")
        commentOp.put("createTime", "0")
        commentOp.put("pageNum", "1")
        commentOp.put("pageSize", pageSize.toString())
        commentOp.put("resId", resId)
        commentOp.put("resType", "video")
    }

    /**
     * 本地没有昵称时先获取用户信息，再插入评论
     */
    fun dealCommentData(content: String, commentResp: CommentRespEntity) {
        // When no nickname is cached, the account is loaded first, and the comment is shown only
        // if that load succeeds.
        val nickName = SharedPrefs.getInstance().getString("NICKNAME")
        if (nickName.isNullOrEmpty()) {
            AccountInfoLoader().getMeDataAndSave(UserConstants.userId, object : AccountInfoLoader.SaveAccountListener {
                override fun onSuccess() {
                    makeCommentData(content, commentResp)
                }
            })
        } else {
            makeCommentData(content, commentResp)
        }
    }

    fun makeCommentData(commentStr: String, entity: CommentRespEntity) {
        // The comment has gone through, so the remembered text and the input are cleared. A later
        // 1001 result then has nothing to send again.
        mCommentText = ""
        InputPop.clearText()
        //点击完成本地插入评论
        val item = CommentsEntity()
        val user = CommentsEntity.UserInfo()
        val sp = SharedPrefs.getInstance()
        val nickName = sp.getString("NICKNAME")
        // Uses the cached nickname, or the name from ImAccountUtil for the current user when none
        // is cached.
        user.accountNickname = if (StringUtils.isEmpty(nickName)) ImAccountUtil.getUserName(UserConstants.userId) else nickName
        user.userId = UserConstants.userId
        user.headAvatar = SharedPrefs.getInstance().getString("HEADPATH")
        user.orgName = SharedPrefs.getInstance().getString("COLLEGE_NAME")
        user.orgId = SharedPrefs.getInstance().getString("COLLEGE_ID")
        val iconPath = SharedPrefs.getInstance().getString("IDENTITYPATH")
        //身份信息
        if (!StringUtils.isTrimEmpty(iconPath)) {
            val identityInfo = IdentityEntity()
            identityInfo.capacityPath = iconPath
            user.capacityInfo = identityInfo
        }
        val comment = CommentsEntity.CommentInfo()
        comment.content = commentStr
        // The local row takes the device time and the commentId the server returned, so it can be
        // deleted without reloading the list.
        comment.createTime = System.currentTimeMillis().toString()
        comment.level = "1"
        comment.userId = UserConstants.userId
        comment.commentId = entity.commentId
        item.commentInfo = comment
        item.userInfo = user
        // isDelete is the flag CommentUtils.canDelete reads when the row is long-pressed.
        item.isDelete = "1"
        // The newest comment goes first, at index 0.
        commentAdapter.data.add(0, item)
        val data = commentAdapter.data
        // For the first comment in an empty list, the footer is removed and the refresh waits for
        // the next frame on the list.
        if (data != null && data.size == 1) {
            commentAdapter.removeAllFooterView()
            commentList.post(Runnable {
                commentAdapter.notifyDataSetChanged()
                commentList.scrollToPosition(0)
            })
        } else {
            commentAdapter.notifyDataSetChanged()
            commentList.scrollToPosition(0)
        }
        // Adds one to the counters and, when opened from home, posts the comment to the home page.
        comentNum(comment, 1)
    }

    fun comentNum(comment: CommentsEntity.CommentInfo?, num: Int) {
        // Adds num to the stored count, or subtracts when num is negative, and writes both texts
        // from formatNum2W. For example, "12" with num 1 stores "13".
        val comentNum = detailEntity?.dynamicInfo?.commentNum
        var comentNumSign = StringUtils.parseInt(comentNum)
        comentNumSign += num
        detailEntity?.dynamicInfo?.commentNum = comentNumSign.toString()
        val countText = StringUtils.formatNum2W(comentNumSign.toString())
        tv_comment.text = countText
        tv_comment_title.text = "全部评论 "+"("+countText+")"
        notfiyHomeComment(comment, num)
    }

    fun notfiyHomeComment(comment: CommentsEntity.CommentInfo?, num: Int) {
        // Only a home origin is told. With a comment, the event carries its id, text, author,
        // nickname and level "1". Without one, it carries only num and level "2".
        if(fromHome!= FROM_HOME){
            return;
        }
        //发送rxbus,把评论id，评论内容，用户等信息发送
        val bean = MainRecycDataEntity.DynamicInfoBean.CommentBean()
        bean.num = num
        if(comment != null){
            bean.commentId = comment.commentId
            bean.content = comment.content
            bean.userId = UserConstants.userId
            bean.resId = resId
            val sp = SharedPrefs.getInstance()
            val nickName = sp.getString("NICKNAME")
            bean.nickName = nickName
            bean.level = "1"
        }
        if(comment == null ){
            bean.level = "2"
        }
        val rxEvent = RxEvent("ACTION_COM_HOME_FORM_DETAIL",bean)
        RxBus.getDefault().post(rxEvent)


    }

    internal fun deleteComment(comment: CommentsEntity, position: Int) {
        val helper = CommentDeleteHelper()
        // Runs the server delete for the comment's id with dynamicType "video".
        helper.deleteComment(this,resId,comment.commentInfo.commentId,dynamicType,object :CommentDeleteHelper.DeleteCommentListener{
            override fun onSuccess() {
                val temp = commentAdapter.data
                // The row is found again by the entity after the request, since rows may have
                // moved. If it is already gone, nothing changes.
                val index2 = temp.indexOf(comment)
                if (index2 >= 0) {
                    commentAdapter.data.remove(comment)
                    commentAdapter.notifyItemRemoved(index2)
                    val commentInfo = CommentsEntity.CommentInfo()
                    commentInfo.level = "1"
                    commentInfo.commentId = comment.commentInfo.commentId
                    comentNum(commentInfo, position)
                }
            }

            fun onError(msg: String) {

            }
        })

    }
    private fun showCommentDeletePop(comment: CommentsEntity) {
        // Rows without comment info, or rows that CommentUtils.canDelete rejects, get no popup.
        if(comment.commentInfo == null){
            return
        }
        val canDelete = CommentUtils.canDelete(comment.isDelete)
        if(!canDelete){
            return
        }
        // The reply count goes to the delete click listener together with the comment.
        var num2 = StringUtils.parseInt(comment.commentInfo.replayNum)
        val deletePop = CommentDeletePop(this)
        deletePop.setBtnClickListener(VideoCommentDeleteClickListener(this,num2, comment))
        com.lxj.xpopup.XPopup.Builder(this@VideoDetailActivity).asCustom(deletePop).show()

    }

    /**
     * 显示排序加载视图
     */
    fun showOrderLoading(){
        // Expands the loading view shown while a comment list in a new order is requested.
        AnimUtils.expand(orderLoading)
    }

    /**
     * 隐藏排序加载视图
     */
    fun hideOrderLoading(){
        // Collapses the sort loading view again.
        AnimUtils.collapse(orderLoading)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.e("requestCode=" + requestCode)
        if (resultCode == Activity.RESULT_OK) {
            // Request 1001 sends the remembered comment text again if it is not blank. Request
            // 1002 posts "ACTION_COM_TWO_LOGIN_BACK" with empty data.
            if (requestCode == 1001) {
                if (!StringUtils.isTrimEmpty(mCommentText)) {
                    commitComent(mCommentText)
                }
            }else if (requestCode == 1002) {
                var rxEvent =  RxEvent("ACTION_COM_TWO_LOGIN_BACK","")
                RxBus.getDefault().post(rxEvent)
            }
        }
    }
    internal fun commitComent(commentStr: String) {
        // Returns before the detail has set userId, so no comment can be sent until a detail has
        // loaded.
        if (userId.isNullOrEmpty()) return
        // Kept so that a 1001 activity result can send the same text again.
        mCommentText = commentStr
        //调取接口完成评论
        val op = RetrofitClient.getBaseData(HashMap(), "fenvino_service_comment_add")
        op.put("version", "2.0")
        op.put("resId", resId)
        op.put("resType", "video")
        op.put("content", commentStr)
        // VideoCommentAddObserver gets the text together with the server reply.
        RetrofitClient.getInstance().create<CommentApi>(CommentApi::class.java)
                .fenvino_service_comment_add(op).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(VideoCommentAddObserver(this, commentStr))
    }
    private fun subscribe() {
        // Receives every RxEvent on the main thread, and only the two actions below are handled.
        subscription = RxBus.getDefault().toObservable(RxEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    when (event.action) {
                        "ACTION_COM" -> {
                            var level = 0
                            var comentNum = 0
                            var commentId: String? = ""
                            // An event without data leaves num and level at 0, which changes the
                            // count by nothing but still refreshes the row.
                            if (event.getData() != null) {
                                val commentEvent = event.data as CommentEvent
                                comentNum = commentEvent.num
                                level = commentEvent.level
                                commentId = commentEvent.commentId
                            }
                            // Level 10 passes a comment id on, so notfiyHomeComment sends a level
                            // "1" event. Any other level sends a level "2" event with only the
                            // number.
                            if (level == 10) {
                                val commentInfo = CommentsEntity.CommentInfo()
                                commentInfo.level = "1"
                                commentInfo.commentId = commentId
                                comentNum(commentInfo, comentNum)
                            } else {
                                comentNum(null, comentNum)
                            }

                            //刷新
                            val layoutManager = commentListRecyViewLayoutManager
                            // Without a layout manager both bounds are 0, so only row 0 can be
                            // refreshed.
                            val first = layoutManager?.findFirstVisibleItemPosition() ?: 0
                            val last = layoutManager?.findLastVisibleItemPosition() ?: 0
                            if (commentPosition >= first && commentPosition <= last) { //在可视区域才刷新
                                commentAdapter.notifyItemChanged(commentPosition)
                            }
                        }
                        "ACTION_LIKE" ->{
                            var layoutManager = commentListRecyViewLayoutManager
                            val first = layoutManager?.findFirstVisibleItemPosition() ?: 0
                            val last = layoutManager?.findLastVisibleItemPosition() ?: 0
                            if (commentPosition >= first && commentPosition <= last) { //在可视区域才刷新
                                commentAdapter.notifyItemChanged(commentPosition)
                            }
                        }
                    }
                }
        // Registered with DisposableManager. onDestroy removes it through unSubscribe.
        DisposableManager.add(subscription)
    }

    private fun unSubscribe() {
        DisposableManager.remove(subscription)
    }

    /**
     *  删除动态数据
     */
    fun deleteDynamicRequest(dynamicId:String?){
        // Deletes the post with type "video". The result goes to DynamicDeleteCallback.
        DynamicDeleteRequest().deleteDynamicRequest(this,dynamicId,"video",DynamicDeleteCallback())
    }
    private class DynamicDeleteCallback:DynamicDeleteRequest.DeleteCallback{
        override fun onSuccess(desc: String) {
        }

        override fun onError() {

        }

    }


}
