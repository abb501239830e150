package com.fenvino.android.ui.detail

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvino.android.data.source.http.service.CommentApi
import com.fenvino.android.detailscroll.HeaderViewPager
import com.fenvino.android.dialog.MLoadingView
import com.fenvino.android.emoji.CollectionHelper
import com.fenvino.android.emoji.FocusHelper
import com.fenvino.android.entity.ActionDetailEntity
import com.fenvino.android.entity.NewsJsEntity
import com.fenvino.android.js.jsbridge.BridgeWebView
import com.fenvino.android.js.jsbridge.BridgeWebViewClient
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.base.activitys.BaseSwipbackTitleActivity
import com.fenvino.android.ui.comment.CommentPopListAdapter
import com.fenvino.android.ui.js.JsBridgeHolder
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.ImageLoader
import com.fenvino.livebroadcast.focus.LiveAppointmentHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.ThreadUtils
import me.fenvino.android.utils.ToastUtils

class ActionDetailActivity : BaseSwipbackTitleActivity(), View.OnClickListener, BridgeWebViewClient.OnLoadJSListener,
    JsBridgeHolder.JsListener {

    lateinit var headerViewPager: HeaderViewPager
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var loadingView: MLoadingView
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
    lateinit var commentAdapter: CommentPopListAdapter

    private var detailEntity: ActionDetailEntity? = null
    private var dynamicId: String? = null
    private var dynamicType = "imageActivity"
    private var data: ArrayList<String> = arrayListOf()
    private var disposable: Disposable?=null
    private var layoutManager: LinearLayoutManager? = null
    private var jsBridgeHolder: JsBridgeHolder? = null
    /**
     * Both parameter maps are built once with the activity and reused for every request of their
     * kind.
     */
    private val detailParams = RetrofitClient.getBaseData(HashMap(), "fenvino_service_pass_dynamic_activityDetail")
    private val commentParams = RetrofitClient.getBaseData(HashMap(), "fenvino_service_comment_commentList")
    /**
     * Paging starts at page 1 with 20 items per page.
     */
    private var pageNum = 1
    private var pageSize = 20
    private var sortType = "0"
    private var clickedPosition: Int=0
    private var mCommentText: String = ""
    private var userId: String? = ""
    private var pushId: String? = ""
    private var mWantType: String? = ""

    /**
     * 增加关注
     */
    private fun addFocus(targetId: String) {
        FocusHelper().addFocus(this,targetId,object: FocusHelper.RequestCallback{
            override fun onSuccess() {
                // A successful follow switches the attention state to 1. Errors are ignored and
                // the state stays unchanged.
                attention(1)
            }

            override fun onError(msg: String) {

            }
        })
    }

    private fun addImageView(newsJsEntity: NewsJsEntity?) {
        // Missing position values fall back to 0, so the holder stays at its laid-out origin.
        val x = newsJsEntity?.locationX?.toFloat() ?: 0f
        val y = newsJsEntity?.locationY?.toFloat() ?: 0f
        val w = newsJsEntity?.imgW?.toInt() ?: 0
        // Height falls back to 30 when imgH is absent.
        val h = newsJsEntity?.imgH?.toInt() ?: 30
        val locationParams = iv_holder.layoutParams
        // Translation moves where the view is drawn without changing its layout position. For
        // example, a locationY of 120 draws it 120px below its laid-out top.
        iv_holder.translationX = x
        iv_holder.translationY = y
        locationParams.height = h
        // Assigning layoutParams back triggers a re-layout so the new height takes effect.
        iv_holder.layoutParams = locationParams
    }

    /**
     * 预约
     */
    private fun appointmentLive(){
        val liveId = detailEntity?.activiInfo?.liveId
        LiveAppointmentHelper().appointmentLive(this,liveId,object: LiveAppointmentHelper.LiveAppointmentCallback{
            override fun onSuccess() {
                // Moves the buttons to the booked state: mainButton "3" shows "已预约" on gray, and
                // sideButton "1" shows btnEnter2.
                mNewsDetailEntity?.mainButton="3"
                mNewsDetailEntity?.sideButton="1"
                bottomBtnShow(mNewsDetailEntity)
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
                // Cancelling returns to mainButton "2" ("预约直播") and sideButton "0", which brings
                // the like view back.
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
         // Only sideButton "1" shows btnEnter2. Any other value, including null, shows the like
         // view instead. INVISIBLE keeps each view's layout space, so the swap does not shift the
         // bar.
         if("1"== detailEntity?.sideButton){
             btnEnter2.visibility = View.VISIBLE
             bottomLikeView.visibility= View.INVISIBLE
         }else{
             btnEnter2.visibility= View.INVISIBLE
             bottomLikeView.visibility = View.VISIBLE
         }
         // Each branch returns after setting all three views. A null or unmatched mainButton
         // leaves them as they were, after the sideButton step above has already run.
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
        // Loads are posted to the main thread. isFinishing is checked before each url, so the
        // remaining loads are skipped once the activity starts finishing.
        ThreadUtils.runInMain(Runnable {
            urls.forEach{
                if(!isFinishing) {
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
       FocusHelper().cancleFocus(this,targetId,object: FocusHelper.RequestCallback{
           override fun onSuccess() {
               // A successful unfollow switches the attention state to 0. Errors leave it
               // unchanged.
               attention(0)
           }

           override fun onError(msg: String) {

           }
       })
    }

    /**
     * 提交收藏，失败时恢复收藏状态
     */
    private fun commitCollection(collectType: Int) {
       // Success leaves the shown collection state as it is, so only the error path changes the
       // UI.
       CollectionHelper().commitCollection(this,collectType,dynamicId,dynamicType,userId,object: CollectionHelper.CollectionCallback{
           override fun onSuccess() {
           }

           override fun onError(message: String) {
               // Restores the state from before the request: a failed collectType 0 sets
               // collection back to 1, and any other failed type sets it back to 0.
               collection(if (collectType==0)1 else 0)
           }
       })
    }

    /**
     * 提交评论
     */
    internal fun commitComent(contentText: String) {
        // A null or empty dynamicId sends nothing and leaves mCommentText untouched.
        if (dynamicId.isNullOrEmpty()) {
            return
        }
        // The text is stored before the request completes, so it is kept whether or not the
        // request succeeds.
        mCommentText = contentText
        val commentParam = RetrofitClient.getBaseData(HashMap(), "fenvino_service_comment_add")
        commentParam.put("version","2.0")
        commentParam.put("resId", dynamicId)
        commentParam.put("resType", dynamicType)
        commentParam.put("content", contentText)

        // The request runs on the io scheduler, and the observer receives results on the main
        // thread so it can update views.
        RetrofitClient.getInstance().create(CommentApi::class.java).fenvino_service_comment_add(commentParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ActionCommentAddObserver(this, contentText))
    }
}
