/*
 * Loads a dynamic's detail when the screen opens and fills the header, the column of images and
 * the like state from it. The first comment page is requested from dealdata, after the detail
 * arrives. Comment paging, posting and deleting share pageNum, detailEntity and the adapter's
 * list. The request observers are built with this activity. dealCommentData inserts a posted
 * comment at the top instead of reloading the list. mCommentText keeps a post's text from
 * commitComent until makeCommentData clears it, so onActivityResult can resend it. A like tap
 * changes the screen first and undoes the change if the request fails.
 */
package com.fenvino.android.ui.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvino.android.account.AccountInfoLoader
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.data.event.RxEvent
import com.fenvino.android.data.source.http.service.CommentApi
import com.fenvino.android.dialog.MLoadingView
import com.fenvino.android.emoji.CommentDeleteHelper
import com.fenvino.android.emoji.LikeRequest
import com.fenvino.android.entity.CommentRespEntity
import com.fenvino.android.entity.CommentsEntity
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.entity.VideoDetailEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.base.activitys.BaseSwipBackActivity
import com.fenvino.android.ui.comment.CommentDeletePop
import com.fenvino.android.ui.comment.CommentPopListAdapter
import com.fenvino.android.ui.comment.CommentUtils
import com.fenvino.android.ui.comment.InputPop
import com.fenvino.android.utils.AnimUtils
import com.fenvino.android.utils.ImageLoader
import com.fenvino.android.utils.NavigationUtils
import com.fenvino.android.utils.TokenManager
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.fenvino.android.bus.RxBus
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.SharedPrefs
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.ToastUtils
import me.fenvino.android.utils.config.AppConstants as UserConstants

/**
 * 图片详情: an image dynamic (extra "resid", type "resType", default image) with its author, text and
 * pictures, its like, and its comments, paged, written and deleted through the ImageComment* helpers.
 */
open class ImageDetailActivity : BaseSwipBackActivity(), View.OnClickListener {
    /** Values of the "from" extra, as for VideoDetailActivity. */
    companion object fromTypes {
        /**
         * FROM_HOME makes comentNum post every count change to the home feed, and FROM_SPACE is
         * passed on when opening the author's space; a missing "from" extra gives 0, which matches
         * none of them.
         */
        val FROM_HOME = 1
        val FROM_SPACE = 2
        val FROM_SHARE = 3
    }

