package com.fenvino.android.ui.detail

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
import com.fenvino.android.detailscroll.HeaderViewPager
import com.fenvino.android.dialog.MLoadingView
import com.fenvino.android.emoji.LikeRequest
import com.fenvino.android.entity.ActionDetailEntity
import com.fenvino.android.entity.CommentRespEntity
import com.fenvino.android.entity.CommentsEntity
import com.fenvino.android.js.jsbridge.BridgeWebView
import com.fenvino.android.js.jsbridge.BridgeWebViewClient
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.base.activitys.BaseSwipbackTitleActivity
import com.fenvino.android.ui.comment.CommentPopListAdapter
import com.fenvino.android.ui.js.JsBridgeHolder
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.push.PushStats
import com.fenvino.android.utils.AnimUtils
import me.fenvino.android.utils.AppConstants
import me.fenvino.android.utils.SharedPrefs
import me.fenvino.android.utils.StringUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import me.fenvino.android.http.RetrofitClient
import pl.droidsonroids.gif.GifImageView

/**
 * 详情页
 */
class ActionDetailActivity : BaseSwipbackTitleActivity(), View.OnClickListener, BridgeWebViewClient.OnLoadJSListener,JsBridgeHolder.JsListener{

    lateinit var iv_test:ImageView
    lateinit var iv_holder:ImageView

    //我要参加布局
    lateinit var rlJoin:RelativeLayout
    lateinit var llJoin:LinearLayout
    lateinit var tvJoin:TextView
    lateinit var btnEnter:TextView

    //预约布局
    lateinit var rl_btn_appointment:RelativeLayout
    lateinit var llNowant:LinearLayout
    lateinit var llWant:LinearLayout
    lateinit var ivNoWant: GifImageView
    lateinit var ivWant:GifImageView

    lateinit var bottomLikeView:RelativeLayout
    lateinit var ll_bottom_btn:LinearLayout

    lateinit var orderLoading:MLoadingView
    var mCoverWidth = 0;
    var mCoverHeight = 0

    lateinit var ivCover:ImageView
    lateinit var ivOffice:ImageView
    lateinit var btnEnter2:TextView
    lateinit var tvtitle:TextView
    lateinit var tvTime:TextView
    lateinit var tvAddressDetail:TextView
    lateinit var ivAddress:ImageView
    lateinit var recyLabel:RecyclerView

    lateinit var ivHead:MylHeadImageView
    lateinit var tvName:TextView
    lateinit var tvCollege:TextView
    lateinit var tvCollegeTop:TextView
    lateinit var llCollegeTop:LinearLayout
    lateinit var tvLook:TextView
    lateinit var guanzhu:TextView

    lateinit var tv_action_live:TextView
    lateinit var tvCategoryType:TextView
    lateinit var tvTimeAndBrown:TextView
    lateinit var head_view_page: HeaderViewPager

    lateinit var webView:BridgeWebView
    var newsJavascriptInterface:JsBridgeHolder? = null

    lateinit var recycleComment: RecyclerView
    lateinit var ivShare:ImageView
    lateinit var tvShare:TextView
    lateinit var ivDianzan:ImageView
    lateinit var tvDianzan:TextView
    lateinit var ivCollect:ImageView
    lateinit var tvCollect:TextView
    lateinit var tvHot:TextView
    lateinit var llHot:LinearLayout

    lateinit var tvCommentTitle:TextView
    lateinit var hotAndTimeRg:RadioGroup
    lateinit var rbHot:RadioButton
    lateinit var rbTime:RadioButton
    lateinit var rlBottom: RelativeLayout
    lateinit var etCommentBottom: ImageView
    lateinit var smart: SmartRefreshLayout
    lateinit var mylState: MylStateLayout
    lateinit var wrapBottom: ConstraintLayout
    lateinit var topHead:LinearLayout

    var mNewsDetailEntity:ActionDetailEntity? = null
    var dynamicId: String? = null//详情id
    var pushId : String? = ""

