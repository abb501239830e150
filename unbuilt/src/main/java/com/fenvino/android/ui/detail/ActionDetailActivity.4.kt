package com.fenvino.android.ui.detail

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.fenvino.android.emoji.ActionJoinApi
import com.fenvino.android.data.evnet.CommentEvent
import com.fenvino.android.data.evnet.RxEvent
import com.fenvino.android.detailscroll.HeaderViewPager
import com.fenvino.android.dialog.CommonDialog
import com.fenvino.android.dialog.DialogHelper
import com.fenvino.android.entity.ActionDetailEntity
import com.fenvino.android.entity.CommentsEntity
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.js.jsbridge.BridgeWebView
import com.fenvino.android.js.jsbridge.BridgeWebViewClient
import com.fenvino.android.ui.actions.ActionSignUpActivity
import com.fenvino.android.ui.base.activitys.BaseSwipbackTitleActivity
import com.fenvino.android.ui.comment.CommentDeletePop
import com.fenvino.android.ui.comment.CommentUtils
import com.fenvino.android.ui.guide.GuideHelper
import com.fenvino.android.ui.js.JsBridgeHolder
import com.fenvino.android.utils.AppConstants
import com.fenvino.android.utils.ImageLoader
import com.fenvino.android.utils.NavigationUtils
import com.fenvino.android.video.utils.DensityUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import me.fenvino.android.bus.DisposableManager
import me.fenvino.android.bus.RxBus
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.SharedPrefs
import me.fenvino.android.utils.StringUtils