    lateinit var commentAdapter: CommentPopListAdapter
    lateinit var smart: SmartRefreshLayout
    lateinit var orderLoading: MLoadingView
    lateinit var commentList: RecyclerView
    lateinit var iv_like: ImageView
    lateinit var tv_like: TextView
    lateinit var tv_comment_title: TextView
    /**
     * pageNum is the last page asked for: getCommentList sets it before its request, and load-more
     * asks for the page after it.
     */
    var pageNum = 1
    var pageSize = 20
    /** Whether the last comment page came back full. */
    var hasMore = false
    /**
     * May be null: the detail and add requests then send null, while load-more and dealdata skip
     * getCommentList.
     */
    private var resId: String? = null
    private var resType = "image"
    private var fromHome = 0
    /**
     * Null until the detail request succeeds, and the safe calls on it skip the updates until
     * then.
     */
    var detailEntity: VideoDetailEntity.DynamicInfoBean? = null
    /**
     * Holds the last text sent until makeCommentData clears it, so onActivityResult can resend it.
     */
    var mCommentText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_detail)
        resId = intent.getStringExtra("resid")
        intent.getStringExtra("resType")?.let { resType = it }
        fromHome = intent.getIntExtra("from", 0)
        smart = findViewById(R.id.smart)
        orderLoading = findViewById(R.id.orderLoading)
        commentList = findViewById(R.id.commentList)
        iv_like = findViewById(R.id.iv_like)
        tv_like = findViewById(R.id.tv_like)
        tv_comment_title = findViewById(R.id.tv_comment_title)
        commentList.layoutManager = LinearLayoutManager(this)
        commentAdapter = CommentPopListAdapter(resId)
        commentList.adapter = commentAdapter
        // Long presses are reported only for each row's ll_item view, and the listener offers
        // deletion for that row's entity.
        commentAdapter.addChildLongClickViewIds(R.id.ll_item)
        commentAdapter.setOnItemChildLongClickListener { _, _, position ->
            showCommentDeletePop(commentAdapter.data[position])
            // Returning false reports the long press as not consumed.
            false
        }
        // Pull-to-refresh is off, so comments only grow by loading more pages.
        smart.setEnableRefresh(false)
        smart.setOnLoadMoreListener {
            resId?.let { getCommentList(it, resType, pageNum + 1) }
            // finishLoadMore runs as soon as the request is started, not when its page arrives.
            smart.finishLoadMore()
        }
        findViewById<View>(R.id.btnBack).setOnClickListener(this)
        findViewById<View>(R.id.tv_name).setOnClickListener(this)
        iv_like.setOnClickListener(this)
        findViewById<View>(R.id.iv_comment).setOnClickListener(this)
        imageDetail()
    }

    /** The detail of the dynamic; its images are those of the detail, else the "images" extra. */
    private fun imageDetail() {
        // The map from getBaseData, given the service name, gets the dynamic's id and type.
        val op = RetrofitClient.getBaseData(HashMap(), "fenvino_service_pass_dynamic_detail")
        op["dynamicId"] = resId
        op["dynamicType"] = resType
        RetrofitClient.getInstance().create(CommentApi::class.java)
                .fenvino_service_pass_dynamic_detail(op).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<MbaseResponse<List<VideoDetailEntity?>?>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(res: MbaseResponse<List<VideoDetailEntity?>?>) {
                        // dealStatus gets both callbacks: onSuccess shows the data and onRequest
                        // repeats this same request.
                        TokenManager.dealStatus(res, this@ImageDetailActivity, object : RequestCallback {
                            override fun onSuccess() {
                                // Only the first entry is used. A null or empty list, or one
                                // without dynamicInfo, leaves the screen unchanged, and no
                                // comments are requested.
                                res.data?.firstOrNull()?.dynamicInfo?.let { dealdata(it) }
                            }

                            override fun onRequest() {
                                imageDetail()
                            }
                        })
                    }

                    override fun onError(e: Throwable) {
                        // Only a toast follows, and comments stay unloaded because they are
                        // requested from dealdata.
                        ToastUtils.showToastText("加载失败，请稍后重试")
                    }
                    override fun onComplete() {}
                })
    }

    private fun dealdata(info: VideoDetailEntity.DynamicInfoBean) {
        // Stored first because showLike, comentNum, dianzan and the name tap all read it.
        detailEntity = info
        (findViewById<View>(R.id.tv_name) as TextView).text = info.userInfo?.accountNickName
        (findViewById<View>(R.id.tv_title) as TextView).text = info.dynamicContent
        ImageLoader.loadCircle(applicationContext, "https://files.example/v1/AUTH_ACCOUNT_ID/" + info.userInfo?.headAvatar,
                R.drawable.head, findViewById(R.id.iv_header))
        // The "images" extra is used only when imageList is null; an empty imageList still wins
        // and shows no images.
        val images = info.imageList ?: intent.getParcelableArrayListExtra<MainRecycDataEntity.ImageBean>("images")
        val container = findViewById<LinearLayout>(R.id.ll_images)
        // Clearing first keeps a repeated dealdata from adding the images twice.
        container.removeAllViews()
        images?.forEach {
            val image = ImageView(this)
            container.addView(image, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            ImageLoader.loadFull(applicationContext, "https://files.example/v1/AUTH_ACCOUNT_ID/" + it.url, R.drawable.shape_gray_devider, image)
        }
        showLike()
        // A null commentNum shows as "0".
        tv_comment_title.text = "全部评论 (" + StringUtils.formatNum2W(info.commentNum ?: "0") + ")"
        // Page 1 is requested here, which also resets pageNum to 1.
        resId?.let { getCommentList(it, resType, 1) }
    }

    private fun showLike() {
        // isLike "1" means liked; any other value, or no detail yet, shows the unliked icon.
        iv_like.setImageResource(if ("1" == detailEntity?.isLike) R.drawable.dianzan_icon else R.drawable.like_white)
        StringUtils.setCountText(tv_like, detailEntity?.likeNum ?: "0", "点赞")
    }

    /** Page 1 replaces the list, a later page is added to it (ImageCommentListCallback). */
    fun getCommentList(resId: String, resType: String, page: Int) {
        // Example: after page 1, a pull asks for pageNum + 1 = 2, and this line then sets pageNum
        // to 2.
        pageNum = page
        val op = RetrofitClient.getBaseData(HashMap(), "fenvino_service_comment_commentList")
        op["resId"] = resId
        op["resType"] = resType
        op["pageNum"] = page.toString()
        op["pageSize"] = pageSize.toString()
        // The response is cast to MbaseResponse<Any?> for ImageCommentListObserver, which is built
        // with the page, id and type.
        @Suppress("UNCHECKED_CAST")
        (RetrofitClient.getInstance().create(CommentApi::class.java)
                .fenvino_service_comment_commentList(op) as Observable<MbaseResponse<Any?>>)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ImageCommentListObserver(this, page, resId, resType))
    }

    fun commitComent(commentStr: String) {
        // Kept before sending so the same text can be resent after login, until makeCommentData
        // clears it.
        mCommentText = commentStr
        val op = RetrofitClient.getBaseData(HashMap(), "fenvino_service_comment_add")
        // The add request carries version "2.0" along with the id, type and text.
        op["version"] = "2.0"
        op["resId"] = resId
        op["resType"] = resType
        op["content"] = commentStr
        RetrofitClient.getInstance().create(CommentApi::class.java)
                .fenvino_service_comment_add(op).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ImageCommentAddObserver(this, commentStr))
    }

    /** Without a cached nickname the profile is fetched first, so the inserted comment shows a name. */
    fun dealCommentData(content: String, commentResp: CommentRespEntity) {
        // A missing or empty cached nickname triggers the profile fetch, and makeCommentData runs
        // only from its onSuccess. If that never comes, the comment is not inserted.
        if (SharedPrefs.getInstance().getString("NICKNAME").isNullOrEmpty()) {
            AccountInfoLoader().getMeDataAndSave(UserConstants.userId, object : AccountInfoLoader.SaveAccountListener {
                override fun onSuccess() {
                    makeCommentData(content, commentResp)
                }
            })
        } else {
            makeCommentData(content, commentResp)
        }
    }

    private fun makeCommentData(content: String, commentResp: CommentRespEntity) {
        // Clearing both marks the post done: onActivityResult no longer resends it, and the next
        // InputPop opens empty.
        mCommentText = ""
        InputPop.clearText()
        val sp = SharedPrefs.getInstance()
        // The author part is built from the cached profile values, not from the server's answer.
        val user = CommentsEntity.UserInfo()
        user.userId = UserConstants.userId
        user.accountNickname = sp.getString("NICKNAME")
        user.headAvatar = sp.getString("HEADPATH")
        user.orgName = sp.getString("COLLEGE_NAME")
        val comment = CommentsEntity.CommentInfo()
        comment.content = content
        // The device's current time in milliseconds, as text.
        comment.createTime = System.currentTimeMillis().toString()
        comment.level = "1"
        comment.userId = UserConstants.userId
        // The id from the add response lets a later delete of this local item name the right
        // comment.
        comment.commentId = commentResp.commentId
        val item = CommentsEntity()
        item.commentInfo = comment
        item.userInfo = user
        // "1" makes CommentUtils.canDelete true, so the author can long-press the new comment to
        // delete it at once.
        item.isDelete = "1"
        commentAdapter.removeAllFooterView()
        // Inserted at index 0 and scrolled to, so the new comment shows first without reloading
        // any page.
        commentAdapter.addData(0, item)
        commentList.scrollToPosition(0)
        comentNum(1)
    }

    /** num is added to the comment count (negative to lower it). */
    private fun comentNum(num: Int) {
        // Example: commentNum "12" and num -3 give 9, which is stored back and shown in the title.
        val count = StringUtils.parseInt(detailEntity?.commentNum) + num
        detailEntity?.commentNum = count.toString()
        tv_comment_title.text = "全部评论 (" + StringUtils.formatNum2W(count.toString()) + ")"
        // Only a screen opened from the home feed posts the change, as an RxEvent carrying the
        // same delta and resId.
        if (fromHome == FROM_HOME) {
            val bean = MainRecycDataEntity.DynamicInfoBean.CommentBean()
            bean.num = num
            bean.resId = resId
            RxBus.getDefault().post(RxEvent("ACTION_COM_HOME_FORM_DETAIL", bean))
        }
    }

    /** Deletes the comment; position is what the count changes by (-1, or less with its replies). */
    internal fun deleteComment(comment: CommentsEntity, position: Int) {
        CommentDeleteHelper().deleteComment(this, resId, comment.commentInfo.commentId, resType, CommentDeleteHelper.DeleteCommentListener {
            // Looked up by entity rather than by a stored index, since the list may shift before
            // the delete answers. If the comment is already gone, neither the list nor the count
            // changes.
            val index = commentAdapter.data.indexOf(comment)
            if (index >= 0) {
                commentAdapter.removeAt(index)
                comentNum(position)
            }
        })
    }

    /** Own comments (CommentUtils.canDelete) offer delete; one with replies asks first. */
    private fun showCommentDeletePop(comment: CommentsEntity) {
        // Rows without commentInfo, or not marked deletable, get no popup.
        if (comment.commentInfo == null || !CommentUtils.canDelete(comment.isDelete)) return
        val deletePop = CommentDeletePop(this)
        // The listener gets the reply count parsed from replayNum along with the comment.
        deletePop.setBtnClickListener(ImageCommentDeleteClickListener(this, StringUtils.parseInt(comment.commentInfo.replayNum), comment))
        XPopup.Builder(this).asCustom(deletePop).show()
    }

    fun showOrderLoading() {
        AnimUtils.expand(orderLoading)
    }

    fun hideOrderLoading() {
        AnimUtils.collapse(orderLoading)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1001: back from logging in, the pending comment is sent again.
        if (requestCode == 1001 && resultCode == RESULT_OK && !StringUtils.isTrimEmpty(mCommentText)) {
            // mCommentText still holds the text here because only makeCommentData clears it.
            commitComent(mCommentText)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> finish()
            R.id.iv_comment -> {
                // A new InputPop on each tap, and since its draft is static, unsent text shows
                // again.
                val inputPop = InputPop(this)
                XPopup.Builder(this).setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss(popupView: BasePopupView) {
                        // content stays empty unless send was tapped, and blank text is never
                        // sent.
                        if (!StringUtils.isTrimEmpty(inputPop.content)) commitComent(inputPop.content)
                    }
                }).moveUpToKeyboard(true).asCustom(inputPop).show()
            }
            // Opens the author's space only once the detail has a userId, passing FROM_SPACE.
            R.id.tv_name -> detailEntity?.userInfo?.userId?.let { NavigationUtils.go2AccountSpace(this, it, FROM_SPACE) }
            R.id.iv_like -> {
                // The new state is the opposite of the shown one: a liked dynamic ("1") sends 0,
                // and anything else sends 1.
                val type = if ("1" == detailEntity?.isLike) 0 else 1
                // The screen changes before the request, and onError undoes it with dianzan(1 -
                // type). Example: liked with 5 likes shows 4 and unliked, and a failure brings
                // back 5 and liked.
                dianzan(type)
                LikeRequest().commitLike(this, type, resId, resType, detailEntity?.userInfo?.userId, object : LikeRequest.OnLikeCommitListener {
                    override fun onSuccess() {}
                    override fun onError() {
                        dianzan(1 - type)
                    }
                })
            }
        }
    }

    /** Likes (1) or unlikes (0) on screen; the count never goes below 0. */
    fun dianzan(type: Int) {
        // The old count is read before isLike changes, and an unlike at 0 stays at 0.
        val like = StringUtils.parseInt(detailEntity?.likeNum)
        detailEntity?.isLike = type.toString()
        detailEntity?.likeNum = (if (type == 1) like + 1 else maxOf(like - 1, 0)).toString()
        showLike()
    }
}
