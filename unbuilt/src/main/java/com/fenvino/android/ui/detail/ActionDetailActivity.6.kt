package com.fenvino.android.ui.detail

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jaeger.library.StatusBarUtil
import com.fenvino.android.emoji.ActionRepository
import com.fenvino.android.detailscroll.HeaderViewPager
import com.fenvino.android.detailscroll.scrollable.ScrollableContainer
import com.fenvino.android.dialog.MLoadingView
import com.fenvino.android.entity.ActionDetailEntity
import com.fenvino.android.js.jsbridge.BridgeWebView
import com.fenvino.android.js.jsbridge.BridgeWebViewClient
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.base.activitys.BaseSwipbackTitleActivity
import com.fenvino.android.ui.js.JsBridgeHolder
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.LikeAnimUtils
import com.fenvino.android.video.utils.DensityUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import me.fenvino.android.http.NetworkUtil
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.ToastUtils
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

/**
 * Detail screen for an action: a web body, a scrolling header and a comment list. It handles its
 * own view clicks, the web page's JS load callback and the JS bridge.
 */
class ActionDetailActivity :
    BaseSwipbackTitleActivity(), View.OnClickListener,
    BridgeWebViewClient.OnLoadJSListener, JsBridgeHolder.Listener {

    lateinit var tvLook: TextView
    lateinit var guanzhu: TextView
    lateinit var tvTimeAndBrown: TextView
    lateinit var head_view_page: HeaderViewPager
    lateinit var smart: SmartRefreshLayout
    lateinit var loadingView: MLoadingView
    lateinit var recycleComment: RecyclerView
    lateinit var ivShare: ImageView
    lateinit var tvShare: TextView
    lateinit var ivDianzan: ImageView
    lateinit var tvDianzan: TextView
    lateinit var ivCollect: ImageView
    lateinit var tvCollect: TextView
    lateinit var tvCommentTitle: TextView
    lateinit var hotAndTimeRg: RadioGroup
    lateinit var rbHot: RadioButton
    lateinit var rbTime: RadioButton
    lateinit var rlBottom: RelativeLayout
    lateinit var mylState: MylStateLayout
    lateinit var wrapBottom: ConstraintLayout
    lateinit var topHead: LinearLayout
    lateinit var ivHolder: ImageView
    lateinit var rlJoin: RelativeLayout
    lateinit var llJoin: LinearLayout
    lateinit var tvJoin: TextView
    lateinit var btnEnter: TextView
    lateinit var llNowant: LinearLayout
    lateinit var llWant: LinearLayout
    lateinit var ivNoWant: GifImageView
    lateinit var ivWant: GifImageView
    lateinit var bottomLikeView: RelativeLayout
    lateinit var webView: BridgeWebView
    lateinit var llBottomBtn: LinearLayout
    lateinit var ivCover: ImageView
    lateinit var rl_btn_appointment: RelativeLayout
    lateinit var ivOffice: ImageView
    lateinit var btnEnter2: TextView
    lateinit var tvtitle: TextView
    lateinit var tvActionLive: TextView
    lateinit var tvTime: TextView
    lateinit var tvHot: TextView
    private var dynamicId: String? = null
    lateinit var llHot: LinearLayout
    lateinit var ivAddress: ImageView
    lateinit var tvAddressDetail: TextView
    lateinit var tvCategoryType: TextView
    lateinit var recyLabel: RecyclerView
    lateinit var ivHead: MylHeadImageView
    lateinit var tvName: TextView
    lateinit var tvCollege: TextView
    private var detailEntity: ActionDetailEntity? = null

    private var mWantType: String = ""
    /**
     * Binds every lateinit view before any listener or scroll setup can touch one, then wires
     * clicks, scrolling, the web view and the refresh footer.
     */
    override fun initView() {
        StatusBarUtil.setColorForSwipeBack(this, resources.getColor(R.color.white), 0)
        StatusBarUtil.setLightMode(this)
        btn_right.visibility = View.VISIBLE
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
        loadingView = findViewById(R.id.orderLoading)
        rlBottom = findViewById(R.id.rl_bottom)
        // INVISIBLE rather than GONE, so the bar still takes its space in the layout while hidden.
        rlBottom.visibility = View.INVISIBLE
        llNowant = findViewById(R.id.ll_no_want)
        llWant = findViewById(R.id.ll_want)
        ivWant = findViewById(R.id.iv_want)
        ivNoWant = findViewById(R.id.iv_no_want)
        ivHolder = findViewById(R.id.iv_holder)
        llJoin = findViewById(R.id.ll_join)
        tvJoin = findViewById(R.id.tv_join)
        rlJoin = findViewById(R.id.rl_join)
        btnEnter = findViewById(R.id.btnEnter)
        bottomLikeView = findViewById(R.id.cl_liked)
        llBottomBtn = findViewById(R.id.ll_bottom_btn)
        rl_btn_appointment = findViewById(R.id.rl_btn_appointment)
        btnEnter2 = findViewById(R.id.btnEnter2)
        tvActionLive = findViewById(R.id.tv_action_live)
        btn_right.setOnClickListener(this)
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
        btnEnter2.isClickable = true
        btnEnter2.setOnClickListener(this)
        rl_btn_appointment.isClickable = true
        rl_btn_appointment.setOnClickListener(this)
        // The header pager hands scrolling over to the comment list once the header has collapsed,
        // so this container must return the same RecyclerView that shows the comments.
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
        // Worked example: a 2340 px screen with an 80 px status bar, a 300 px bottom bar (dp_100
        // at density 3) and a 130 px navigation bar gives 2340 - 80 - 300 - 130 = 1830 px.
        head_view_page.setBottomOffset(maxHeight)
        initWebView()
        // Pull-to-refresh is off; only the load-more footer is active.
        smart.setEnableRefresh(false)
        smart.setRefreshFooter(
            ClassicsFooter(this)
        )
        // Tapping the state layout retries the load only when the network is available. Otherwise
        // it shows a toast and the state layout stays as it is.
        mylState.setOnLayoutClickListener {
            if (NetworkUtil.isNetAvailable(this@ActionDetailActivity)) {
                getDetail()
            } else {
                ToastUtils.showToastText(resources.getString(R.string.net_error))
            }
        }
        // Posted so showGuide runs after the first layout pass, when bottomLikeView has its size
        // and position.
        bottomLikeView.post {
            showGuide()
        }
    }

    /**
     * "0" means not interested; any other value is treated as interested. The UI and the
     * isBoring/isWantojoin flags change before the request is sent, and the request's result is
     * ignored. Without a network nothing changes, not even mWantType.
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
            // The two flags are always set as opposites ("1"/"0"). With a null detailEntity they
            // are skipped, but the request below is still sent.
            if (detailEntity != null) detailEntity?.setIsBoring("1")
            if (detailEntity != null) detailEntity?.setIsWantojoin("0")
            ivNoWant.setImageResource(R.drawable.want_no_anim)

            // The cast throws unless want_no_anim decodes to a GifDrawable, so this resource must
            // stay a GIF.
            val drawable = ivNoWant.drawable as GifDrawable
            LogUtils.d("drawable cout=" + drawable.loopCount)
            // A loop count of 1 plays the animation once, then stops on its last frame.
            drawable.setLoopCount(1)
        } else {//感兴趣
            ivNoWant.setImageResource(R.drawable.want_no)
            ivWant.setImageResource(R.drawable.want_anim)
            // Same rule as above: want_anim must stay a GIF, or this cast fails.
            val drawable = ivWant.drawable as GifDrawable
            LogUtils.d("drawable cout=" + drawable.loopCount)
            drawable.setLoopCount(1)
            LikeAnimUtils.playWantAnim(ivWant)
            if (detailEntity != null) detailEntity?.setIsBoring("0")
            if (detailEntity != null) detailEntity?.setIsWantojoin("1")
        }
        ActionRepository().want(this, dynamicId, wantType, NoOpResultCallback())
    }

}
