/*
 * Shows one activity's detail screen. getDetail fetches the record through DynamicApi, and on
 * success loadHtmlFile renders the HTML body in the WebView while dealDetail fills the header and
 * the bottom bar. A paged comment list is driven through the shared commentOp request map and the
 * pageNum, hasMore and sortType fields. Follow, collect, like, want, join and live-booking taps
 * update the views and detailEntity first, then send their request, and some failure callbacks
 * switch the view back. initCommentCyc and the RxBus handler touch lateinit views, so initView has
 * to run before initDatas. initDatas reads dynamicId before building the comment adapter or
 * requesting the detail.
 */
package com.fenvino.android.ui.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvino.android.account.AccountInfoLoader
import com.fenvino.android.account.ImAccountUtil
import com.fenvino.android.callback.StatusCallback
import com.fenvino.android.data.event.RxEvent
import com.fenvino.android.data.evnet.CommentEvent
import com.fenvino.android.data.source.http.service.CommentApi
import com.fenvino.android.data.source.http.service.DynamicApi
import com.fenvino.android.detailscroll.HeaderViewPager
import com.fenvino.android.detailscroll.scrollable.ScrollableContainer
import com.fenvino.android.dialog.CommonDialog
import com.fenvino.android.dialog.DialogHelper
import com.fenvino.android.dialog.MLoadingView
import com.fenvino.android.emoji.ActionJoinApi
import com.fenvino.android.emoji.ActionRepository
import com.fenvino.android.emoji.CollectionHelper
import com.fenvino.android.emoji.FocusHelper
import com.fenvino.android.emoji.LikeRequest
import com.fenvino.android.emoji.NoticeRepository
import com.fenvino.android.entity.ActionDetailEntity
import com.fenvino.android.entity.CommentRespEntity
import com.fenvino.android.entity.CommentsEntity
import com.fenvino.android.entity.IdentityEntity
import com.fenvino.android.entity.LinkJsEntity
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.entity.NewsJsEntity
import com.fenvino.android.entity.ShareIntentEntity
import com.fenvino.android.entity.TopicJsEntity
import com.fenvino.android.js.jsbridge.BridgeWebView
import com.fenvino.android.js.jsbridge.BridgeWebViewClient
import com.fenvino.android.emoji.PushCountReporter
import com.fenvino.android.qiyin.R
import com.fenvino.android.emoji.CommentDeleteHelper
import com.fenvino.android.share.ShareDialog
import com.fenvino.android.ui.actions.ActionSignUpActivity
import com.fenvino.android.ui.base.activitys.BaseSwipbackTitleActivity
import com.fenvino.android.ui.comment.ComentListMorePop
import com.fenvino.android.ui.comment.CommentDeletePop
import com.fenvino.android.ui.comment.CommentPopListAdapter
import com.fenvino.android.ui.comment.CommentUtils
import com.fenvino.android.ui.comment.InputPop
import com.fenvino.android.ui.guide.GuideHelper
import com.fenvino.android.ui.im.ImMessageActivity
import com.fenvino.android.ui.js.JsBridgeHolder
import com.fenvino.android.ui.topic.TopicDetailActivity
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.AnimUtils
import com.fenvino.android.utils.DateUtils
import com.fenvino.android.utils.ImageLoader
import com.fenvino.android.utils.LikeAnimUtils
import com.fenvino.android.utils.NavigationUtils
import com.fenvino.android.utils.TokenManager
import com.fenvino.android.video.utils.DensityUtils
import com.fenvino.livebroadcast.focus.LiveAppointmentHelper
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.jaeger.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import me.fenvino.android.bus.DisposableManager
import me.fenvino.android.bus.RxBus
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.NetworkUtil
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.FileUtils2
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.SharedPrefs
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.ThreadUtils
import me.fenvino.android.utils.ToastUtils
import me.fenvino.android.utils.config.AppConstants
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

/**
 * 详情页
 *
 * Detail screen for an action: a web body, a scrolling header and a comment list. It handles its
 * own view clicks, the web page's JS load callback and the JS bridge.
 */