class ActionDetailActivity : BaseSwipbackTitleActivity(), View.OnClickListener,
    BridgeWebViewClient.OnLoadJSListener, JsBridgeHolder.NewsJsResultback {
    lateinit var followButton: TextView

    private var newsJavascriptInterface: JsBridgeHolder? = null

    /*锁定顶部*/
    lateinit var headViewPager: HeaderViewPager

    private var mCoverWidth: Int = 0 //图片的宽
    private var mCoverHeight: Int = 0 //图片的高
    lateinit var topHead: LinearLayout
    lateinit var joinLayout: LinearLayout
    lateinit var bottomLikeView: RelativeLayout
    /*end*/
    lateinit var webView: BridgeWebView
    lateinit var ivCover: ImageView

    private var disposable: Disposable? = null

    private var dynamicId: String? = null
    private var dynamicType: String? = "imageActivity"
    private var clickedPosition: Int = 0
    private var mCommentText: String = ""


    private var detailEntity: ActionDetailEntity? = null

    private fun initWebView() {
        webView.setOnLoadJSListener(this)
        newsJavascriptInterface = JsBridgeHolder(webView)
        // Page scripts reach this holder under the name "android".
        webView.addJavascriptInterface(newsJavascriptInterface!!, "android") // 设置js交互
        newsJavascriptInterface?.setNewsJsResultback(this)
    }

    private fun joinAction() {
        // Repeat taps are blocked while the join request is pending. Both callbacks set llJoin
        // clickable again.
        joinLayout.isClickable = false
        ActionJoinApi().join(
            this,
            dynamicId,
            object : ActionJoinApi.JoinCallback {
                override fun onError() {
                    llJoin.isClickable = true
                }

                override fun onSuccess(result: String) {
                    // Membership is marked locally before opening the group chat, so the detail
                    // state matches without a reload.
                    mNewsDetailEntity?.activiInfo?.isMember = "1"
                    go2ImGroup()
                    llJoin.isClickable = true
                }
            })
    }

    private fun joinAction2() {
        // Signing up needs a login. Otherwise the login screen opens instead.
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
        val detail = entity.activiInfo?.detail
        if (detail != null) {
            // Detail HTML containing this exact style fragment is shown at 120% text zoom. Other
            // content keeps the current zoom, which is never reset here.
            val front = entity.activiInfo?.detail?.contains("font-size: 32px;")
            LogUtils.e("front======$front")
            if (front == true) {
                //如果包含某整个字符串特征
                webView.settings.textZoom = 120
            }
            // With a null base URL, relative links in the detail HTML have no origin to resolve
            // against.
            webView.loadDataWithBaseURL(null, detail, "text/html", "utf-8", null)
        }
    }

    private fun showBigHeader() {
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


    private fun setCoverHeight() {
        // A non-positive width or height falls back to the screen width. This makes the cover
        // square and keeps the division below from dividing by zero.
        if (mCoverWidth <= 0) {
            mCoverWidth = AppConstants.screenWidth
        }
        if (mCoverHeight <= 0) {
            mCoverHeight = AppConstants.screenWidth
        }
        val rw: Float = ImageLoader.getDetailImageDisplayRightHeight(mCoverWidth, mCoverHeight)
        // Dividing by a float keeps the aspect ratio from being truncated. A 1080x1920 cover on a
        // 1080 px wide screen gives ch = 1920.
        var ch = (AppConstants.screenWidth * (mCoverHeight / mCoverWidth.toFloat())).toInt()
        var mh = (rw * AppConstants.screenWidth).toInt()

        LogUtils.d("action detail cw=" + mCoverWidth + ",ch" + mCoverHeight + ",nh=" + ch + ",mh=" + mh)
        // The scaled height is capped at the ratio from getDetailImageDisplayRightHeight times the
        // screen width, so a very tall cover cannot fill the page.
        if (ch > mh) ch = mh
        val layoutParams = ivCover.layoutParams
        // With no layout params yet, the height is not set, and the null params are assigned back
        // unchanged.
        if (layoutParams != null) {
            layoutParams.height = ch
        }
        ivCover.layoutParams = layoutParams

    }

    private fun showGuide() {
        val guide: GuideHelper = GuideHelper()
        guide.showGuideViewActionDetail(this, bottomLikeView)
    }

    private fun showJoinLectureDialog(content: String) {
        var dialog = CommonDialog(this)
        dialog.setContentStr(content, 3)
        dialog.setSureStr("继续参加")
        dialog.setOnClickListener(object : CommonDialog.ClickListener {
            override fun onSure(view: View?, dialog: CommonDialog?) {
                // The dialog is dismissed before sign-up starts, so it is not left over the next
                // screen.
                dialog?.dismisss()
                joinAction2()
            }

            override fun onCancle(view: View?) {
            }
        })
        dialog.show()
    }

    private fun showUnAppointmentDialog() {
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
        // A comment without commentInfo opens no popup. The delete popup also appears only when
        // canDelete allows it.
        if (commentsInfoEntity.commentInfo == null) {
            return
        } else {
            if (CommentUtils.canDelete(commentsInfoEntity.isDelete)) {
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
        disposable =
            RxBus.getDefault().toObservable(RxEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { rxEvent ->
                    when (rxEvent.action) {
                        //评论
                        "ACTION_COM" -> {
                            var num = 0
                            var level = 0
                            if (rxEvent.data != null) {
                                val event = rxEvent.data as CommentEvent
                                num = event.num
                                level = event.level
                            }
                            if (level == 10)
                                commentNum(num)
                            else
                                commentNum(num)
                            val first = commentListRecyViewLayoutManager?.findFirstVisibleItemPosition()
                                ?: 0
                            val end = commentListRecyViewLayoutManager?.findLastVisibleItemPosition()
                                ?: 0
                            // Only a row that is currently visible is redrawn. With no layout
                            // manager, the range collapses to 0..0.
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
                            // On this action the event data must be a String of the form
                            // "quit&id", "dissolve&id" or "join&id". Any other type fails the
                            // cast.
                            val what = rxEvent.data as String
                            if (what.startsWith("quit")) {
                                // The id is everything after the first "&", so "quit&123" gives
                                // and = 4 and dyId = "123". With no "&", indexOf gives -1, and
                                // becomes 0, and the whole string is compared as the id.
                                val and: Int = what.indexOf("&", 0, false) + 1
                                val dyId = what.substring(and)
                                LogUtils.d("dyId" + dyId)
                                if (dyId == getDynamicId()) {
                                    // For status "2", the join button is swapped for the enter
                                    // button and membership is cleared. For any other status, the
                                    // join button is shown again.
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
                                if (dyId == getDynamicId()) {
                                    // If the group for this activity is dissolved, the screen
                                    // closes.
                                    finish()
                                }
                            } else if (what.startsWith("join")) {
                                val and: Int = what.indexOf("&", 0, false) + 1
                                val dyId = what.substring(and)
                                LogUtils.d("dyId" + dyId)
                                if (dyId == getDynamicId()) {
                                    llJoin.visibility = View.GONE
                                    btnEnter.visibility = View.VISIBLE
                                    mNewsDetailEntity?.activiInfo?.isJoin = "0"
                                }
                            }
                        }
                    }
                }
        // The subscription is registered with DisposableManager, and unSubscribe removes it by the
        // same reference.
        DisposableManager.add(disposable!!)
    }

    private fun unSubscribe() {
        DisposableManager.remove(disposable)
    }

    private fun showTopLimitDo() {
        val top = headViewPager.measuredHeight
        val middle = topHead.height
        val bottom = mearsureRecycleHeight()
        // The header, the measured comment list and 100dp of slack are added up. If the total fits
        // on one screen, scrolling is turned off and no top offset is kept.
        val total = middle + bottom + DensityUtils.dp2px(applicationContext, 100f)
        val screenHeight = DensityUtils.getScreenHeight(applicationContext)
        if (total < screenHeight) {
            headViewPager.setTopOffset(0)
            headViewPager.setCanScroll(false)
            return
        }
        headViewPager.setCanScroll(true)
        if (bottom >= DensityUtils.getScreenHeight(applicationContext)) {
            headViewPager.setTopOffset(0)
        } else if (bottom >= top) {
            headViewPager.setTopOffset(0)
        } else {
            // Example: screen 2000 px, list 800 px and 10dp = 30 px give an offset of 1170. A
            // negative remainder is clamped to 0.
            val bottomSpace = DensityUtils.dp2px(applicationContext, 10f)
            val remainHeight = DensityUtils.getScreenHeight(applicationContext) - bottom
            val offset = if (remainHeight - bottomSpace < 0) 0 else remainHeight - bottomSpace
            headViewPager.setTopOffset(offset)
            LogUtils.d("head_view_page offset=" + offset)
        }
    }

    /**
     * An id of 1 means followed. Any other value shows the unfollowed state.
     */
    fun attention(id: Int) {
        if (id == 1) {
            followButton.text = "已关注"
            followButton.isSelected = true
        } else {
            followButton.text = "关注"
            followButton.isSelected = false
        }
    }
}