    var dynamicType: String = "imageActivity"//默认为图文类型

    var userId: String = ""

    var mWantType="";
    var data: ArrayList<String>? = ArrayList()
    val mOption = RetrofitClient.getBaseData(HashMap(),
            "fenvino_service_pass_dynamic_activityDetail")


    /** 评论 需要参数  */
    val commentOp: MutableMap<String, String> = RetrofitClient.getBaseData(HashMap(),
            "fenvino_service_comment_commentList")
    var pageNum: Int = 1
    var pageSize: Int = 20
    var sortType: String = "0"
    var commentListRecyViewLayoutManager: LinearLayoutManager? = null
    lateinit var commentAdapter: CommentPopListAdapter
    /** 外部输入 评论文本框 */
    var mCommentText: String = ""

    override fun initDatas(savedInstanceState: Bundle?) {
        // pushId is replaced by whatever the intent holds, which may be null, so the "" default
        // only lasts until this line.
        dynamicId = intent.getStringExtra("dynamicId")
        pushId = intent.getStringExtra("pushId")
        // The id is written into the detail request parameters before getDetail() runs, so the
        // request is built with it.
        mOption["dynamicId"] = dynamicId
        initCommentCyc()
        getDetail()
        subscribe()
        PushStats.pushCount(pushId)
    }

    /**
     * Type 1 marks the item collected and adds one. Any other type uncollects and subtracts one,
     * never going below zero. For example, "5" becomes 6 or 4.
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

    /**
     * The stored comment count always goes up by exactly one here, whatever commentInfo holds.
     */
    fun comentNum(commentInfo: CommentsEntity.CommentInfo?) {
        var commentNum = StringUtils.parseInt(mNewsDetailEntity?.getCommentNum())
        commentNum++
        mNewsDetailEntity?.setCommentNum(commentNum.toString())
        val cNum = StringUtils.formatNum2W(commentNum.toString())
        tvCommentTitle.text = """全部评论 ($cNum)"""
    }

    /**
     * This adds commentNum as a delta to the stored count, with no lower bound. For example, a
     * stored "12" with commentNum(3) gives 15 and shows "全部评论 (15)".
     */
    fun commentNum(commentNum: Int) {
        var incrNum = commentNum
        incrNum = StringUtils.parseInt(mNewsDetailEntity?.getCommentNum())+incrNum
        mNewsDetailEntity?.setCommentNum(incrNum.toString())
        val cNum = StringUtils.formatNum2W(incrNum.toString())
        tvCommentTitle.text = """全部评论 ($cNum)"""
    }

    fun commitLike(type: Int) {
        // On failure the local like state is rolled back by calling dianzan with the opposite
        // type, so a failed like (1) becomes unliked and a failed unlike (0) becomes liked again.
        // Nothing is done on success because the UI was already changed before the request.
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
        // A missing or empty saved nickname triggers an account data fetch first. The comment data
        // is then built only inside that fetch's success callback, so if the fetch never succeeds,
        // makeCommentData is not called here.
        if (SharedPrefs.getInstance().getString("NICKNAME").isNullOrEmpty()) {
            AccountInfoLoader().getMeDataAndSave(AppConstants.Config.meDataParam, object : AccountInfoLoader.SaveAccountListener {
                override fun onSuccess() {
                    makeCommentData(content, commentResp)
                }
            })
        } else {
            makeCommentData(content, commentResp)
        }
    }

    /**
     * Type 1 marks the item liked and adds one to the count. Any other type marks it unliked and
     * subtracts one. The icon and text change even while mNewsDetailEntity is null, but then no
     * state or count is stored.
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
            // The count never goes below zero: an unlike on a stored "0" still shows 0.
            if (likeNum > 0) {
                likeNum--
            }
            tvDianzan.text = StringUtils.formatNum2W(likeNum.toString())
            mNewsDetailEntity?.setLikeNum(likeNum.toString())
        }
    }

    fun hideOrderLoading() {
        AnimUtils.collapse(orderLoading)
    }

}
