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
import com.fenvino.android.emoji.ActionRepository
import com.fenvino.android.utils.AnimUtils
import com.fenvino.android.detailscroll.HeaderViewPager
import com.fenvino.android.dialog.MLoadingView
import com.fenvino.android.entity.ActionDetailEntity
import com.fenvino.android.js.jsbridge.BridgeWebView
import com.fenvino.android.js.jsbridge.BridgeWebViewClient
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.base.activitys.BaseSwipbackTitleActivity
import com.fenvino.android.ui.js.JsBridgeHolder
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.ui.weight.MylStateLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import pl.droidsonroids.gif.GifImageView

class ActionDetailActivity : BaseSwipbackTitleActivity(), View.OnClickListener, BridgeWebViewClient.OnLoadJSListener,
    JsBridgeHolder.Callback {

    var mNewsDetailEntity: ActionDetailEntity? = null
    private var dynamicId: String? = null
    var pushId: String? = ""
    var sortType = "0"
    /**
     * Paging starts at page 1, not 0.
     */
    var pageNum = 1
    var pageSize = 20
    var mWantType: String = ""//"want":想参加"boring",不想参加
    var mCommentText: String = ""
    var mCoverWidth = 0
    var mCoverHeight = 0
    //js相关
    var newsJavascriptInterface: JsBridgeHolder? = null
    lateinit var orderLoading: MLoadingView
    var userId: String? = ""

    /**
     * Every lateinit view below must be assigned before it is first read, or the same exception is
     * thrown.
     */
    lateinit var webView: BridgeWebView
    lateinit var ivCover: ImageView
    lateinit var ivOffice: ImageView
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
    lateinit var tvCollegeTop: TextView
    lateinit var llCollegeTop: LinearLayout
    lateinit var tvLook: TextView
    lateinit var guanzhu: TextView
    lateinit var tvTimeAndBrown: TextView
    lateinit var head_view_page: HeaderViewPager
    lateinit var smart: SmartRefreshLayout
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
    lateinit var etCommentBottom: ImageView
    lateinit var mylState: MylStateLayout
    lateinit var wrapBottom: ConstraintLayout
    lateinit var topHead: LinearLayout
    lateinit var iv_test: ImageView
    lateinit var iv_holder: ImageView
    lateinit var rlJoin: RelativeLayout
    lateinit var llJoin: LinearLayout
    lateinit var tvJoin: TextView
    lateinit var llNowant: LinearLayout
    lateinit var llWant: LinearLayout
    lateinit var ivNoWant: GifImageView
    lateinit var ivWant: GifImageView
    lateinit var ll_bottom_btn: LinearLayout
    lateinit var rl_btn_appointment: RelativeLayout
    lateinit var tv_action_live: TextView

////////////////////////////////////////////////////////////////////////////展示 开始////////////////////////////////////////////////////////////

    fun showOrderLoading() {
        // orderLoading is lateinit. Calling this before it is assigned throws
        // UninitializedPropertyAccessException.
        AnimUtils.expand(orderLoading)
    }


    /**
     * Records the cancelled type in mWantType. Only "boring" clears isBoring; any other value
     * clears isWantojoin.
     */
    fun wantCancel(cancleType: String) {
        mWantType = cancleType
        if ("boring" == cancleType) {
            // Flags are the strings "0"/"1", not booleans. If no entity has loaded yet, the flag
            // update is skipped but the delete request is still sent.
            mNewsDetailEntity?.isBoring = "0"
        } else {
            mNewsDetailEntity?.isWantojoin = "0"
        }

        // Both icons go back to the unselected image whichever type was cancelled, before the
        // delete request is made, without waiting for its result.
        ivWant.setImageResource(R.drawable.want)
        ivNoWant.setImageResource(R.drawable.want_no)
        // dynamicId is passed as is, so it may be null here.
        ActionRepository().wantDelete(this, dynamicId, EmptyResultCallback())
    }

    /**
     * 标题
     */
    override fun showTitleCenter(): String {
        return "活动详情"
    }

    private fun mearsureRecycleHeight(): Int {
        // Always returns a fixed 800; nothing is measured.
        return 800
    }

    override fun getLayoutById(): Int {
        return R.layout.activity_action_detail
    }

    /**
     * Empty bodies are kept because OnLoadJSListener requires all three callbacks.
     */
    override fun onLoadError() {}

    override fun onLoadFinished() {}

    override fun onLoadStart() {}
}
