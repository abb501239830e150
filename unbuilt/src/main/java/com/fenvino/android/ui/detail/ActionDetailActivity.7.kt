package com.fenvino.android.ui.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.lxj.xpopup.core.BasePopupView
import com.fenvino.android.account.ImAccountUtil
import com.fenvino.android.entity.ActionDetailEntity
import com.fenvino.android.entity.CommentRespEntity
import com.fenvino.android.entity.CommentsEntity
import com.fenvino.android.entity.IdentityEntity
import com.fenvino.android.entity.LinkJsEntity
import com.fenvino.android.entity.NewsJsEntity
import com.fenvino.android.entity.ShareIntentEntity
import com.fenvino.android.entity.TopicJsEntity
import com.fenvino.android.js.jsbridge.BridgeWebView
import com.fenvino.android.js.jsbridge.BridgeWebViewClient
import com.fenvino.android.qiyin.R
import com.fenvino.android.share.ShareDialog
import com.fenvino.android.ui.base.activitys.BaseSwipbackTitleActivity
import com.fenvino.android.ui.comment.CommentPopListAdapter
import com.fenvino.android.ui.comment.InputPop
import com.fenvino.android.ui.js.JsBridgeHolder
import com.fenvino.android.ui.topic.TopicDetailActivity
import com.fenvino.android.utils.NavigationUtils
import me.fenvino.android.http.NetworkUtil
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.SharedPrefs
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.ToastUtils
import me.fenvino.android.utils.config.AppConstants

class ActionDetailActivity : BaseSwipbackTitleActivity(), View.OnClickListener, BridgeWebViewClient.OnLoadJSListener, JsBridgeHolder.JsResultListener {
    lateinit var guanzhu: TextView //  关注按钮

    lateinit var recycleComment: RecyclerView

    lateinit var rlBtnAppointment: RelativeLayout

    lateinit var btnEnter: TextView

    lateinit var bottomLikeView: RelativeLayout

    lateinit var webView: BridgeWebView

    lateinit var btnEnter2: TextView

    lateinit var tvHot: TextView

    var dynamicId: String? = null
    lateinit var commentAdapter: CommentPopListAdapter
    var commentListRecyViewLayoutManager: LinearLayoutManager? = null
    private var detailEntity:ActionDetailEntity?=null

    /**
     * Built once when the activity is created, with this service name fixed for the detail
     * request.
     */
    private val detailParams = RetrofitClient.getBaseData(HashMap<String, String>(), "fenvino_service_pass_dynamic_activityDetail")

    var dynamicType: String = "imageActivity"
    var data: ArrayList<String> = ArrayList()
    private var commentText: String = ""
    var userId: String? = ""
    private var mWantType: String = ""

