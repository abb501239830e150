package com.fenvino.android.ui.detail

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.XPopup
import com.fenvino.android.callback.StatusCallback
import com.fenvino.android.data.source.http.service.CommentApi
import com.fenvino.android.data.source.http.service.DynamicApi
import com.fenvino.android.entity.ActionDetailEntity
import com.fenvino.android.entity.CommentsEntity
import com.fenvino.android.js.jsbridge.BridgeWebViewClient
import com.fenvino.android.qiyin.R
import com.fenvino.android.request.CommentRequest
import com.fenvino.android.emoji.NoticeRepository
import com.fenvino.android.ui.base.activitys.BaseSwipbackTitleActivity
import com.fenvino.android.ui.comment.ComentListMorePop
import com.fenvino.android.ui.comment.CommentPopListAdapter
import com.fenvino.android.ui.im.ImMessageActivity
import com.fenvino.android.ui.js.JsBridgeHandler
import com.fenvino.android.utils.JumpUtil
import com.fenvino.android.utils.TokenManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.HashMap

import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.FileUtils2
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.ThreadUtils

class ActionDetailActivity : BaseSwipbackTitleActivity(), View.OnClickListener,
    BridgeWebViewClient.OnLoadJSListener, JsBridgeHandler.Callback {
    lateinit var smart: SmartRefreshLayout
    lateinit var recycleComment: RecyclerView
    lateinit var hotAndTimeRg: RadioGroup
    lateinit var rbHot: RadioButton
    lateinit var relativeLayout: RelativeLayout
    lateinit var imageView: ImageView
    var dynamicId: String? = null
    lateinit var textView: TextView
    lateinit var commentAdapter: CommentPopListAdapter
    private var layoutManager: LinearLayoutManager? = null
    private var clickedPosition: Int = 0
    private var detailEntity: ActionDetailEntity? = null
    /**
     * This map is built once and reused by every detail request, so keys set on it stay for later
     * calls and retries.
     */
    private val detailParams: MutableMap<String, String> =
        RetrofitClient.getBaseData(HashMap(), "fenvino_service_pass_dynamic_activityDetail")
    /**
     * Shared by every comment-list request: createTime and pageNum stay from the previous load
     * until a first-page load resets them.
     */
    val commentOp =
        RetrofitClient.getBaseData(HashMap(), "fenvino_service_comment_commentList")
    var dynamicType: String = "imageActivity"

    var pageNum = 1
    var pageSize: Int = 20
    /**
     * "0" is also the default, which matches the hot button being styled as selected in
     * initCommentCyc.
     */
    var sortType: String = "0"  // 评论排序方式：0：热门，1：最新


    internal fun deleteComment(commentsEntity: CommentsEntity, count: Int) {
        CommentRequest().deleteComment(
            this, this.dynamicId,
            commentsEntity.commentInfo.commentId, this.dynamicType, object : CommentRequest.DeleteCallback {
                override fun onSuccess() {
                    // The index is read before removal so notifyItemRemoved gets the old position.
                    // If the comment is already gone, nothing is removed and the count is not
                    // updated.
                    val index = commentAdapter.data.indexOf(commentsEntity)
                    if (index >= 0) {
                        commentAdapter.data.remove(commentsEntity)
                        commentAdapter.notifyItemRemoved(index)
                        commentNum(count)
                    }
                }

                override fun onError(error: String) {}
            })
    }

    @SuppressLint("CheckResult")
    internal fun getCommentList(dynamicId: String, sort:String,sType: Int) {
        // sType 1 starts again from the first page: the createTime cursor goes back to "0" and
        // pageNum to 1. Other values keep the cursor set by load-more.
        if (sType == 1) {
            commentOp["createTime"] = "0"
            pageNum =1
        }
        commentOp["sortType"] = sort
        commentOp["resId"] = dynamicId
        commentOp["pageSize"] = pageSize.toString() + ""
        commentOp["pageNum"] =  pageNum.toString() + ""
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
            // Set on every call because detailParams is shared across calls.
            detailParams["version"] = "2.0"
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
                         TokenManager.dealStatus(t, this@ActionDetailActivity,object : StatusCallback{
                             override fun onRequest() {
                                 // The status handler can ask for the request to be sent again.
                                 // Each retry starts a new getDetail call.
                                 getDetail()
                             }

                             override fun onSuccess() {
                                 if (head_view_page?.visibility!=View.VISIBLE){
                                     head_view_page?.visibility = View.VISIBLE
                                 }
                                 // The page is only filled, and the state only changed, when data
                                 // is present. A success with no data leaves the state as it was.
                                 if (t.data != null) {
                                     loadHtmlFile(t.data!!)
                                     dealDetail(t.data!!)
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

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // INVISIBLE hides the header but keeps its layout space.
                        mylState?.setErrorType(1)
                        head_view_page?.visibility = View.INVISIBLE
                    }
                })
        }
    }

    private fun getImagesFromhtmls(file: File) {
        // Reading the file and parsing image URLs run off the main thread. A null result skips
        // caching.
        ThreadUtils.runInBack(Runnable {
            val urls = StringUtils.returnImageUrlsFromHtml(
                FileUtils2.readFile(file)
            )
            if (urls != null) {
                cacheImage(urls)
            }
        }, false)
    }

    private fun getLectureNotice() {
        NoticeRepository().getNotice(this, dynamicId, object : NoticeRepository.NoticeCallback {
            override fun onSuccess(s: String?) {
                // Null or empty notice text falls back to the built-in rules text.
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
        // Without a tribeId there is no group to open, so the tap does nothing.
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
        layoutManager = LinearLayoutManager(this@ActionDetailActivity)
        layoutManager!!.orientation = RecyclerView.VERTICAL
        recycleComment.layoutManager = layoutManager
        commentAdapter = CommentPopListAdapter(dynamicId)
        recycleComment.adapter = commentAdapter
        commentAdapter.addChildClickViewIds(
            R.id.replayNum,
            R.id.ll_item,
            R.id.tv_nike,
            R.id.iv_header,
            R.id.tv_college
        )
        commentAdapter.addChildLongClickViewIds(R.id.ll_item)
        commentAdapter.setOnItemChildClickListener { _, view, position ->
            val entity = commentAdapter.data[position] as CommentsEntity?
            when (view.id) {
                R.id.replayNum, R.id.ll_item -> {
                    XPopup.Builder(this@ActionDetailActivity)
                            .moveUpToKeyboard(false)
                            .asCustom(
                                    ComentListMorePop(this@ActionDetailActivity, entity, dynamicId,
                                            dynamicType, object : ComentListMorePop.OnDeleteListener {
                                        override fun onDelete(heiMingDanState: String) {
                                            commentAdapter.data.remove(entity)
                                            commentAdapter.notifyItemRemoved(position)
                                        }
                                    })
                            ).show()
                    clickedPosition = position
                }
                R.id.tv_college -> {
                    // Jumps only when the comment's user has an orgId.
                    if (commentAdapter.data[position]!=null && commentAdapter.data[position]?.userInfo!=null && commentAdapter.data[position]?.userInfo?.orgId!=null)JumpUtil.go2SchoolSpace(this@ActionDetailActivity, commentAdapter.data[position]?.userInfo?.orgId) }
                R.id.iv_header, R.id.tv_name -> {
                    JumpUtil.go2SchoolSpace(this@ActionDetailActivity, commentAdapter.data[position]?.userInfo?.userId)
                }

                else -> {}
            }
        }
        commentAdapter.setOnItemChildLongClickListener { _, view, position ->
            showCommentDeletePop(commentAdapter.data[position])
            // Returning false reports the long click as not consumed.
            false
        }
        smart.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // 当前页已加载满时才请求下一页
                if (commentAdapter.data.size
                    >= pageNum * pageSize
                ) {
                    // The next page is asked for only when every page so far came back full. With
                    // pageSize 20 and pageNum 2, 40 or more items move pageNum to 3. A shorter
                    // list means the last page was short.
                    pageNum += 1
                    // The last loaded comment's createTime is the cursor for the next page. sType
                    // 2 keeps this value instead of resetting it.
                    commentOp["createTime"] = commentAdapter.data[commentAdapter.data.size - 1]?.commentInfo?.createTime
                    getCommentList(dynamicId!!, sortType, 2)
                }
                // Called whether or not a request was sent, so the footer never stays in its
                // loading state.
                smart.finishLoadMore()
            }
        })

        smart.setRefreshFooter(ClassicsFooter(applicationContext))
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
                    // A null dynamicId changes the style and sortType but loads nothing.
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
        // Initial styling matches the rb_hot branch so it fits the default sortType "0".
        rbHot.textSize = 14f
        rbHot.setTextColor(resources.getColor(R.color.black))
        // 加粗
        rbHot.paint.isFakeBoldText = true
        // Base parameters for the first page. getCommentList overwrites resId, sortType, pageSize
        // and pageNum on every call.
        commentOp["type"] = "fenvino_service_comment_commentList"
        commentOp["createTime"] = "0"
        commentOp["pageNum"] = "1"
        commentOp["pageSize"] = pageSize.toString() + ""
        commentOp["resId"] = dynamicId
        commentOp["resType"] = dynamicType
    }

}