class ActionDetailActivity : BaseSwipbackTitleActivity(), View.OnClickListener, BridgeWebViewClient.OnLoadJSListener,
    JsBridgeHolder.JsListener {

    /**
     * Lateinit view references. Reading one before it has been assigned throws
     * UninitializedPropertyAccessException, so every view used by a handler must be looked up in
     * initView first.
     */
    lateinit var headerViewPager: HeaderViewPager
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var radioGroup: RadioGroup
    lateinit var stateLayout: MylStateLayout
    lateinit var constraintLayout: ConstraintLayout
    lateinit var iv_holder: ImageView
    lateinit var llJoin: LinearLayout
    lateinit var btnEnter: TextView
    lateinit var bottomLikeView: RelativeLayout
    lateinit var webView: BridgeWebView
    lateinit var rl_btn_appointment: RelativeLayout
    lateinit var btnEnter2: TextView
    lateinit var tv_action_live: TextView
    lateinit var headImageView: MylHeadImageView
    /**
     * Created in initCommentCyc, which initDatas calls. deleteComment, makeCommentData and the
     * RxBus handler all reach the comment rows through it.
     */
    lateinit var commentAdapter: CommentPopListAdapter

    /**
     * Stays null until getDetail succeeds and dealDetail stores the response. mNewsDetailEntity
     * returns this same object, so a write through either name changes the same record. Before the
     * detail loads, click handlers see null here and take their else branches.
     */
    private var detailEntity: ActionDetailEntity? = null
    /**
     * Read from the "dynamicId" intent extra. It is sent as resId in comment requests and as the
     * target id of join, want, like and collection requests. When it is null or empty,
     * commitComent returns without sending.
     */
    private var dynamicId: String? = null
    /**
     * A fixed resource type. It is sent with comment, collection, like and delete requests and put
     * into the share data.
     */
    private var dynamicType = "imageActivity"
    private var data: ArrayList<String> = arrayListOf()
    /**
     * The RxBus subscription made in subscribe. It is added to DisposableManager there and handed
     * to DisposableManager.remove from onDestroy.
     */
    private var disposable: Disposable?=null
    private var layoutManager: LinearLayoutManager? = null
    private var jsBridgeHolder: JsBridgeHolder? = null
    /**
     * Built once. initDatas adds dynamicId and getDetail adds version, so a retry through
     * onRequest or the state layout sends the same map again with those keys overwritten.
     */
    private val detailParams = RetrofitClient.getBaseData(HashMap(), "fenvino_service_pass_dynamic_activityDetail")
    private val commentParams = RetrofitClient.getBaseData(HashMap(), "fenvino_service_comment_commentList")
    /**
     * Adapter position of the last comment opened with replayNum or ll_item. ACTION_COM and
     * ACTION_LIKE events redraw this row when it is on screen.
     */
    private var clickedPosition: Int=0
    /**
     * The author of the activity, taken from the detail response. It is the target of follow,
     * collection and like requests and of the header navigation. It stays an empty string until
     * the detail arrives.
     */
    private var userId: String? = ""
    /**
     * Read from the "pushId" intent extra and handed to PushCountReporter in initDatas.
     */
    private var pushId: String? = ""

    /**
     * 增加关注
     */
    private fun addFocus(targetId: String) {
        // On success, attention(1) switches the button to its followed text and selected state.
        // onError does nothing, so a failed request leaves the button as it was.
        FocusHelper().addFocus(this,targetId,object: FocusHelper.RequestCallback{
            override fun onSuccess() {
                attention(1)
            }

            override fun onError(msg: String?) {

            }
        })
    }

    /**
     * Moves iv_holder by the offsets the page reports and sets its height. Missing coordinates
     * give an offset of 0, and a missing imgH gives a height of 30. For example, locationX "12.5"
     * gives translationX 12.5f.
     */
    private fun addImageView(newsJsEntity: NewsJsEntity?) {
        val x = newsJsEntity?.locationX?.toFloat() ?: 0f
        val y = newsJsEntity?.locationY?.toFloat() ?: 0f
        val w = newsJsEntity?.imgW?.toInt() ?: 0
        val h = newsJsEntity?.imgH?.toInt() ?: 30
        val locationParams = iv_holder.layoutParams
        iv_holder.translationX = x
        iv_holder.translationY = y
        locationParams.height = h
        iv_holder.layoutParams = locationParams
    }

    /**
     * 预约
     */
    private fun appointmentLive(){
        // liveId is passed through unchanged, even when the detail or its activiInfo is null.
        val liveId = detailEntity?.activiInfo?.liveId
        LiveAppointmentHelper().appointmentLive(this,liveId,object: LiveAppointmentHelper.LiveAppointmentCallback{
            override fun onSuccess() {
                // After a successful booking, mainButton "3" makes bottomBtnShow show the gray
                // pill with the booked label. sideButton "1" swaps the like bar for btnEnter2.
                mNewsDetailEntity?.mainButton="3"
                mNewsDetailEntity?.sideButton="1"
                bottomBtnShow(mNewsDetailEntity)
                // A toast confirms the booking. onError below is empty, so a failed booking leaves
                // the button as it was.
                ToastUtils.showToastText("预约成功")
            }

            override fun onError() {

            }
        })
    }

    /**
     * 退约
     */
    private fun appointmentUnLive(){
        val liveId = detailEntity?.activiInfo?.liveId
        LiveAppointmentHelper().appointmentUnLive(this,liveId,object: LiveAppointmentHelper.LiveAppointmentCallback{
            override fun onSuccess() {
                // A successful cancel goes back to mainButton "2" and sideButton "0": the pink
                // booking pill with the like bar visible again.
                mNewsDetailEntity?.mainButton="2"
                mNewsDetailEntity?.sideButton="0"
                bottomBtnShow(mNewsDetailEntity)
            }

            override fun onError() {

            }
        })
    }

    /**
     * 按 sideButton 与 mainButton 切换详情底部按钮
     */
    private fun bottomBtnShow(newsDetailEntiy: ActionDetailEntity?) {
         // The state is read from detailEntity, which is the same object callers pass in as
         // mNewsDetailEntity. sideButton "1" shows btnEnter2 in place of the like bar. Any other
         // value, null included, shows the like bar. INVISIBLE keeps the layout space reserved.
         if("1"== detailEntity?.sideButton){
             btnEnter2.visibility = View.VISIBLE
             bottomLikeView.visibility= View.INVISIBLE
         }else{
             btnEnter2.visibility= View.INVISIBLE
             bottomLikeView.visibility = View.VISIBLE
         }
         // Only the listed values change these three views. For null or any other value, the
         // visibility that dealDetail set just before calling here stays as it was. Each return
         // only leaves this function early.
         when (detailEntity?.mainButton) {
            "0", "6" -> {
                llJoin.visibility = View.VISIBLE
                btnEnter.visibility = View.INVISIBLE
                rl_btn_appointment.visibility = View.INVISIBLE
                return
            }
            "1" -> {
                llJoin.visibility = View.INVISIBLE
                btnEnter.visibility = View.VISIBLE
                rl_btn_appointment.visibility = View.INVISIBLE
                return
            }
            "2"->{//预约直播
                llJoin.visibility= View.INVISIBLE
                btnEnter.visibility = View.INVISIBLE
                rl_btn_appointment.visibility= View.VISIBLE
                rl_btn_appointment.setBackgroundResource(R.drawable.yuanjiao_180_pink)
                tv_action_live.setTextColor(resources.getColor(R.color.white))
                tv_action_live.text = "预约直播"
                return
            }
            "3"->{//已预约直播
                llJoin.visibility= View.INVISIBLE
                btnEnter.visibility = View.INVISIBLE
                rl_btn_appointment.visibility= View.VISIBLE
                rl_btn_appointment.setBackgroundResource(R.drawable.yuanjiao_180_gray_f4f4f4)
                tv_action_live.setTextColor(resources.getColor(R.color.textColor))
                tv_action_live.text = "已预约"
                return
            }
            "4"->{//直播中
                llJoin.visibility= View.INVISIBLE
                btnEnter.visibility = View.INVISIBLE
                rl_btn_appointment.visibility= View.VISIBLE
                rl_btn_appointment.setBackgroundResource(R.drawable.yuanjiao_180_pink)
                tv_action_live.setTextColor(resources.getColor(R.color.white))
                tv_action_live.text = "正在直播"
                return
            }
            "5"->{//开始直播
                llJoin.visibility= View.INVISIBLE
                btnEnter.visibility = View.INVISIBLE
                rl_btn_appointment.visibility= View.VISIBLE
                rl_btn_appointment.setBackgroundResource(R.drawable.yuanjiao_180_pink)
                tv_action_live.setTextColor(resources.getColor(R.color.white))
                tv_action_live.text = "开始直播"
                return
            }
            "7"->{//直播已结束
                llJoin.visibility= View.INVISIBLE
                btnEnter.visibility = View.INVISIBLE
                rl_btn_appointment.visibility= View.VISIBLE
                rl_btn_appointment.setBackgroundResource(R.drawable.yuanjiao_180_gray_f9f9f9)
                tv_action_live.setTextColor(resources.getColor(R.color.white))
                tv_action_live.text = "直播已结束"
                return
            }
        }
    }

    /**
     * 提前缓存图片
     */
    private fun cacheImage(urls: Array<String>) {
        // getImagesFromhtmls calls this from a background runnable. The loader writes into a view,
        // and Android views may only be touched on the main thread, so the loop is posted there.
        ThreadUtils.runInMain(Runnable {
            urls.forEach{
                // isFinishing is checked for each URL, so the remaining loads are skipped once the
                // screen is closing.
                if(!isFinishing) {
                    // Every URL is loaded into the same iv_test view, one after another.
                    ImageLoader.loadCoverClip(
                        this@ActionDetailActivity,
                        it,
                        R.drawable.shape_gray_devider,
                        this@ActionDetailActivity.iv_test
                    )
                }
            }
        })
    }

    /**
     * 取消关注
     */
    private fun cancleFocus(targetId:String) {
       // On success, attention(0) restores the unfollowed text and clears the selected state.
       // Errors are ignored.
       FocusHelper().cancleFocus(this,targetId,object: FocusHelper.RequestCallback{
           override fun onSuccess() {
               attention(0)
           }

           override fun onError(msg: String?) {

           }
       })
    }

    /**
     * 提交收藏，失败时恢复收藏状态
     */
    private fun commitCollection(collectType: Int) {
       // The collect icon and count have already been changed by collection(). On error, the
       // opposite type is applied to undo it. For example, a failed collectType 1 calls
       // collection(0), which lowers the count by one again.
       CollectionHelper().commitCollection(this,collectType,dynamicId,dynamicType,userId,object: CollectionHelper.CollectionCallback{
           override fun onSuccess() {
           }

           override fun onError(message: String) {
               collection(if (collectType==0)1 else 0)
           }
       })
    }

    /**
     * 提交评论
     */
    internal fun commitComent(contentText: String) {
        // With no resource id, nothing is sent and mCommentText is not updated.
        if (dynamicId.isNullOrEmpty()) {
            return
        }
        // Keeps the submitted text. makeCommentData clears it once the comment has been added to
        // the list.
        mCommentText = contentText
        // A new map is built for each submission, so no keys carry over from an earlier comment.
        val commentParam = RetrofitClient.getBaseData(HashMap(), "fenvino_service_comment_add")
        commentParam.put("version","2.0")
        commentParam.put("resId", dynamicId)
        commentParam.put("resType", dynamicType)
        commentParam.put("content", contentText)

        // The request runs on the io scheduler and its result is delivered on the main thread to
        // ActionCommentAddObserver, which receives this activity and the text.
        RetrofitClient.getInstance().create(CommentApi::class.java).fenvino_service_comment_add(commentParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ActionCommentAddObserver(this, contentText))
    }

    /**
     * Fills the header, the counters and the bottom bar from one detail response. getDetail calls
     * it only when data is non-null. It stores the entity in detailEntity first, because
     * bottomBtnShow at the end reads that field.
     */
    private fun dealDetail(detail: ActionDetailEntity?) {
        // Hidden in initView and shown here once the first detail has arrived.
        rlBottom.visibility = View.VISIBLE
        detailEntity = detail
        // The first poster's size drives the cover height. A size that is missing or not a number
        // becomes 0, which setCoverHeight replaces with the screen width.
        val posterEntity = detail?.activiInfo?.poster?.get(0)
        if (posterEntity != null) {
            mCoverWidth = (posterEntity.imgWidth?.toIntOrNull() ?: 0)
            mCoverHeight = (posterEntity.imgHeight?.toIntOrNull() ?: 0)
        }
        setCoverHeight()
        userId = detail?.userInfo?.userId
        tvtitle.text = detail?.activiInfo?.title
        tvName.text = detail?.userInfo?.accountNickName

        val orgName = detail?.userInfo?.orgName
        if (!orgName.isNullOrEmpty()) {
            tvCollege.text = orgName
        } else {
            tvCollege.text = ""
        }

        var playTimes = detail?.activiInfo?.heat
        var heat = ""
        // A heat value equal to the literal "$none#%" hides the hot row. Any other value, null
        // included, is formatted by formatNum2W and shown.
        if (playTimes == "\$none#%") {
            llHot.visibility = View.INVISIBLE
        } else {
            heat = StringUtils.formatNum2W(playTimes)
            tvHot.text = heat
            llHot.visibility = View.VISIBLE
        }
        val toalLength = (orgName?.length)
        val path = detail?.activiInfo?.poster?.get(0)?.path
        // The image loads are skipped once the activity is finishing.
        if (!isFinishing) {
            ivCover.apply {
                // The cover URL is the fixed storage prefix followed by the poster's path. The
                // poster's width and height strings are passed along for sizing.
                ImageLoader.loadCoverClipForBanner(
                    this@ActionDetailActivity,
                    "https://files.example/v1/AUTH_ACCOUNT_ID/" + detail?.activiInfo?.poster?.get(0)?.path,
                    R.drawable.shape_gray_devider,
                    this,
                    detail?.activiInfo?.poster?.get(0)?.imgWidth,
                    detail?.activiInfo?.poster?.get(0)?.imgHeight
                )
            }.also {
                // The identity badge is set on ivHead here and again after the avatar loads below.
                ivHead.setIdentityInfo(detail?.userInfo?.capacityInfo)
            }
        }

        tvTime.text = "${detail?.activiInfo?.startTime} - ${detail?.activiInfo?.endTime}"
        // Only type "1" shows an address. tvAddressDetail gets just the address field, and the
        // province, city and region collected above are not shown. Other types hide the icon and
        // the text with GONE.
        if (detail?.activiInfo?.type == "1") {
            // 地址
            val address = StringBuilder()
            if (!detail?.activiInfo?.province.isNullOrEmpty()) {
                address.append(detail?.activiInfo?.province)
            }
            if (!detail?.activiInfo?.city.isNullOrEmpty()) {
                address.append("  |  ")
                address.append(detail?.activiInfo?.city)
            }
            if (!detail?.activiInfo?.region.isNullOrEmpty()) {
                address.append("   ")
                address.append(detail?.activiInfo?.region)
            }
            var addReal: String? = ""
            if (!detail?.activiInfo?.address.isNullOrEmpty()) {
                addReal = detail?.activiInfo?.address
            }
            tvAddressDetail.text = addReal
        } else {
            ivAddress.visibility = View.GONE
            tvAddressDetail.visibility = View.GONE
        }

        // For categoryType "1", the participant-limit line is shown: condition "1" picks the first
        // label and any other value the second. The join and detail labels are also changed to
        // their lecture wording.
        if (detail?.activiInfo?.categoryType == "1") {
            tvCategoryType.visibility = View.VISIBLE
            var condition = detail?.activiInfo?.condition
            var conditionTex = if (condition == "1") "仅同校" else "无限制"
            tvCategoryType.text = "参加人员限制：$conditionTex"
            tvJoin.text = "参与讲座"
            findViewById<TextView>(R.id.btnLectureDetail).text = "讲座详情"
        } else {
            tvCategoryType.visibility = View.GONE
        }

        // The avatar is loaded only when headAvatar is non-empty. Otherwise ivHead keeps whatever
        // the layout gives it.
        if (!detail?.userInfo?.headAvatar.isNullOrEmpty() && !isFinishing) {
            val avaterPath = "https://files.example/v1/AUTH_ACCOUNT_ID/" + detail?.userInfo?.headAvatar
            ImageLoader.loadCircle(
                this@ActionDetailActivity,
                avaterPath,
                R.drawable.head,
                ivHead.headImageView
            )
            ivHead.setIdentityInfo(detail?.userInfo?.capacityInfo)
        }

        // FlexboxLayoutManager in ROW direction lets label chips wrap onto new lines. With no
        // labels, recyLabel keeps its layout visibility.
        if (!detail?.activiInfo?.labels.isNullOrEmpty()) {
            recyLabel.visibility = View.VISIBLE
            val layoutManager = FlexboxLayoutManager(this, FlexDirection.ROW)
            recyLabel.layoutManager = layoutManager
            val lablesAdapter = ActionLablesAdapter()
            lablesAdapter.setList(detail?.activiInfo?.labels)
            recyLabel.adapter = lablesAdapter
        }

        // The follow button shows only when isReveal is "0". Its selected state mirrors
        // isAttention, and onClick reads that state to choose between cancleFocus and addFocus.
        if (detail?.isReveal == "0") {
            guanzhu.visibility = View.VISIBLE

            if (detail?.isAttention == "1") {
                guanzhu.text = "已关注"
                guanzhu.setSelected(true)
            } else {
                guanzhu.text = "关注"
                guanzhu.setSelected(false)
            }
        } else {
            guanzhu.visibility = View.GONE
        }

        // The filled like and collect icons are set only for "1". For any other value the layout's
        // default icon stays.
        if (detail?.isLike == "1")
            ivDianzan.setImageResource(R.drawable.dianzan_icon)
        tvDianzan.text = StringUtils.formatNum2W(detail?.likeNum)

        tvShare.text = StringUtils.formatNum2W(detail?.shareNum)

        if (detail?.isCollect == "1")
            ivCollect.setImageResource(R.drawable.shoucan_icon)
        tvCollect.text = StringUtils.formatNum2W(detail?.collectNum)

        // The creation time is parsed to a long for DateUtils and shown together with the
        // formatted browse count.
        tvTimeAndBrown.text = "${DateUtils.dateFormatDot(StringUtils.parseLong(detail?.createTime))}   ${
            StringUtils.formatNum2W(detail?.browseNum)
        }浏览数"

        //评论
        detail?.commentNum?.let {
            var commentNumNew = StringUtils.formatNum2W(it)
            tvCommentTitle.text = "全部评论 ($commentNumNew)"
        }

        // isWantojoin takes priority over isBoring. When neither is "1", both icons show their
        // plain state.
        if (detailEntity?.isWantojoin == "1") {
            ivWant.setImageResource(R.drawable.want_checked)
            ivNoWant.setImageResource(R.drawable.want_no)
        } else {
            if (detailEntity?.isBoring == "1") {
                ivNoWant.setImageResource(R.drawable.want_no_checked)
                ivWant.setImageResource(R.drawable.want)
            } else {
                ivWant.setImageResource(R.drawable.want)
                ivNoWant.setImageResource(R.drawable.want_no)
            }
        }
        // isJoin "0" or status "2" shows btnEnter; otherwise the join row shows. bottomBtnShow
        // runs next and overrides these two views for the mainButton values it handles.
        if (detailEntity?.activiInfo?.isJoin == "0" || detailEntity?.activiInfo?.status == "2") {
            llJoin.visibility = View.GONE
            btnEnter.visibility = View.VISIBLE
        } else {
            llJoin.visibility = View.VISIBLE
            btnEnter.visibility = View.GONE
        }
        bottomBtnShow(detail)

    }

    /**
     * Views from here on are also looked up in initView.
     */
    lateinit var tvTimeAndBrown: TextView
    /**
     * Pixel size of the first poster taken from the detail. It stays 0 until known, and
     * setCoverHeight replaces any value of 0 or less with the screen width.
     */
    private var mCoverWidth: Int = 0
    private var mCoverHeight: Int = 0
    lateinit var guanzhu: TextView

    lateinit var tvShare: TextView
    lateinit var ivDianzan: ImageView
    lateinit var tvDianzan: TextView
    lateinit var ivCollect: ImageView
    lateinit var tvCollect: TextView
    lateinit var tvCommentTitle: TextView

    lateinit var rlBottom: RelativeLayout
    lateinit var tvJoin: TextView
    lateinit var ivNoWant: GifImageView
    lateinit var ivWant: GifImageView

    lateinit var ivCover: ImageView
    lateinit var tvtitle: TextView
    lateinit var tvTime: TextView
    lateinit var tvHot: TextView
    lateinit var llHot: LinearLayout
    lateinit var ivAddress: ImageView
    lateinit var tvAddressDetail: TextView
    lateinit var tvCategoryType: TextView
    lateinit var recyLabel: RecyclerView
    lateinit var ivHead: MylHeadImageView
    lateinit var tvName: TextView
    lateinit var tvCollege: TextView

    lateinit var smart: SmartRefreshLayout
    lateinit var recycleComment: RecyclerView
    lateinit var hotAndTimeRg: RadioGroup
    lateinit var rbHot: RadioButton
    lateinit var relativeLayout: RelativeLayout
    lateinit var imageView: ImageView
    lateinit var textView: TextView
    /**
     * The one request map shared by every comment-list call. initCommentCyc seeds it, and
     * getCommentList and the load-more listener overwrite keys in place, so each request carries
     * the last values written.
     */
    val commentOp =
        RetrofitClient.getBaseData(HashMap(), "fenvino_service_comment_commentList")

    var sortType: String = "0"  // 评论排序方式：0：热门，1：最新

    /**
     * On success, the entity is found by its current index and removed with a row-removal notice.
     * commentNum(count) then adds count to the stored total, so the caller passes the change to
     * apply. If the entity is no longer in the list, neither the list nor the count changes.
     */
    internal fun deleteComment(commentsEntity: CommentsEntity, count: Int) {
        CommentDeleteHelper().deleteComment(
            this, this.dynamicId,
            commentsEntity.commentInfo.commentId, this.dynamicType, object : CommentDeleteHelper.DeleteCommentListener {
                override fun onSuccess() {
                    val index = commentAdapter.data.indexOf(commentsEntity)
                    if (index >= 0) {
                        commentAdapter.data.remove(commentsEntity)
                        commentAdapter.notifyItemRemoved(index)
                        commentNum(count)
                    }
                }

                fun onError(error: String) {}
            })
    }

    @SuppressLint("CheckResult")
    internal fun getCommentList(dynamicId: String, sort:String,sType: Int) {
        if (sType == 1) {
            commentOp["createTime"] = "0"
            pageNum =1
        }
        commentOp["sortType"] = sort
        commentOp["resId"] = dynamicId
        commentOp["pageSize"] = pageSize.toString() + ""
        commentOp["pageNum"] =  pageNum.toString() + ""
        // ActionCommentListObserver receives sType, the id and the sort, so it can tell a fresh
        // first page from an appended one.
        RetrofitClient.getInstance()
            .create(CommentApi::class.java)
            .fenvino_service_comment_commentList(commentOp)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ActionCommentListObserver(this, sType, dynamicId, sort))

    }

    @SuppressLint("checkResult")
    private fun getDetail() {
        run {
            detailParams["version"] = "2.0"
            // The request runs on the io scheduler and the result is handled on the main thread,
            // where views may be changed.
            RetrofitClient.getInstance().create(DynamicApi::class.java)
                .fenvino_service_pass_dynamic_activityDetail(
                    detailParams
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MylObserver<ActionDetailEntity, MRequest>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                    }

                    override fun onNext(t: MbaseResponse<ActionDetailEntity>) {
                        super.onNext(t)
                         // TokenManager.dealStatus decides the outcome from the response.
                         // onRequest calls getDetail again with the same detailParams, and
                         // onSuccess shows the content.
                         TokenManager.dealStatus(t, this@ActionDetailActivity,object : StatusCallback{
                             override fun onRequest() {
                                 getDetail()
                             }

                             override fun onSuccess() {
                                 // onError hides the header pager, so a later successful load
                                 // makes it visible again.
                                 if (head_view_page?.visibility!=View.VISIBLE){
                                     head_view_page?.visibility = View.VISIBLE
                                 }
                                 // A success with null data leaves the pager shown and the state
                                 // layout unchanged.
                                 if (t.data != null) {
                                     loadHtmlFile(t.data!!)
                                     dealDetail(t.data!!)
                                     // Sets type 4 on the state layout after the content is
                                     // filled. onError sets type 1.
                                     mylState?.setErrorType(4)
                                 }
                             }

                         })
                    }

                    override fun onType(): MRequest {
                        return MRequest("fenvino_service_pass_dynamic_activityDetail")
                    }

                    override fun onComplete() {
                        super.onComplete()
                    }

                    // On failure the state layout is set to type 1 and the header is hidden.
                    // Tapping the state layout, wired in initView, calls getDetail again when the
                    // network is available.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mylState?.setErrorType(1)
                        head_view_page?.visibility = View.INVISIBLE
                    }
                })
        }
    }

    private fun getImagesFromhtmls(file: File) {
        // Reads the file and extracts its image URLs off the main thread. cacheImage then moves
        // the loads to the main thread. A null result skips the loads.
        ThreadUtils.runInBack(Runnable {
            val urls = StringUtils.returnImageUrlsFromHtml(
                FileUtils2.readFile(file)
            )
            if (urls != null) {
                cacheImage(urls.toTypedArray())
            }
        }, false)
    }

    private fun getLectureNotice() {
        // Asks for the lecture notice for this activity. A null or empty text falls back to the
        // built-in notice below. Either text goes into the dialog, whose confirm button leads to
        // joinAction2.
        NoticeRepository().getNotice(this, dynamicId, object : NoticeRepository.NoticeCallback {
            override fun onSuccess(s: String?) {
                if (s == null || s.isEmpty()) {
                    val sb = "\n" + "1、本活动根据主办方要求仅限本校学生\n" +
                            "报名参加。非本校学生不得报名参加。\n\n" +
                            "2、占座服务仅限一人一座。如需多人，\n" +
                            "请分别进行占座操作。\n"
                    showJoinLectureDialog(sb)
                } else {
                    showJoinLectureDialog(s)
                }
            }
        })
    }

    private fun go2ImGroup() {
        // Without activiInfo or a tribeId nothing happens. Otherwise the chat screen opens with
        // the tribeId as chatId, chatType 1, and the activity title as nikeName.
        if (detailEntity?.activiInfo != null && detailEntity?.activiInfo?.tribeId != null) {
            val intent = Intent(this, ImMessageActivity::class.java)
            val tribeId = detailEntity?.activiInfo?.tribeId
            intent.putExtra("chatId", tribeId)
            intent.putExtra("chatType", 1)
            intent.putExtra("nikeName", detailEntity?.activiInfo?.title)
            startActivity(intent)
        }
    }

    /**
     * 初始化评论列表
     */
    private fun initCommentCyc() {
        // The same layout manager is stored in commentListRecyViewLayoutManager, so the RxBus
        // handler can read the visible range of the list.
        layoutManager = LinearLayoutManager(this@ActionDetailActivity)
        layoutManager!!.orientation = RecyclerView.VERTICAL
        recycleComment.layoutManager = layoutManager
        commentListRecyViewLayoutManager = layoutManager
        // The adapter receives dynamicId, which is why initDatas reads the intent before calling
        // this.
        commentAdapter = CommentPopListAdapter(dynamicId)
        recycleComment.adapter = commentAdapter
        commentAdapter.addChildClickViewIds(
            R.id.replayNum,
            R.id.ll_item,
            R.id.tv_nike,
            R.id.iv_header,
            R.id.tv_college
        )
        // A long press on a row goes to showCommentDeletePop, which decides whether the row can be
        // deleted.
        commentAdapter.addChildLongClickViewIds(R.id.ll_item)
        commentAdapter.setOnItemChildClickListener { _, view, position ->
            val entity = commentAdapter.data[position] as CommentsEntity?
            when (view.id) {
                R.id.replayNum, R.id.ll_item -> {
                    // The more-actions pop works on the tapped entity. Its onDelete looks the
                    // entity up again by identity, because the row may have moved since the tap.
                    XPopup.Builder(this@ActionDetailActivity)
                            .moveUpToKeyboard(false)
                            .asCustom(
                                    ComentListMorePop(this@ActionDetailActivity, entity, dynamicId,
                                            dynamicType, object : ComentListMorePop.OnDeleteListener {
                                        override fun onDelete(heiMingDanState: String) {
                                            val index = commentAdapter.data.indexOf(entity)
                                            if (index >= 0) {
                                                commentAdapter.data.removeAt(index)
                                                commentAdapter.notifyItemRemoved(index)
                                            }
                                        }
                                    })
                            ).show()
                    // Remembered after the pop is shown, so a later ACTION_COM or ACTION_LIKE
                    // event can redraw this row.
                    clickedPosition = position
                }
                R.id.tv_college -> {
                    // College taps navigate with the commenter's orgId, only when the row, its
                    // userInfo and its orgId are all non-null.
                    if (commentAdapter.data[position]!=null && commentAdapter.data[position]?.userInfo!=null && commentAdapter.data[position]?.userInfo?.orgId!=null)NavigationUtils.go2SchoolSpace(this@ActionDetailActivity, commentAdapter.data[position]?.userInfo?.orgId) }
                R.id.iv_header, R.id.tv_nike -> {
                    // Avatar and nickname taps navigate with the commenter's userId.
                    NavigationUtils.go2SchoolSpace(this@ActionDetailActivity, commentAdapter.data[position]?.userInfo?.userId)
                }

                else -> {}
            }
        }
        commentAdapter.setOnItemChildLongClickListener { _, view, position ->
            showCommentDeletePop(commentAdapter.data[position])
            // Returning true reports the long click as consumed.
            true
        }
        smart.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // 当前页已加载满时才请求下一页
                if (hasMore && commentAdapter.data.isNotEmpty()) {
                    // The next page is asked for only when the last page came back full, also after
                    // a comment of it is deleted. A shorter page means it was the last.
                    hasMore = false
                    // The next page is located by both pageNum and the createTime of the last
                    // loaded row, which getCommentList sends unchanged with sType 2.
                    pageNum += 1
                    commentOp["createTime"] = commentAdapter.data[commentAdapter.data.size - 1]?.commentInfo?.createTime
                    getCommentList(dynamicId!!, sortType, 2)
                }
                // finishLoadMore runs straight away, so the footer closes whether or not a request
                // was sent.
                smart.finishLoadMore()
            }
        })

        smart.setRefreshFooter(ClassicsFooter(applicationContext))
        // Switching tabs restyles both buttons, sets sortType ("0" hot, "1" newest), shows the
        // loading bar and asks for the first page with sType 1. Nothing is requested while
        // dynamicId is null.
        hotAndTimeRg.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_hot -> {
                    rbHot.textSize = 14f
                    rbHot.setTextColor(resources.getColor(R.color.black))
                    // 加粗
                    rbHot.paint.isFakeBoldText = true

                    rbTime.textSize = 12f
                    rbTime.setTextColor(resources.getColor(R.color.gray_989898))
                    rbTime.paint.isFakeBoldText = false

                    sortType = "0"
                    dynamicId?.let {
                        showOrderLoading()
                        getCommentList(it, sortType, 1)
                    }
                }
                R.id.rb_time -> {
                    rbHot.textSize = 12f
                    rbHot.setTextColor(resources.getColor(R.color.gray_989898))
                    rbHot.paint.isFakeBoldText = false

                    rbTime.textSize = 14f
                    rbTime.setTextColor(resources.getColor(R.color.black))
                    rbTime.paint.isFakeBoldText = true

                    sortType = "1"
                    dynamicId?.let {
                        showOrderLoading()
                        getCommentList(it, sortType, 1)
                    }
                }
            }
        })
        // Styles the hot tab as selected at start, matching the default sortType "0".
        rbHot.textSize = 14f
        rbHot.setTextColor(resources.getColor(R.color.black))
        // 加粗
        rbHot.paint.isFakeBoldText = true
        // Seeds the shared map for the first page, before any getCommentList call rewrites it.
        commentOp["type"] = "fenvino_service_comment_commentList"
        commentOp["createTime"] = "0"
        commentOp["pageNum"] = "1"
        commentOp["pageSize"] = pageSize.toString() + ""
        commentOp["resId"] = dynamicId
        commentOp["resType"] = dynamicType
    }

    /*锁定顶部*/

    lateinit var topHead: LinearLayout
    /*end*/

    private fun initWebView() {
        // Load callbacks come back to this activity. The JsBridgeHolder is exposed to page scripts
        // under the name "android", and setNewsJsResultback(this) routes its results to this
        // activity's JsListener methods.
        webView.setOnLoadJSListener(this)
        newsJavascriptInterface = JsBridgeHolder(webView)
        webView.addJavascriptInterface(newsJavascriptInterface!!, "android") // 设置js交互
        newsJavascriptInterface?.setNewsJsResultback(this)
    }

    private fun joinAction() {
        // Repeat taps are blocked while the join request is pending. Both callbacks set the enter
        // buttons clickable again.
        btnEnter.isClickable = false
        btnEnter2.isClickable = false
        // The join request for this activity. Both callbacks set the enter buttons clickable
        // again.
        ActionJoinApi().join(
            this,
            dynamicId,
            object : ActionJoinApi.JoinCallback {
                override fun onError() {
                    btnEnter.isClickable = true
                    btnEnter2.isClickable = true
                }

                override fun onSuccess(result: String) {
                    // Setting isMember "1" makes the next tap on btnEnter go straight to
                    // go2ImGroup, because onClick joins only while isMember is not "1".
                    mNewsDetailEntity?.activiInfo?.isMember = "1"
                    go2ImGroup()
                    btnEnter.isClickable = true
                    btnEnter2.isClickable = true
                }
            })
    }

    private fun joinAction2() {
        // Users marked as logged in open the sign-up screen with the activity id and its tribeId.
        // Everyone else is sent to the login screen.
        if (SharedPrefs.getInstance().getBoolean("IS_LOGIN")) {
            val intent = Intent(this, ActionSignUpActivity::class.java)
            intent.putExtra("dynamicId", dynamicId)
            intent.putExtra("chatId", detailEntity?.activiInfo?.tribeId)
            startActivity(intent)
        } else {
            NavigationUtils.go2Login(this)
        }
    }

    private fun loadHtmlFile(entity: ActionDetailEntity) {
        // Nothing is loaded when the activity has no detail HTML.
        val detail = entity.activiInfo?.detail
        if (detail != null) {
            val front = entity.activiInfo?.detail?.contains("font-size: 32px;")
            LogUtils.e("front======$front")
            // When the HTML contains the literal "font-size: 32px;", the WebView text zoom is
            // raised to 120 percent.
            if (front == true) {
                //如果包含某整个字符串特征
                webView.settings.textZoom = 120
            }
            // The HTML string is rendered directly, with a null base URL and no history URL.
            webView.loadDataWithBaseURL(null, detail, "text/html", "utf-8", null)
        }
    }

    private fun showBigHeader() {
        // Wraps the first poster in an ImageBean with its size and path and opens the preview at
        // index 0, animated from ivCover.
        val item = detailEntity?.activiInfo?.poster?.get(0)
        val bean: MainRecycDataEntity.ImageBean = MainRecycDataEntity.ImageBean()
        bean?.imgW = item?.imgWidth
        bean?.imgH = item?.imgHeight
        bean?.url = item?.path
        val datas = ArrayList<Any?>()
        datas.add(bean)
        NavigationUtils.showPreviewImage(
            this,
            ivCover,
            datas,
            0,
            false
        )

    }

    private fun reloadCover(entity: ActionDetailEntity?) {
        entity?.activiInfo?.poster?.get(0)?.path
        // Nothing is loaded once the activity is finishing.
        if (isFinishing) return
        val item = entity?.activiInfo?.poster?.get(0)
        val mUrl = "https://files.example/v1/AUTH_YOUR_ACCOUNT_ID/" + item?.path
        ImageLoader.loadCoverClipForBanner(
            this,
            mUrl,
            ivCover,
            item?.imgWidth,
            item?.imgHeight
        )
    }

    /**
     * Caps the cover height. ch scales the poster to the screen width, and mh is the cap from
     * ImageLoader's ratio. For example, with a 1080 screen and a 1000x1500 poster, ch = 1080 * 1.5
     * = 1620; if the ratio returned were 1.0, mh would be 1080 and ch would be cut to 1080.
     */
    private fun setCoverHeight() {
        if (mCoverWidth <= 0) {
            // Written with its full package name because the imported AppConstants is a different
            // class, used for userId. Missing sizes fall back to the screen width, which gives a
            // square ratio of 1.
            mCoverWidth = com.fenvino.android.utils.AppConstants.screenWidth
        }
        if (mCoverHeight <= 0) {
            mCoverHeight = com.fenvino.android.utils.AppConstants.screenWidth
        }
        val rw: Float = ImageLoader.getDetailImageDisplayRightHeight(mCoverWidth, mCoverHeight)
        var ch = (com.fenvino.android.utils.AppConstants.screenWidth * (mCoverHeight / mCoverWidth.toFloat())).toInt()
        var mh = (rw * com.fenvino.android.utils.AppConstants.screenWidth).toInt()

        LogUtils.d("action detail cw=" + mCoverWidth + ",ch" + mCoverHeight + ",nh=" + ch + ",mh=" + mh)
        if (ch > mh) ch = mh
        // When the view has no layout params yet, the height is not set, and the null params are
        // assigned back unchanged.
        val layoutParams = ivCover.layoutParams
        if (layoutParams != null) {
            layoutParams.height = ch
        }
        ivCover.layoutParams = layoutParams

    }

    private fun showGuide() {
        // Shows the guide anchored on the like bar. initView posts this call so that the bar has
        // been laid out first.
        val guide: GuideHelper = GuideHelper()
        guide.showGuideViewActionDetail(this, bottomLikeView)
    }

    private fun showJoinLectureDialog(content: String) {
        // The confirm button closes the dialog and opens sign-up through joinAction2. Cancel only
        // closes it.
        var dialog = CommonDialog(this)
        dialog.setContentStr(content, 3)
        dialog.setSureStr("继续参加")
        dialog.setOnClickListener(object : CommonDialog.ClickListener {
            override fun onSure(view: View?, dialog: CommonDialog?) {
                dialog?.dismisss()
                joinAction2()
            }

            override fun onCancle(view: View?) {
            }
        })
        dialog.show()
    }

    private fun showUnAppointmentDialog() {
        // Asks for confirmation before cancelling a live booking. Only the confirm button calls
        // appointmentUnLive.
        var dialog = DialogHelper(this)

        dialog.setContentStr("确认取消预约直播")
        dialog.setOnClickListener(object : DialogHelper.ClickListener {
            override fun onSure(view: View?, dialog: DialogHelper?) {
                dialog?.dismisss()
                appointmentUnLive()
            }

            override fun onCancle(view: View?) {
            }
        })
        dialog.show()
    }

    private fun showCommentDeletePop(commentsInfoEntity: CommentsEntity) {
        // Rows without commentInfo are ignored, and CommentUtils.canDelete decides from isDelete
        // whether the pop is shown at all.
        if (commentsInfoEntity.commentInfo == null) {
            return
        } else {
            if (CommentUtils.canDelete(commentsInfoEntity.isDelete)) {
                // The comment's replayNum, parsed as an int, is handed to the delete click
                // listener together with the entity.
                val index = StringUtils.parseInt(commentsInfoEntity.commentInfo!!.replayNum)
                val dynamicCommentDeletePop = CommentDeletePop(this@ActionDetailActivity)
                dynamicCommentDeletePop.setBtnClickListener(
                    ActionCommentDeleteClickListener(
                        this,
                        index,
                        commentsInfoEntity
                    )
                )
                XPopup.Builder(this@ActionDetailActivity).asCustom(dynamicCommentDeletePop).show()
            }

        }

    }

    private fun subscribe() {
        // App-wide RxBus events are handled on the main thread, so views can be changed here
        // directly.
        disposable =
            RxBus.getDefault().toObservable(RxEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { rxEvent ->
                    when (rxEvent.action) {
                        //评论
                        "ACTION_COM" -> {
                            // Without event data, num stays 0 and the comment total is unchanged.
                            var num = 0
                            var level = 0
                            if (rxEvent.data != null) {
                                val event = rxEvent.data as CommentEvent
                                num = event.num
                                level = event.level
                            }
                            // Both branches call commentNum(num), which adds num to the stored
                            // total. For example, total "5" and num 1 give a title showing 6.
                            if (level == 10)
                                commentNum(num)
                            else
                                commentNum(num)
                            // When the layout manager is null, the visible range falls back to
                            // 0..0.
                            val first = commentListRecyViewLayoutManager?.findFirstVisibleItemPosition()
                                ?: 0
                            val end = commentListRecyViewLayoutManager?.findLastVisibleItemPosition()
                                ?: 0
                            // Only a row that is currently visible is redrawn.
                            if (clickedPosition in first..end) {
                                commentAdapter.notifyItemChanged(clickedPosition)
                            }

                        }
                        "ACTION_LIKE" -> {
                            val first = commentListRecyViewLayoutManager?.findFirstVisibleItemPosition()
                                ?: 0
                            val end = commentListRecyViewLayoutManager?.findLastVisibleItemPosition()
                                ?: 0
                            if (clickedPosition in first..end) {
                                commentAdapter.notifyItemChanged(clickedPosition)
                            }

                        }
                        "ACTION_ACTIVITY_QUIT" -> {
                            // The payload is a string of the form "<action>&<id>". The id is the
                            // text after the first "&". For example, "quit&abc" gives indexOf 4,
                            // so substring(5) is "abc". Without any "&", indexOf is -1, so the
                            // whole string is compared with dynamicId.
                            val what = rxEvent.data as String
                            if (what.startsWith("quit")) {
                                val and: Int = what.indexOf("&", 0, false) + 1
                                val dyId = what.substring(and)
                                LogUtils.d("dyId" + dyId)
                                if (dyId == dynamicId) {
                                    // After leaving, status "2" shows btnEnter and clears
                                    // isMember. Any other status shows the join row again. Both
                                    // set isJoin "1".
                                    if ("2" == mNewsDetailEntity?.activiInfo?.status) {
                                        llJoin.visibility = View.GONE
                                        btnEnter.visibility = View.VISIBLE
                                        mNewsDetailEntity?.activiInfo?.isJoin = "1"
                                        mNewsDetailEntity?.activiInfo?.isMember = "0"
                                    } else {
                                        llJoin.visibility = View.VISIBLE
                                        btnEnter.visibility = View.GONE
                                        mNewsDetailEntity?.activiInfo?.isJoin = "1"
                                    }
                                }
                            } else if (what.startsWith("dissolve")) {
                                val and: Int = what.indexOf("&", 0, false) + 1
                                val dyId = what.substring(and)
                                if (dyId == dynamicId) {
                                    // When the event names this activity, the screen is closed.
                                    finish()
                                }
                            } else if (what.startsWith("join")) {
                                val and: Int = what.indexOf("&", 0, false) + 1
                                val dyId = what.substring(and)
                                LogUtils.d("dyId" + dyId)
                                if (dyId == dynamicId) {
                                    llJoin.visibility = View.GONE
                                    btnEnter.visibility = View.VISIBLE
                                    // isJoin "0" matches dealDetail's rule that "0" shows
                                    // btnEnter.
                                    mNewsDetailEntity?.activiInfo?.isJoin = "0"
                                }
                            }
                        }
                    }
                }
        // Registered with DisposableManager so that onDestroy can hand it back through
        // unSubscribe.
        DisposableManager.add(disposable!!)
    }

    private fun unSubscribe() {
        // Called from onDestroy, after the activity itself has been torn down by super.
        DisposableManager.remove(disposable)
    }

    /**
     * Sets how the header pager scrolls. total is the header height plus the list height plus
     * 100dp. When that fits on screen, scrolling is turned off with offset 0. Otherwise the offset
     * stays 0 when the list is at least a screen tall or at least as tall as the pager. Else the
     * offset is screen height minus list height minus 10dp, floored at 0.
     */
    private fun showTopLimitDo() {
        val top = head_view_page.measuredHeight
        val middle = topHead.height
        val bottom = mearsureRecycleHeight()
        val total = middle + bottom + DensityUtils.dp2px(applicationContext, 100f)
        val screenHeight = DensityUtils.getScreenHeight(applicationContext)
        if (total < screenHeight) {
            head_view_page.setTopOffset(0)
            head_view_page.setCanScroll(false)
            return
        }
        head_view_page.setCanScroll(true)
        if (bottom >= DensityUtils.getScreenHeight(applicationContext)) {
            head_view_page.setTopOffset(0)
        } else if (bottom >= top) {
            head_view_page.setTopOffset(0)
        } else {
            val bottomSpace = DensityUtils.dp2px(applicationContext, 10f)
            val remainHeight = DensityUtils.getScreenHeight(applicationContext) - bottom
            // For example, with a 2000 px screen, list 800 and 10dp = 30 px: 1200 px remain, so
            // the offset is 1170.
            val offset = if (remainHeight - bottomSpace < 0) 0 else remainHeight - bottomSpace
            head_view_page.setTopOffset(offset)
            LogUtils.d("head_view_page offset=" + offset)
        }
    }

    /**
     * 1 marks the author as followed; any other value marks them unfollowed. The selected state
     * set here is what onClick reads on the next tap.
     */
    fun attention(id: Int) {
        if (id == 1) {
            guanzhu.text = "已关注"
            guanzhu.isSelected = true
        } else {
            guanzhu.text = "关注"
            guanzhu.isSelected = false
        }
    }

    /**
     * The view that cacheImage loads every URL into.
     */
    lateinit var iv_test:ImageView

    //我要参加布局
    lateinit var rlJoin:RelativeLayout

    //预约布局
    lateinit var llNowant:LinearLayout
    lateinit var llWant:LinearLayout

    lateinit var ll_bottom_btn:LinearLayout

    lateinit var orderLoading:MLoadingView

    lateinit var ivOffice:ImageView

    lateinit var tvCollegeTop:TextView
    lateinit var llCollegeTop:LinearLayout
    lateinit var tvLook:TextView

    lateinit var head_view_page: HeaderViewPager

    lateinit var ivShare:ImageView

    lateinit var rbTime:RadioButton
    lateinit var etCommentBottom: ImageView
    lateinit var mylState: MylStateLayout
    lateinit var wrapBottom: ConstraintLayout

    /**
     * Another name for detailEntity, used by the callbacks and the event handler. It is null until
     * the detail loads, so writes through it do nothing before then.
     */
    val mNewsDetailEntity: ActionDetailEntity? get() = detailEntity

    /**
     * Assigned in initCommentCyc. The RxBus handler uses it to find the visible rows.
     */
    var commentListRecyViewLayoutManager: LinearLayoutManager? = null
    /** 外部输入 评论文本框 */
    var mCommentText: String = ""

    /**
     * The order matters: dynamicId is read and put into detailParams before initCommentCyc gives
     * it to the adapter and commentOp, and before getDetail sends it. The RxBus subscription
     * starts after that.
     */
    override fun initDatas(savedInstanceState: Bundle?) {
        dynamicId = intent.getStringExtra("dynamicId")
        pushId = intent.getStringExtra("pushId")
        detailParams["dynamicId"] = dynamicId
        initCommentCyc()
        getDetail()
        subscribe()
        PushCountReporter().pushCount(pushId)
    }

    /**
     * Changes the view before any response arrives. Type 1 sets collected and adds one to the
     * parsed count. Any other type clears it and subtracts one, never below 0. For example, "0"
     * stays "0". The new count is stored back, so the next toggle starts from it.
     */
    fun collection(type: Int) {
        var collectNum: Int
        if (type == 1) {
            mNewsDetailEntity?.setIsCollect("1")
            ivCollect.setImageResource(R.drawable.shoucan_icon)
            collectNum = StringUtils.parseInt(mNewsDetailEntity?.getCollectNum())
            collectNum++
            tvCollect.text = StringUtils.formatNum2W(collectNum.toString())
            mNewsDetailEntity?.setCollectNum(collectNum.toString())
        } else {
            mNewsDetailEntity?.setIsCollect("0")
            ivCollect.setImageResource(R.drawable.shoucan_icon_un)
            collectNum = StringUtils.parseInt(mNewsDetailEntity?.getCollectNum())
            if (collectNum > 0) {
                collectNum--
            }
            tvCollect.text = StringUtils.formatNum2W(collectNum.toString())
            mNewsDetailEntity?.setCollectNum(collectNum.toString())
        }
    }

    fun comentNum(commentInfo: CommentsEntity.CommentInfo?) {
        // Adds one to the stored comment total and shows it in the title. A missing count parses
        // to whatever StringUtils.parseInt returns for null.
        var commentNum = StringUtils.parseInt(mNewsDetailEntity?.getCommentNum())
        commentNum++
        mNewsDetailEntity?.setCommentNum(commentNum.toString())
        val cNum = StringUtils.formatNum2W(commentNum.toString())
        tvCommentTitle.text = """全部评论 ($cNum)"""
    }

    /**
     * Adds a signed change to the stored total. For example, a total of "12" with commentNum(-1)
     * becomes 11, and ACTION_COM passes the event's num.
     */
    fun commentNum(commentNum: Int) {
        var incrNum = commentNum
        incrNum = StringUtils.parseInt(mNewsDetailEntity?.getCommentNum())+incrNum
        mNewsDetailEntity?.setCommentNum(incrNum.toString())
        val cNum = StringUtils.formatNum2W(incrNum.toString())
        tvCommentTitle.text = """全部评论 ($cNum)"""
    }

    fun commitLike(type: Int) {
        // The icon and count have already been changed by dianzan. On error, the opposite type is
        // applied to undo it. Success needs nothing more.
        LikeRequest().commitLike(this, type, dynamicId, dynamicType, userId, object : LikeRequest.OnLikeCommitListener {
            override fun onError() {
                // 接口失败 状态回退
                dianzan(if (type == 0) 1 else 0)
            }

            override fun onSuccess() {
            }
        })
    }
    /**
     * 处理一次 昵称问题
     */
    fun dealCommentData(content: String, commentResp: CommentRespEntity) {
        // Without a cached nickname, the profile is loaded and saved first. Only its success
        // callback builds the comment, so the new row appears only after that load.
        if (SharedPrefs.getInstance().getString("NICKNAME").isNullOrEmpty()) {
            AccountInfoLoader().getMeDataAndSave(AppConstants.userId, object : AccountInfoLoader.SaveAccountListener {
                override fun onSuccess() {
                    makeCommentData(content, commentResp)
                }
            })
        } else {
            makeCommentData(content, commentResp)
        }
    }

    /**
     * Works like collection() for likes: type 1 adds one and shows the filled icon. Other types
     * subtract one, never below 0, and show like_white.
     */
    fun dianzan(type: Int) {
        var likeNum: Int
        if (type == 1) {
            mNewsDetailEntity?.setIsLike("1")
            ivDianzan.setImageResource(R.drawable.dianzan_icon)
            likeNum = StringUtils.parseInt(mNewsDetailEntity?.getLikeNum())
            likeNum++
            tvDianzan.text = StringUtils.formatNum2W(likeNum.toString())
            mNewsDetailEntity?.setLikeNum(likeNum.toString())
        } else {
            mNewsDetailEntity?.setIsLike("0")
            ivDianzan.setImageResource(R.drawable.like_white)
            likeNum = StringUtils.parseInt(mNewsDetailEntity?.getLikeNum())
            if (likeNum > 0) {
                likeNum--
            }
            tvDianzan.text = StringUtils.formatNum2W(likeNum.toString())
            mNewsDetailEntity?.setLikeNum(likeNum.toString())
        }
    }

    fun hideOrderLoading() {
        // Collapses the loading bar that showOrderLoading expands.
        AnimUtils.collapse(orderLoading)
    }

    override fun initView() {
        // The status bar is tinted white with light-mode icons for the swipe-back layout.
        StatusBarUtil.setColorForSwipeBack(this, resources.getColor(R.color.white), 0)
        StatusBarUtil.setLightMode(this)
        findViewById<View>(R.id.btn_right).visibility = View.VISIBLE
        webView = findViewById(R.id.webView)
        ivCover = findViewById(R.id.iv_cover)
        ivOffice = findViewById(R.id.iv_office)
        head_view_page = findViewById(R.id.head_view_page)
        topHead = findViewById(R.id.topHead)
        mylState = findViewById(R.id.myl_state)
        smart = findViewById(R.id.smart)
        tvtitle = findViewById(R.id.tv_title)
        tvHot = findViewById(R.id.tv_hot)
        llHot = findViewById(R.id.ll_hot)
        tvTime = findViewById(R.id.tv_time)
        ivAddress = findViewById(R.id.iv_address)
        tvAddressDetail = findViewById(R.id.tv_address)
        tvCategoryType = findViewById(R.id.tv_category_type)
        recyLabel = findViewById(R.id.recy_label)
        ivHead = findViewById(R.id.iv_header)
        tvName = findViewById(R.id.tv_name)
        tvCollege = findViewById(R.id.tv_college)
        tvLook = findViewById(R.id.tv_look)
        guanzhu = findViewById(R.id.guanzhu)
        tvTimeAndBrown = findViewById(R.id.tv_time_and_brown)
        recycleComment = findViewById(R.id.comment_recycle)
        wrapBottom = findViewById(R.id.wrap_bottom)
        ivShare = findViewById(R.id.iv_share)
        tvShare = findViewById(R.id.tv_share)
        ivDianzan = findViewById(R.id.iv_dianzan)
        tvDianzan = findViewById(R.id.tv_like)
        ivCollect = findViewById(R.id.iv_collect)
        tvCollect = findViewById(R.id.tv_collect)
        tvCommentTitle = findViewById(R.id.tv_comment_title)
        hotAndTimeRg = findViewById(R.id.rg_hot_time)
        rbHot = findViewById(R.id.rb_hot)
        rbTime = findViewById(R.id.rb_time)
        orderLoading = findViewById(R.id.orderLoading)
        rlBottom = findViewById(R.id.rl_bottom)
        // Kept hidden until dealDetail shows it, so no buttons act on a missing detail.
        rlBottom.visibility = View.INVISIBLE
        llNowant = findViewById(R.id.ll_no_want)
        llWant = findViewById(R.id.ll_want)
        ivWant = findViewById(R.id.iv_want)
        ivNoWant = findViewById(R.id.iv_no_want)
        iv_holder = findViewById(R.id.iv_holder)
        llJoin = findViewById(R.id.ll_join)
        tvJoin = findViewById(R.id.tv_join)
        rlJoin = findViewById(R.id.rl_join)
        btnEnter = findViewById(R.id.btnEnter)
        bottomLikeView = findViewById(R.id.cl_liked)
        ll_bottom_btn = findViewById(R.id.ll_bottom_btn)
        rl_btn_appointment = findViewById(R.id.rl_btn_appointment)
        btnEnter2 = findViewById(R.id.btnEnter2)
        tv_action_live = findViewById(R.id.tv_action_live)
        findViewById<View>(R.id.btn_right).setOnClickListener(this)
        guanzhu.setOnClickListener(this)
        ivCollect.setOnClickListener(this)
        ivShare.setOnClickListener(this)
        ivDianzan.setOnClickListener(this)
        llWant.setOnClickListener(this)
        llNowant.setOnClickListener(this)
        ivHead.setOnClickListener(this)
        tvName.setOnClickListener(this)
        llJoin.setOnClickListener(this)
        btnEnter.setOnClickListener(this)
        ivCover.setOnClickListener(this)
        tvCollege.setOnClickListener(this)
        findViewById<View>(R.id.et_comment_bottom).setOnClickListener(this)
        btnEnter2.isClickable = true
        btnEnter2.setOnClickListener(this)
        rl_btn_appointment.isClickable = true
        rl_btn_appointment.setOnClickListener(this)
        // The comment list is the scrollable content behind the header, so scrolling past the
        // header continues inside the list.
        head_view_page.setCurrentScrollableContainer(object : ScrollableContainer {
            override fun getScrollableView(): RecyclerView {
                return recycleComment
            }
        })
        val botoomSize =
            resources.getDimension(R.dimen.dp_100).toInt()
        val navHeight = DensityUtils.getNavigationBarHeight(applicationContext)
        // Screen height minus status bar, bottom bar and navigation bar
        val maxHeight =
            (DensityUtils.getScreenHeight(applicationContext) - DensityUtils.getStatusBarHeight(
                applicationContext
            ) - botoomSize - navHeight)
        LogUtils.d(
            "height=" + DensityUtils.getScreenHeight(applicationContext) + ",sta=" +
                    DensityUtils.getStatusBarHeight(applicationContext) + ",bottom=" + botoomSize + ",nav=" + navHeight
        )
        // For example, a 2340 px screen minus a 80 px status bar, 300 px for dp_100 and a 130 px
        // navigation bar gives 1830.
        head_view_page.setBottomOffset(maxHeight)
        initWebView()
        // Pull-to-refresh is off; only the load-more footer is used.
        smart.setEnableRefresh(false)
        smart.setRefreshFooter(
            ClassicsFooter(this)
        )
        // Tapping the error layout retries the detail request when the network is up, and
        // otherwise shows the network-error text.
        mylState.setOnLayoutClickListener {
            if (NetworkUtil.isNetAvailable(this@ActionDetailActivity)) {
                getDetail()
            } else {
                ToastUtils.showToastText(resources.getString(R.string.net_error))
            }
        }
        // Posted so that the guide runs after bottomLikeView has been laid out and can be used as
        // an anchor.
        bottomLikeView.post {
            showGuide()
        }
    }

    /**
     * With no network, a toast is shown and nothing changes. Otherwise the flags and icons change
     * at once and the request goes out with NoOpResultCallback, so a failure does not undo the
     * change. wantType "0" sets isBoring, and any other value sets isWantojoin. The type is kept
     * in mWantType for onActivityResult.
     */
    fun iwant(wantType: String) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtils.showToastText(resources.getString(R.string.net_error))
            return
        }
        mWantType = wantType
        if ("0" == wantType) {//没兴趣
            ivNoWant.setImageResource(R.drawable.want_no_checked)
            ivWant.setImageResource(R.drawable.want)
            if (detailEntity != null) detailEntity?.setIsBoring("1")
            if (detailEntity != null) detailEntity?.setIsWantojoin("0")
            ivNoWant.setImageResource(R.drawable.want_no_anim)

            // The cast needs the animation resource to load as a GIF. A loop count of 1 plays it
            // once.
            val drawable = ivNoWant.drawable as GifDrawable
            LogUtils.d("drawable cout=" + drawable.loopCount)
            drawable.setLoopCount(1)
        } else {//感兴趣
            ivNoWant.setImageResource(R.drawable.want_no)
            ivWant.setImageResource(R.drawable.want_anim)
            val drawable = ivWant.drawable as GifDrawable
            LogUtils.d("drawable cout=" + drawable.loopCount)
            drawable.setLoopCount(1)
            LikeAnimUtils.playWantAnim(ivWant)
            if (detailEntity != null) detailEntity?.setIsBoring("0")
            if (detailEntity != null) detailEntity?.setIsWantojoin("1")
        }
        ActionRepository().want(this, dynamicId, wantType, NoOpResultCallback())
    }

    /**
     * Builds the new comment on the device from the cached profile prefs, puts it at the top of
     * the list and raises the total by one. The commentId comes from the server response, which
     * lets the row be deleted later.
     */
    fun makeCommentData(content: String, commentResp: CommentRespEntity) {
        mCommentText = ""
        InputPop.clearText()
        val commentsEntity: CommentsEntity = CommentsEntity()

        val userInfo = CommentsEntity.UserInfo()
        var nickName = SharedPrefs.getInstance().getString("NICKNAME")
        // When no nickname is cached, the name comes from ImAccountUtil for the current user id.
        userInfo.accountNickname = (if (StringUtils.isEmpty(nickName)) ImAccountUtil.getUserName(AppConstants.userId) else nickName)
        userInfo.userId = AppConstants.userId
        userInfo.headAvatar = (SharedPrefs.getInstance().getString("HEADPATH"))
        userInfo.orgName = SharedPrefs.getInstance().getString("COLLEGE_NAME")
        userInfo.orgId = SharedPrefs.getInstance().getString("COLLEGE_ID")

        var identityPath = SharedPrefs.getInstance().getString("IDENTITYPATH")
        // An identity badge is attached only when the cached path is not blank.
        if(!StringUtils.isTrimEmpty(identityPath)){
            val ie:IdentityEntity = IdentityEntity()
            ie.capacityPath = identityPath
            userInfo.capacityInfo = ie
        }

        val commentInfo = CommentsEntity.CommentInfo()
        commentInfo.content = content
        commentInfo.createTime = System.currentTimeMillis().toString()
        commentInfo.level = "1"
        commentInfo.userId = AppConstants.userId
        commentInfo.commentId = commentResp.commentId

        commentsEntity.commentInfo = commentInfo
        commentsEntity.userInfo = userInfo
        // isDelete "1" is the flag showCommentDeletePop passes to CommentUtils.canDelete for a
        // long-pressed row.
        commentsEntity.isDelete = "1"

        commentAdapter.data.add(0, commentsEntity)
        val list = commentAdapter.data
        // When the new comment is the only row, the footer views are removed first, and the
        // refresh and scroll are posted to the RecyclerView's queue. Otherwise they run at once.
        if (list != null && list.size?:0 == 1) {
            commentAdapter.removeAllFooterView()
            recycleComment.post {
                commentAdapter.notifyDataSetChanged()
                recycleComment.scrollToPosition(0)
            }
        } else {
            commentAdapter.notifyDataSetChanged()
            recycleComment.scrollToPosition(0)
        }
        comentNum(commentInfo)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1000 retries iwant, and 1001 retries wantCancel, with the type kept in
        // mWantType. Any result other than OK for either code closes the screen.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                iwant(mWantType)
            } else {
                finish()
            }
        } else if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                wantCancel(mWantType)
            } else {
                finish()
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_right, R.id.iv_share -> {
                // The share data uses the first poster's path as the cover and a fixed shareType
                // "13".
                val bundle = Bundle()
                val intent = ShareIntentEntity()
                intent.dynamicId = dynamicId
                intent.dynamicType = dynamicType
                intent.title = detailEntity?.activiInfo?.title
                intent.likeNum = detailEntity?.likeNum
                intent.commentNum = detailEntity?.commentNum
                intent.coverUrl = detailEntity?.activiInfo?.poster?.get(0)?.path
                intent.time = "0"
                // isCreater "0" gives actionType "1". Otherwise isJoin "0" gives "0", and anything
                // else gives "2". For example, isCreater "1" with isJoin "0" gives "0".
                intent.actionType = if ("0" == detailEntity?.activiInfo?.isCreater) "1" else if ("0" == detailEntity?.activiInfo?.isJoin) "0" else "2"
                intent.nikeName = detailEntity?.userInfo?.accountNickName
                intent.dynamicUserId = detailEntity?.userInfo?.userId
                intent.firstUserId = detailEntity?.userInfo?.userId
                intent.avatarUrl = detailEntity?.userInfo?.headAvatar
                intent.orgName = detailEntity?.userInfo?.orgName
                intent.forwardSite = "1"
                intent.shareType = "13"
                intent.lookNum = detailEntity?.browseNum  //  加入浏览量
                bundle.putParcelable("data", intent)
                val dialog = ShareDialog()
                dialog.arguments = (bundle)
                dialog.show(supportFragmentManager, "share_dialog")
            }

            /**
             * 关注状态
             */
            R.id.guanzhu -> {
                if (!NetworkUtil.isNetAvailable(applicationContext)) {
                    ToastUtils.showShort("没有网络，请稍后再试!")
                    return
                }
                // The button's selected state decides the request. Nothing is sent while userId is
                // null.
                if (guanzhu.isSelected) {
                    userId?.let { cancleFocus(it) }
                } else {
                    userId?.let { addFocus(it) }
                }
            }

            /**
             * 收藏
             */
            R.id.iv_collect -> {
                if (!NetworkUtil.isNetAvailable(applicationContext)) {
                    ToastUtils.showToastText("没有网络，请稍后再试!")
                    return
                }
                // The icon and count change before the request (collection and commitCollection in
                // either order). Since the request is asynchronous, the view always changes before
                // the reply arrives.
                if ("1" == detailEntity?.isCollect) {
                    collection(0)
                    commitCollection(0)
                } else {//未收藏
                    commitCollection(1)
                    collection(1)
                }
            }
            R.id.iv_like, R.id.iv_dianzan -> {
                // 点赞，如果  已赞，就取消点赞 反之点赞
                if ("1" == detailEntity?.isLike) {
                    dianzan(0)
                    commitLike(0)
                } else {//未点赞
                    dianzan(1)
                    commitLike(1)
                }
            }
            R.id.et_comment_bottom -> {
                // The text is read when the input pop is dismissed, and only non-blank text is
                // sent through commitComent.
                val inputPop = InputPop(this@ActionDetailActivity)
                com.lxj.xpopup.XPopup.Builder(this@ActionDetailActivity).setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss(popupView: BasePopupView) {
                        val content = inputPop.getContent()
                        if (!StringUtils.isTrimEmpty(content)) {
                            commitComent(content)
                        }
                    }
                }).moveUpToKeyboard(true).asCustom(inputPop).show()
            }

            /**
             * 进入  校园首页
             */
            R.id.iv_header, R.id.tv_name -> {
                userId?.let { NavigationUtils.go2SchoolSpace(this@ActionDetailActivity, it) }
            }
            R.id.tv_college -> {
                // Nothing happens when the author has no orgId.
                detailEntity?.userInfo?.orgId?.apply {
                    NavigationUtils.go2SchoolSpace(this@ActionDetailActivity, this)
                }
            }
            /**
             * 立即参加
             */
            R.id.ll_join -> {
                // Lectures first show the notice dialog; other activities go straight to sign-up.
                if ("1" == detailEntity?.activiInfo?.categoryType) {
                    getLectureNotice()  /// 讲座预约
                } else {
                    joinAction2()
                }

            }
            R.id.btnEnter, R.id.btnEnter2 -> {
                LogUtils.d("btnEnter2====================click")
                // A tap joins only when isJoin is not "0" and isMember is not "1". For example,
                // isJoin "1" with isMember "0" calls joinAction, while isJoin "0" opens the group
                // chat.
                if ("0" != detailEntity?.activiInfo?.isJoin && "1" != detailEntity?.activiInfo?.isMember) {
                    joinAction()
                } else {
                    go2ImGroup()
                }
            }
            /**
             * 活动图片，点击查看大图
             */
            R.id.iv_cover -> {
                showBigHeader()
            }
            /**
             * 想去
             */
            R.id.ll_want -> {
                // Taps toggle the state. A second tap on the chosen option calls wantCancel with
                // "want" or "boring" in place of a new choice.
                if ("1" == detailEntity?.isWantojoin) {
                    wantCancel("want")
                } else {
                    iwant("1")
                }
            }

            /**
             * 不去
             */
            R.id.ll_no_want -> {
                if ("1" == detailEntity?.isBoring) {
                    wantCancel("boring")
                } else {
                    iwant("0")
                }
            }
            R.id.rl_btn_appointment -> {
                // "2" books, "3" asks before cancelling the booking, "5" opens the host screen
                // with the room data, and "4" opens the audience screen. Other values do nothing.
                if ("2" == detailEntity?.mainButton) {
                    appointmentLive()
                } else if ("3" == detailEntity?.mainButton) {
                    showUnAppointmentDialog()
                } else if ("5" == detailEntity?.mainButton) {
                    //创建直播（主播）
                    val roomId = detailEntity?.liveRoomInfo?.roomId
                    val roomTopic = detailEntity?.liveRoomInfo?.roomTopic
                    val groupId = detailEntity?.liveRoomInfo?.groupId
                    val coverUrl = detailEntity?.liveRoomInfo?.cover
                    NavigationUtils.go2LiveAnchor(this@ActionDetailActivity, roomId, roomTopic, groupId, coverUrl)
                } else if ("4" == detailEntity?.mainButton) {
                    //进入直播（观众）
                    val entity = detailEntity?.liveRoomInfo
                    NavigationUtils.go2LiveAudience(this@ActionDetailActivity, entity)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unSubscribe()
        // The WebView is destroyed after the bus subscription is handed back.
        webView.destroy()
    }

    override fun onLinkResult(linkJsEntity: LinkJsEntity?) {
        // The page's link is opened in the in-app web view with its title.
        NavigationUtils.go2WebView(this, linkJsEntity?.url, linkJsEntity?.title)
    }

    override fun onNewsResult(newJsEntity: NewsJsEntity?) {
        // The page sends a 1-based image index. A missing or non-numeric index counts as 1, so the
        // preview opens at position 0.
        var index = newJsEntity?.index?.toIntOrNull() ?: 1
        NavigationUtils.showPreviewImage(this, null, newJsEntity?.imgList, index - 1, true)
    }

    /**
     * TopicDetailActivity.currentTopicId is shared across screens, so tapping the topic that is
     * already open does nothing. For example, currentTopicId "t1" and a tap on "t1" return early.
     * When both ids are null they also compare equal and return.
     */
    override fun onTopicResult(topicJsEntity: TopicJsEntity?) {
        LogUtils.d("onTopicResult="+ TopicDetailActivity.currentTopicId)
        var topicId = TopicDetailActivity.currentTopicId
        if (topicId == topicJsEntity?.topicId) {
            return
        }
        if ( null != topicJsEntity && topicJsEntity.topicId != null ) {
            TopicDetailActivity.currentTopicId = topicJsEntity.topicId

        }
        var it = Intent(this, TopicDetailActivity::class.java)
        it.putExtra("topicId", topicJsEntity?.topicId)
        it.putExtra("topicName", topicJsEntity?.topicName)
        startActivity(it)
    }

    /**
     * 1-based page number. getCommentList with sType 1 resets it to 1, and load-more adds one
     * before each request.
     */
    var pageNum = 1
    /**
     * Rows per page, sent as pageSize on every comment-list request.
     */
    var pageSize = 20
    /** Whether the last comment page came back full. Load-more clears it until its reply comes. */
    var hasMore = false
    /**
     * Set by iwant and wantCancel so that onActivityResult can repeat the same call.
     */
    var mWantType: String = ""//"want":想参加"boring",不想参加
    //js相关
    var newsJavascriptInterface: JsBridgeHolder? = null

////////////////////////////////////////////////////////////////////////////展示 开始////////////////////////////////////////////////////////////

    fun showOrderLoading() {
        // Expands the loading bar under the sort tabs before a re-sorted first page is requested.
        AnimUtils.expand(orderLoading)
    }

    /**
     * Clears one flag: "boring" clears isBoring, and any other value clears isWantojoin. Both
     * icons are reset and the delete request goes out with EmptyResultCallback, so a failure does
     * not restore them.
     */
    fun wantCancel(cancleType: String) {
        mWantType = cancleType
        if ("boring" == cancleType) {
            mNewsDetailEntity?.isBoring = "0"
        } else {
            mNewsDetailEntity?.isWantojoin = "0"
        }

        ivWant.setImageResource(R.drawable.want)
        ivNoWant.setImageResource(R.drawable.want_no)
        ActionRepository().wantDelete(this, dynamicId, EmptyResultCallback())
    }

    /**
     * 标题
     */
    override fun showTitleCenter(): String {
        return "活动详情"
    }

    /**
     * Returns a fixed 800 as the comment-list height that showTopLimitDo compares against.
     */
    private fun mearsureRecycleHeight(): Int {
        return 800
    }

    override fun getLayoutById(): Int {
        return R.layout.activity_action_detail
    }

    /**
     * The WebView load callbacks are left empty.
     */
    override fun onLoadError() {}

    override fun onLoadFinished() {}

    override fun onLoadStart() {}
}