    fun makeCommentData(content: String, commentResp: CommentRespEntity) {
        // The stored draft and the input text are cleared once the server has returned a comment
        // id, before the local entry is built.
        commentText = ""
        InputPop.clearText()
        val commentsEntity: CommentsEntity = CommentsEntity()

        val userInfo = CommentsEntity.UserInfo()
        var nickName = SharedPrefs.getInstance().getString("NICKNAME")
        // Falls back to the IM account name when no nickname has been saved locally.
        userInfo.accountNickname = (if (StringUtils.isEmpty(nickName)) ImAccountUtil.getUserName(AppConstants.userId) else nickName)
        userInfo.userId = AppConstants.userId
        userInfo.headAvatar = (SharedPrefs.getInstance().getString("HEADPATH"))
        userInfo.orgName = SharedPrefs.getInstance().getString("COLLEGE_NAME")
        userInfo.orgId = SharedPrefs.getInstance().getString("COLLEGE_ID")

        var identityPath = SharedPrefs.getInstance().getString("IDENTITYPATH")
        // capacityInfo is set only for a non-blank identity path; otherwise the field is not
        // touched here.
        if(!StringUtils.isTrimEmpty(identityPath)){
            val ie:IdentityEntity = IdentityEntity()
            ie.capacityPath = identityPath
            userInfo.capacityInfo = ie
        }

        val commentInfo = CommentsEntity.CommentInfo()
        commentInfo.content = content
        // Uses device time in milliseconds, not a server timestamp, for the locally inserted
        // comment.
        commentInfo.createTime = System.currentTimeMillis().toString()
        commentInfo.level = "1"
        commentInfo.userId = AppConstants.userId
        commentInfo.commentId = commentResp.commentId

        commentsEntity.commentInfo = commentInfo
        commentsEntity.userInfo = userInfo
        commentsEntity.isDelete = "1"

        commentAdapter.data.add(0, commentsEntity)
        val list = commentAdapter.data
        // Only one item after the insert means the list was empty before, so the footer is removed
        // and the refresh and scroll are posted to run after that removal.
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
        // Request 1000 retries iwant and 1001 retries wantCancel with the type saved in mWantType;
        // any result other than RESULT_OK closes this screen.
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
                val bundle = Bundle()
                val intent = ShareIntentEntity()
                intent.dynamicId = dynamicId
                intent.dynamicType = dynamicType
                intent.title = detailEntity?.activiInfo?.title
                intent.likeNum = detailEntity?.likeNum
                intent.commentNum = detailEntity?.commentNum
                intent.coverUrl = detailEntity?.activiInfo?.poster?.get(0)?.path
                intent.time = "0"
                // isCreater is checked first, so a creator maps to "1" even if also joined; a
                // joined non-creator maps to "0", and everyone else, including unloaded details,
                // maps to "2".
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
                // The selected state stands for "already following", so a tap toggles it; a null
                // userId sends nothing.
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
                // A collected item ("1") is uncollected with 0; anything else, including null
                // details, collects with 1.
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
                val inputPop = InputPop(this@ActionDetailActivity)
                // The comment is sent only when the popup closes and its content is not blank, so
                // closing an empty input sends nothing.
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
                detailEntity?.userInfo?.orgId?.apply {
                    NavigationUtils.go2SchoolSpace(this@ActionDetailActivity, this)
                }
            }
            /**
             * 立即参加
             */
            R.id.ll_join -> {
                if ("1" == detailEntity?.activiInfo?.categoryType) {
                    getLectureNotice()  /// 讲座预约
                } else {
                    joinAction2()
                }

            }
            R.id.btnEnter, R.id.btnEnter2 -> {
                LogUtils.d("btnEnter2====================click")
                // An isJoin of "0" or an isMember of "1" opens the group chat; anything else,
                // including details not yet loaded (both null), calls joinAction.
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
                // A current want is cancelled with "want", otherwise iwant is sent "1"; the
                // no-want branch below pairs "boring" with "0".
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
                // mainButton "2" books the live session, "3" asks to cancel it, "5" opens the
                // anchor screen and "4" the audience screen; other values do nothing.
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
        // Subscriptions are dropped before the web view is destroyed.
        unSubscribe()
        webView.destroy()
    }

    override fun onLinkResult(linkJsEntity: LinkJsEntity?) {
        NavigationUtils.go2WebView(this, linkJsEntity?.url, linkJsEntity?.title)
    }

    override fun onNewsResult(newJsEntity: NewsJsEntity?) {
        // The page sends a 1-based index while the preview takes a 0-based one, e.g. "3" opens
        // position 2; a missing or non-numeric index falls back to 1, i.e. position 0.
        var index = newJsEntity?.index?.toIntOrNull() ?: 1
        NavigationUtils.showPreviewImage(this, null, newJsEntity?.imgList, index - 1, true)
    }

    override fun onTopicResult(topicJsEntity: TopicJsEntity?) {
        LogUtils.d("onTopicResult="+ TopicDetailActivity.currentTopicId)
        var topicId = TopicDetailActivity.currentTopicId
        // Returns when the tapped topic is the one currentTopicId already holds, so the same topic
        // is not opened again; a null topicId also returns while currentTopicId is null.
        if (topicId == topicJsEntity?.topicId) {
            return
        }
        // currentTopicId is shared through TopicDetailActivity and is only overwritten with a
        // non-null id.
        if ( null != topicJsEntity && topicJsEntity.topicId != null ) {
            TopicDetailActivity.currentTopicId = topicJsEntity.topicId

        }
        var it = Intent(this, TopicDetailActivity::class.java)
        it.putExtra("topicId", topicJsEntity?.topicId)
        it.putExtra("topicName", topicJsEntity?.topicName)
        startActivity(it)
    }
}
