/*
 * Shows one news item: the body in a bridged WebView, the author header, labels, like, share and
 * collect counts, and a paged comment list under a HeaderViewPager. initView binds the views and
 * click handlers. initDatas then reads the extras and prepares the comment list. It either renders
 * a passed-in NewsDetailEntity at once and refreshes it with getDetail, or waits for getDetail
 * alone. Loading the body, inline or by download, is what first requests the comment list. Like,
 * collect and follow change the UI first, and their error callbacks revert it. An RxBus
 * subscription, dropped in onDestroy, updates the comment total and the last clicked row when
 * comment or like events are posted.
 */
package com.fenvino.android.ui.detail

import android.content.Intent
import android.net.Uri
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

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.jaeger.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.fenvino.android.account.AccountInfoLoader
import com.fenvino.android.account.ImAccountUtil
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.data.evnet.CommentEvent
import com.fenvino.android.data.event.RxEvent
import com.fenvino.android.data.source.http.service.CommentApi
import com.fenvino.android.data.source.http.service.NewsApi
import com.fenvino.android.detailscroll.HeaderViewPager
import com.fenvino.android.detailscroll.scrollable.ScrollableContainer
import com.fenvino.android.dialog.MLoadingView
import com.fenvino.android.entity.CommentRespEntity
import com.fenvino.android.entity.CommentsEntity
import com.fenvino.android.entity.IdentityEntity
import com.fenvino.android.entity.LinkJsEntity
import com.fenvino.android.entity.NewsDetailEntity
import com.fenvino.android.entity.NewsJsEntity
import com.fenvino.android.entity.ShareIntentEntity
import com.fenvino.android.entity.TopicJsEntity
import com.fenvino.android.js.jsbridge.BridgeWebView
import com.fenvino.android.js.jsbridge.BridgeWebViewClient
import com.fenvino.android.emoji.PushCountReporter
import com.fenvino.android.qiyin.R
import com.fenvino.android.emoji.CollectionHelper
import com.fenvino.android.emoji.CommentDeleteHelper
import com.fenvino.android.emoji.FocusHelper
import com.fenvino.android.emoji.LikeRequest
import com.fenvino.android.share.ShareDialog
import com.fenvino.android.ui.base.activitys.BaseSwipbackTitleActivity
import com.fenvino.android.ui.comment.ComentListMorePop
import com.fenvino.android.ui.comment.CommentDeletePop
import com.fenvino.android.ui.comment.CommentPopListAdapter
import com.fenvino.android.ui.comment.CommentUtils
import com.fenvino.android.ui.comment.InputPop
import com.fenvino.android.ui.js.JsBridgeHolder
import com.fenvino.android.ui.topic.TopicDetailActivity
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.AnimUtils
import com.fenvino.android.utils.DateUtils
import com.fenvino.android.utils.ImageLoader
import com.fenvino.android.utils.NavigationUtils
import com.fenvino.android.utils.TokenManager
import com.fenvino.android.video.utils.DensityUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import me.fenvino.android.bus.DisposableManager
import me.fenvino.android.bus.RxBus
import me.fenvino.android.http.DownLoadManager
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.NetworkUtil
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.http.download.ProgressCallBack
import me.fenvino.android.utils.FileUtils2 as FileUtils
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.SharedPrefs
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.ThreadUtils
import me.fenvino.android.utils.ToastUtils
import me.fenvino.android.utils.config.AppConstants

import okhttp3.ResponseBody

/**
 * Acts as the click listener for the header and bottom bar, the page-load listener of the
 * BridgeWebViewClient, and the receiver of script results from JsBridgeHolder, so all three feed
 * the same activity state.
 */
class NewsDetailActivity : BaseSwipbackTitleActivity(), View.OnClickListener, BridgeWebViewClient.OnLoadJSListener,
    JsBridgeHolder.JsListener {

  /**
   * The RxBus subscription made in subscribe. It is registered with DisposableManager and removed
   * from it in onDestroy through unSubscribe.
   */
  private var disposable: Disposable? = null
  /**
   * Read from the "dynamicId" extra. Detail, comment, like, collect and delete requests all use
   * it, and the comment list is requested only while it is non-null.
   */
  var dynamicId: String? = null
  /**
   * Replaced in initDatas by the "pushId" extra, so it is null when the extra is absent. It is
   * then passed to PushCountReporter once.
   */
  var pushId: String? = ""
  var dynamicType = "news"
  var lablesAdapter: NewsLablesAdapter? = null
  lateinit var commentAdapter: CommentPopListAdapter
  var commentListRecyViewLayoutManager: LinearLayoutManager? = null
  /**
   * Page index for the comment list. getCommentList resets it to 1 on a fresh load, and load-more
   * increments it before asking for the next page.
   */
  var pageNum = 1
  var pageSize = 20
  /** Whether the last comment page came back full. Load-more clears it until its reply comes. */
  var hasMore = false
  /**
   * Adapter position of the last comment tapped through its item or reply count. The RxBus handler
   * uses it to redraw that row.
   */
  private var clickedCommentPosition = 0
  /**
   * Sort key sent with each list request: "0" for the hot tab, "1" for the time tab. The radio
   * group listener switches it and reloads from page 1.
   */
  var sortType = "0"
  /**
   * Text of the comment being submitted. makeCommentData clears it once the new comment has been
   * put into the list.
   */
  var mCommentText = ""
  var mNewsDetailEntity: NewsDetailEntity? = null
  var userId: String? = ""
  var newsJavascriptInterface: JsBridgeHolder? = null
  /**
   * Set once the body has been handed to the WebView. Later detail responses then neither reload
   * the page nor request comments again.
   */
  var webIsLoader = false

  /**
   * Request map for the detail call, built once. initDatas adds dynamicId, and every getDetail
   * call reuses it, including retries and token repeats.
   */
  val mOption = RetrofitClient.getBaseData(
      HashMap<String, String?>(),
      "fenvino_service_pass_dynamic_newsDetail"
  )

  /**
   * One map shared by every comment-list request. initCommentCyc fills the fixed keys, and
   * getCommentList and load-more overwrite the paging keys. A value written here stays until
   * something overwrites it, so the createTime cursor set by load-more is what getCommentList
   * sends.
   */
  val commentOp = RetrofitClient.getBaseData(
      HashMap(),

      "fenvino_service_comment_commentList"
  )

  lateinit var webView: BridgeWebView
  lateinit var tvtitle: TextView

  lateinit var ivHead: MylHeadImageView
  lateinit var tvName: TextView
  lateinit var tvCollege: TextView
  lateinit var tvLook: TextView

  lateinit var guanzhu: TextView
  lateinit var head_view_page: HeaderViewPager

  lateinit var smart: SmartRefreshLayout
  lateinit var orderLoading: MLoadingView
  lateinit var recycleLabel: RecyclerView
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

  lateinit var etCommentBottom: ImageView
  lateinit var ivLike: ImageView

  lateinit var wrapBottom: ConstraintLayout

  lateinit var topHead: LinearLayout
  lateinit var iv_test: ImageView

  lateinit var iv_holder: ImageView

  var data = ArrayList<String>()

  override fun getLayoutById(): Int = R.layout.activity_news_detail

  /**
   * Follows the author. The button switches to the followed state only after the request succeeds,
   * and an error leaves it as it was.
   */
  private fun addFocus(accId: String) {
    FocusHelper().addFocus(this, accId, object : FocusHelper.FocusListener {
      override fun onSuccess() {
        attention(1)
      }

      override fun onError(msg: String?) {}
    })
  }

  /**
   * Moves iv_holder by the script-reported location, with missing coordinates treated as 0, and
   * sets its height to imgH, or 30 when imgH is missing.
   */
  private fun addImageView(entity: NewsJsEntity?) {
    val locationX = entity?.locationX?.toFloat() ?: 0f
    val locationY = entity?.locationY?.toFloat() ?: 0f
    val imgW = entity?.imgW?.toInt()
    val imgH = entity?.imgH?.toInt() ?: 30
    val param = iv_holder.layoutParams
    iv_holder.translationX = locationX
    iv_holder.translationY = locationY
    param.height = imgH
    iv_holder.layoutParams = param
  }

  /**
   * Runs on the main thread because image loading targets a view. Each URL is loaded into the same
   * iv_test view, and the finishing check is repeated per URL so loading stops if the activity
   * closes partway.
   */
  private fun cacheImage(urls: Array<String>) {
    ThreadUtils.runInMain(Runnable {
      urls.forEach { url ->
        if (!isFinishing) {
          ImageLoader.loadCoverClip(this, url, com.fenvino.android.qiyin.R.drawable.shape_gray_devider, iv_test)
        }
      }
    })
  }

  /**
   * Unfollows the author. The button returns to the unfollowed state only on success.
   */
  private fun cancleFocus(accId: String) {
    FocusHelper().cancleFocus(this, accId, object : FocusHelper.FocusListener {
      override fun onSuccess() {
        attention(0)
      }

      override fun onError(msg: String?) {}
    })
  }

  /**
   * Sends the collect state that onClick has already shown. On failure it calls collection with
   * the opposite value, which flips the icon back and undoes the count change. For example,
   * collect 1 on a count of 5 shows 6, and a failed request brings it back to 5.
   */
  private fun commitCollection(collect: Int) {
    CollectionHelper().commitCollection(this, collect, dynamicId, "news", userId, object : CollectionHelper.CollectionCallback {
      override fun onSuccess() {
      }

      override fun onError(str: String) {
        collection(if (collect == 0) 1 else 0)
      }
    })
  }

  /**
   * The local copy of dynamicId lets the null check smart-cast it, and with no id nothing is sent.
   * The reply, along with the text, goes to CommentAddObserver.
   */
  internal fun commitComent(content: String) {
    val dynamicId = dynamicId

    if (dynamicId.isNullOrEmpty()) return

    mCommentText = content
    val params = HashMap<String, String?>()
    val data = RetrofitClient.getBaseData(
        params,
        "fenvino_service_comment_add"
    )
    data["version"] = "2.0"

    data["resId"] = dynamicId
    data["resType"] = "news"
    data["content"] = content
    val create = RetrofitClient.getInstance().create(CommentApi::class.java)
    // Runs on the io scheduler and delivers on the main thread, so the observer can update views
    // directly.
    create.fenvino_service_comment_add(data)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(CommentAddObserver(this, content))
  }

  /**
   * Fills the header, follow button, labels and counts from a detail entity. It also makes that
   * entity the current mNewsDetailEntity that later toggles edit.
   */
  private fun dealDetail(detail: NewsDetailEntity?) {
    mNewsDetailEntity = detail
    userId = mNewsDetailEntity?.userInfo?.userId
    tvtitle.text = mNewsDetailEntity?.title
    tvName.text = mNewsDetailEntity?.userInfo?.accountNickName

    // detail!! throws on a null detail, so callers must pass a loaded entity. The span runs from
    // createTime to now.
    val timeSpan = DateUtils.getTimeSpan(System.currentTimeMillis(), StringUtils.parseLong(detail!!.createTime))
    tvCollege.text = timeSpan

    // An empty browseNum leaves the view count blank. Otherwise the count gets a "  |  " prefix
    // only when a nickname is shown, so the separator never starts the line.
    val collegeName = mNewsDetailEntity?.browseNum
    if (collegeName.isNullOrEmpty()) {
      tvLook.text = ""
    } else {
      val nickName = mNewsDetailEntity?.userInfo?.accountNickName
      if (nickName.isNullOrEmpty()) {
        tvLook.text = StringUtils.formatNum2W(mNewsDetailEntity?.browseNum) + "浏览"
      } else {
        tvLook.text = "  |  " + StringUtils.formatNum2W(mNewsDetailEntity?.browseNum) + "浏览"
      }
    }
    val myHeadImg = mNewsDetailEntity?.userInfo?.headAvatar
    // Without an avatar only the identity badge is set. With one, the circle image is loaded first
    // and then the badge. Both steps are skipped once the activity is finishing.
    if (myHeadImg.isNullOrEmpty()) {
      if (!isFinishing) {
        ivHead.setIdentityInfo(mNewsDetailEntity?.userInfo?.capacityInfo)
      }
    } else {
      if (!isFinishing) {
        ImageLoader.loadCircle(
            this,
            "https://files.example/v1/AUTH_ACCOUNT_ID/" + myHeadImg,
            com.fenvino.android.qiyin.R.drawable.head,
            ivHead.headImageView
        )
        ivHead.setIdentityInfo(mNewsDetailEntity?.userInfo?.capacityInfo)
      }
    }

    // isReveal "0" shows the follow button, and isAttention "1" shows it as already followed. Any
    // other isReveal hides it.
    if (detail.isReveal == "0") {
      guanzhu.visibility = View.VISIBLE
      if (detail.isAttention == "1") {
        guanzhu.text = "已关注"
        guanzhu.isSelected = true
      } else {
        guanzhu.text = "关注"
        guanzhu.isSelected = false
      }
    } else {
      guanzhu.visibility = View.GONE
    }

    if (mNewsDetailEntity!!.labels != null) {
      lablesAdapter?.setNewInstance(mNewsDetailEntity!!.labels)
    }

    // Only the liked and collected states set icons here. The other icons stay as the layout has
    // them until dianzan or collection switches them.
    if ("1" == mNewsDetailEntity?.isLike) {
      ivDianzan.setImageResource(com.fenvino.android.qiyin.R.drawable.dianzan_icon)
      ivLike.setImageResource(com.fenvino.android.qiyin.R.drawable.dianzan_icon)
    }
    StringUtils.setCountText(tvDianzan, mNewsDetailEntity?.likeNum, "点赞")
    StringUtils.setCountText(tvShare, mNewsDetailEntity?.shareNum, "分享")

    if ("1" == mNewsDetailEntity?.isCollect) {
      ivCollect.setImageResource(com.fenvino.android.qiyin.R.drawable.shoucan_icon)
    }
    StringUtils.setCountText(tvCollect, mNewsDetailEntity?.collectNum, "收藏")

    // The comment title is rewritten only when commentNum is non-null, so a missing total leaves
    // the previous text.
    mNewsDetailEntity?.commentNum?.let {
      tvCommentTitle.text = "全部评论 (" + StringUtils.formatNum2W(it) + ")"
    }
  }

  /**
   * Deletes a comment on the server. On success it removes the row and adds num to the comment
   * total through commentNum.
   */
  internal fun deleteComment(commentsEntity: CommentsEntity, num: Int) {
    CommentDeleteHelper().deleteComment(
        this, dynamicId, commentsEntity.commentInfo.commentId,
        dynamicType, object : CommentDeleteHelper.DeleteCommentListener {
      override fun onSuccess() {
        // The entity is found again by identity instead of by a stored position, because rows may
        // have shifted since the dialog opened. If it is already gone, neither the list nor the
        // total changes.
        val indexOf = commentAdapter.data.indexOf(commentsEntity)
        if (indexOf >= 0) {
          commentAdapter.data.remove(commentsEntity)
          commentAdapter.notifyItemRemoved(indexOf)
          commentNum(num)
        }
      }

      fun onError(error: String) {
      }
    })
  }

  /**
   * Requests one page of comments with the shared commentOp map.
   */
  internal fun getCommentList(resId: String, sort: String, loadType: Int) {
    // loadType 1 is a fresh load: the createTime cursor goes back to "0" and paging restarts at 1.
    // Any other type, such as 2 from load-more, keeps the cursor the caller just wrote.
    if (loadType == 1) {
      commentOp["createTime"] = "0"
      pageNum = 1
    }
    commentOp["sortType"] = sort
    commentOp["resId"] = resId
    commentOp["pageSize"] = pageSize.toString()
    commentOp["pageNum"] = pageNum.toString()
    val create = RetrofitClient.getInstance().create(CommentApi::class.java)
    // The observer is given loadType, resId and sort along with the activity, so it can handle a
    // fresh list and an appended page differently.
    create.fenvino_service_comment_commentList(commentOp)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(CommentListObserver(this, loadType, resId, sort))
  }

  /**
   * Fetches the detail with mOption. It is called from initDatas, from the state layout's retry
   * click, and again by itself when TokenManager asks for a repeat.
   */
  private fun getDetail() {
    RetrofitClient.getInstance().create(NewsApi::class.java)
        .fenvino_service_pass_dynamic_newsDetail(mOption)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : MylObserver<NewsDetailEntity, MRequest>() {
          override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
          }

          override fun onNext(res: MbaseResponse<NewsDetailEntity>) {
            super.onNext(res)
            TokenManager.dealStatus(res, this@NewsDetailActivity, object : RequestCallback {
              override fun onSuccess() {
                if (head_view_page.visibility != View.VISIBLE) {
                  head_view_page.visibility = View.VISIBLE
                }
                val data = res.data
                data?.let {
                  // loadHtmlFile runs before dealDetail and returns at once if the body is already
                  // loaded. A refresh after a passed-in entity therefore only updates the header
                  // and counts.
                  loadHtmlFile(it)
                  dealDetail(it)
                  mylState.setErrorType(4)
                }
              }

              // TokenManager.dealStatus calls this to have the request issued again, and the same
              // mOption is reused.
              override fun onRequest() {
                getDetail()
              }
            })
          }

          // On a failed request the state layout is set to type 1 and the header pager is hidden.
          // The layout click listener from initView then retries getDetail.
          override fun onError(e: Throwable) {
            super.onError(e)
            mylState.setErrorType(1)
            head_view_page.visibility = View.INVISIBLE
          }

          override fun onComplete() {
            super.onComplete()
          }

          override fun onType(): MRequest = MRequest("fenvino_service_pass_dynamic_newsDetail")
        })
  }

  /**
   * Reads the downloaded page on a background thread and pulls out its image URLs. It then hands
   * them to cacheImage, which moves back to the main thread. A null URL list does nothing.
   */
  private fun getImagesFromhtmls(file: File) {
    ThreadUtils.runInBack(Runnable {
      val readFile = FileUtils.readFile(file)
      val returnImageUrlsFromHtml = StringUtils.returnImageUrlsFromHtml(readFile)
      if (returnImageUrlsFromHtml != null) {
        cacheImage(returnImageUrlsFromHtml.toTypedArray())
      }
    }, false)
  }

  /**
   * Sets up the comment list, its click handlers, paging and sort tabs, and fills the fixed fields
   * of commentOp. It must run before any getCommentList call.
   */
  private fun initCommentCyc() {
    commentListRecyViewLayoutManager = LinearLayoutManager(this).apply {
      orientation = LinearLayoutManager.VERTICAL
    }
    recycleComment.layoutManager = commentListRecyViewLayoutManager
    commentAdapter = CommentPopListAdapter(dynamicId)
    recycleComment.adapter = commentAdapter
    commentAdapter.addChildClickViewIds(R.id.replayNum, R.id.ll_item, R.id.tv_nike, R.id.iv_header, R.id.tv_college)
    commentAdapter.addChildLongClickViewIds(R.id.ll_item)
    // The tapped entity is read by the adapter position i at the moment of the tap.
    commentAdapter.setOnItemChildClickListener { adapter, view, i ->
      val commentsEntity = commentAdapter.data[i] as CommentsEntity
      when (view.id) {
        R.id.ll_item, R.id.replayNum -> {
          // Item and reply-count taps open the more-actions popup. Its delete callback removes the
          // entity by identity, not by i, and leaves the comment total unchanged.
          XPopup.Builder(this).moveUpToKeyboard(false)
              .asCustom(ComentListMorePop(this, commentsEntity, dynamicId, "news", object : ComentListMorePop.DeleteListener {
                override fun onDelete(commentId: String?) {
                  val index = commentAdapter.data.indexOf(commentsEntity)
                  if (index >= 0) {
                    commentAdapter.data.removeAt(index)
                    commentAdapter.notifyItemRemoved(index)
                  }
                }
              })).show()
          // Stored so that comment or like events posted while the popup is open can redraw this
          // row.
          clickedCommentPosition = i
        }
        R.id.iv_header, R.id.tv_nike -> {
          NavigationUtils.go2SchoolSpace(this, commentAdapter.data[i]?.userInfo?.userId)
        }
        // The college field opens the organization's space, but only when the comment's user has
        // an orgId.
        R.id.tv_college -> {
          if (commentAdapter.data[i]?.userInfo?.orgId != null) {
            NavigationUtils.go2SchoolSpace(this, commentAdapter.data[i]?.userInfo?.orgId)
          }
        }
      }
    }
    // Returns true, so the long press is consumed and no click follows it.
    commentAdapter.setOnItemChildLongClickListener { adapter, view, position ->
      showCommentDeletePop(commentAdapter.data[position] as CommentsEntity)
      true
    }
    smart.setOnLoadMoreListener {
      // A full page was loaded, so ask for the next one after the last comment. A comment deleted
      // since does not count: 20 rows of pageSize 20 ask for more, 15 rows do not.
      if (hasMore && commentAdapter.data.isNotEmpty()) {
        hasMore = false
        pageNum++
        commentOp["createTime"] = commentAdapter.data[commentAdapter.data.size - 1]?.commentInfo?.createTime
        getCommentList(dynamicId!!, sortType, 2)
      }
      // The footer is closed at once in every case; the appended rows arrive later through the
      // list observer.
      smart.finishLoadMore()
    }
    smart.setRefreshFooter(ClassicsFooter(applicationContext))
    // Each tab swaps the emphasis between the two buttons, sets sortType and reloads from page 1
    // behind the order-loading bar. With no dynamicId only the styling changes.
    hotAndTimeRg.setOnCheckedChangeListener { group, i ->
      when (i) {
        com.fenvino.android.qiyin.R.id.rb_hot -> {
          rbHot.textSize = 14f
          rbHot.setTextColor(resources.getColor(com.fenvino.android.qiyin.R.color.black))
          rbHot.paint.isFakeBoldText = true
          rbTime.textSize = 12f
          rbTime.setTextColor(resources.getColor(com.fenvino.android.qiyin.R.color.gray_989898))
          rbTime.paint.isFakeBoldText = false
          sortType = "0"
          dynamicId?.let {
            showOrderLoading()
            getCommentList(it, sortType, 1)
          }
        }
        com.fenvino.android.qiyin.R.id.rb_time -> {
          rbHot.textSize = 12f
          rbHot.setTextColor(resources.getColor(com.fenvino.android.qiyin.R.color.gray_989898))
          rbHot.paint.isFakeBoldText = false
          rbTime.textSize = 14f
          rbTime.setTextColor(resources.getColor(com.fenvino.android.qiyin.R.color.black))
          rbTime.paint.isFakeBoldText = true
          sortType = "1"
          dynamicId?.let {
            showOrderLoading()
            getCommentList(it, sortType, 1)
          }
        }
      }

    }
    // Initial emphasis for the hot tab, matching the default sortType "0".
    rbHot.textSize = 14f
    rbHot.setTextColor(resources.getColor(com.fenvino.android.qiyin.R.color.black))
    rbHot.paint.isFakeBoldText = true

    // Fixed request fields. getCommentList overwrites sortType, resId, pageSize and pageNum on
    // every call, and createTime on fresh loads.
    commentOp["type"] = "fenvino_service_comment_commentList"
    commentOp["createTime"] = "0"
    commentOp["pageNum"] = "1"
    commentOp["pageSize"] = "$pageSize"
    commentOp["resId"] = dynamicId
    commentOp["resType"] = "news"
  }

  /**
   * Labels wrap in rows through a FlexboxLayoutManager. dealDetail supplies the data when the
   * entity has labels.
   */
  private fun initLabel() {
    val fl = FlexboxLayoutManager(this, FlexDirection.ROW)
    recycleLabel.layoutManager = fl
    lablesAdapter = NewsLablesAdapter()
    recycleLabel.adapter = lablesAdapter
  }

  /**
   * The bridge is exposed to page script under the name "android". Its results come back through
   * the JsListener methods of this class.
   */
  private fun initWebView() {
    webView.setOnLoadJSListener(this)
    newsJavascriptInterface = JsBridgeHolder(webView)
    webView.addJavascriptInterface(newsJavascriptInterface!!, "android")
    newsJavascriptInterface?.setNewsJsResultback(this)
  }

  /**
   * Loads the body once per activity, then requests the first comment page. Inline HTML is used
   * when present; otherwise the page file is downloaded first.
   */
  private fun loadHtmlFile(entity: NewsDetailEntity) {
    if (webIsLoader) {
      return
    }

    // Inline content is loaded directly. The comment list is requested right after, with the
    // current sortType.
    if (!entity.content.isNullOrEmpty()) {
      LogUtils.d(entity.content)
      webView.loadDataWithBaseURL(null, entity.content, "text/html", "utf-8", null)
      webIsLoader = true
      dynamicId?.run { getCommentList(this, sortType, 1) }
    } else {
      // Without inline content the page is saved to "test.html" in the external "news" directory.
      // The same name is used every time, so each download overwrites the last.
      val path = FileUtils.getDiskExternalDir("news").absolutePath
      DownLoadManager.getInstance().load("https://files.example/v1/AUTH_ACCOUNT_ID/" + entity.path,
          object : ProgressCallBack<ResponseBody?>(path, "test.html") {
            override fun onStart() {
              super.onStart()
            }

            override fun onCompleted() {
            }

            // The saved file is read as text and loaded with a null base URL. Comments are then
            // requested, and the file is scanned for image URLs to preload.
            override fun onSuccess(responseBody: ResponseBody?, file: File) {
              webView.loadDataWithBaseURL(null, File(path, "test.html").readText(), "text/html", "utf-8", null)
              webIsLoader = true
              dynamicId?.run { getCommentList(this, sortType, 1) }
              getImagesFromhtmls(file)
            }

            override fun progress(progress: Long, total: Long) {
            }

            // A failed download shows the same state as a failed detail request, and webIsLoader
            // stays false so a later detail response can try again.
            override fun onError(e: Throwable, file: File) {
              mylState.setErrorType(1)
              head_view_page.visibility = View.INVISIBLE
            }
          })
    }
  }

  /**
   * Offers deletion on a long press, only for rows with comment info that CommentUtils.canDelete
   * accepts for the row's isDelete flag.
   */
  private fun showCommentDeletePop(entity: CommentsEntity) {
    if (entity.commentInfo == null) {
      return
    }
    if (CommentUtils.canDelete(entity.isDelete)) {
      // The reply count goes to the delete listener together with the entity.
      val count = StringUtils.parseInt(entity.commentInfo.replayNum)
      val pop = CommentDeletePop(this)
      pop.setBtnClickListener(CommentDeleteClickListener(this, count, entity))
      XPopup.Builder(this).asCustom(pop).show()
    }
  }

  // Decides whether the header may scroll and how far it stays from the top
  private fun showTopLimitDo() {
    val videoHeight = head_view_page.measuredHeight
    val topHeaderHeight = topHead.height
    val recycleHeight = mearsureRecycleHeight()
    val totalHeight = topHeaderHeight + recycleHeight + DensityUtils.dp2px(applicationContext, 100f)
    val screenHeight = DensityUtils.getScreenHeight(applicationContext)
    // Example: screen 2000, header 1000, list 800 and 100dp equal to 300 px give 2100, so
    // scrolling is on. A list of 800 below a pager measured at 2200 then gets an offset of 2000 -
    // 800 - 30 = 1170 when 10dp is 30 px. A total under the screen height turns scrolling off with
    // offset 0.
    if (totalHeight < screenHeight) {
      head_view_page.setTopOffset(0)
      head_view_page.setCanScroll(false)
    } else {
      head_view_page.setCanScroll(true)

      // A list at least a screen tall, or at least as tall as the pager, pins the header flush to
      // the top. Otherwise the offset keeps the list's height plus a 10dp margin visible. The
      // offset is clamped at 0.
      if (recycleHeight >= DensityUtils.getScreenHeight(applicationContext)) {
        head_view_page.setTopOffset(0)
      } else if (recycleHeight >= videoHeight) {
        head_view_page.setTopOffset(0)
      } else {

        val borderDistance = DensityUtils.dp2px(applicationContext, 10f)
        val heightLimit = DensityUtils.getScreenHeight(applicationContext) - recycleHeight - borderDistance

        val offset = if (heightLimit < 0) 0 else heightLimit
        head_view_page.setTopOffset(offset)
        LogUtils.d("head_view_page offset=$offset")
      }
    }
  }

  /**
   * Listens for comment and like events on the main thread. Both event types redraw
   * clickedCommentPosition, but only when that row is within the visible range.
   */
  private fun subscribe() {
    disposable = RxBus.getDefault().toObservable(RxEvent::class.java)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Consumer<RxEvent> {
          override fun accept(mRxEvent: RxEvent) {
            when (mRxEvent.action) {
              "ACTION_COM" -> {
                // A null payload leaves num at 0, so the total is unchanged but the row is still
                // redrawn.
                var num = 0
                var level = 0
                if (mRxEvent.data != null) {
                  val commentEvent = mRxEvent.data as CommentEvent
                  num = commentEvent.num
                  level = commentEvent.level
                }


                // Both branches add num to the total in the same way, so the level does not change
                // the result.
                if (level == 10) {
                  commentNum(num)
                } else {
                  commentNum(num)
                }
                // Refresh the last clicked comment only while it is on screen
                val first = commentListRecyViewLayoutManager?.findFirstVisibleItemPosition() ?: 0
                val lastVisidPosition = commentListRecyViewLayoutManager?.findLastVisibleItemPosition() ?: 0
                if (clickedCommentPosition >= first && clickedCommentPosition <= lastVisidPosition) {
                  commentAdapter.notifyItemChanged(clickedCommentPosition)
                }
              }
              "ACTION_LIKE" -> {
                val first = commentListRecyViewLayoutManager?.findFirstVisibleItemPosition() ?: 0
                val lastVisidPosition = commentListRecyViewLayoutManager?.findLastVisibleItemPosition() ?: 0
                if (clickedCommentPosition >= first && clickedCommentPosition <= lastVisidPosition) {
                  commentAdapter.notifyItemChanged(clickedCommentPosition)
                }
              }
            }
          }
        })
    DisposableManager.add(disposable)
  }

  /**
   * Drops the RxBus subscription from DisposableManager. It is called from onDestroy.
   */
  private fun unSubscribe() {
    DisposableManager.remove(disposable)
  }

  /**
   * Runs after initView has bound the views that the calls below use.
   */
  override fun initDatas(bundle: Bundle?) {
    dynamicId = intent.getStringExtra("dynamicId")
    pushId = intent.getStringExtra("pushId")
    mNewsDetailEntity = intent.getParcelableExtra("data")
    // The id must be in mOption before either getDetail call below.
    mOption["dynamicId"] = dynamicId
    // Runs before loadHtmlFile, which may call getCommentList and so needs commentAdapter and
    // commentOp ready.
    initCommentCyc()
    // With no passed entity the screen waits for getDetail. With one, it renders that entity at
    // once and still calls getDetail to refresh the counts and follow state.
    if (mNewsDetailEntity == null) {
      getDetail()
    } else {
      mylState.setErrorType(4)
      if (head_view_page.visibility != View.VISIBLE) {
        head_view_page.visibility = View.VISIBLE
      }
      loadHtmlFile(mNewsDetailEntity!!)
      dealDetail(mNewsDetailEntity)
      getDetail()
    }
    subscribe()
    // Reports the push id once per launch, including when it is null.
    PushCountReporter().pushCount(pushId)
  }

  /**
   * Binds every view field. Any of them used before this runs throws, because they are lateinit.
   */
  override fun initView() {
    StatusBarUtil.setColorForSwipeBack(this, resources.getColor(com.fenvino.android.qiyin.R.color.white), 0)
    StatusBarUtil.setLightMode(this)

    head_view_page = findViewById(R.id.head_view_page)
    findViewById<View>(R.id.btn_right).visibility = View.VISIBLE
    topHead = findViewById(R.id.topHead)
    webView = findViewById(R.id.webView)
    mylState = findViewById(R.id.myl_state)

    smart = findViewById(R.id.smart)
    tvtitle = findViewById(com.fenvino.android.qiyin.R.id.tv_title)
    ivHead = findViewById(com.fenvino.android.qiyin.R.id.iv_header)
    tvName = findViewById(com.fenvino.android.qiyin.R.id.tv_name)
    tvCollege = findViewById(com.fenvino.android.qiyin.R.id.tv_college)
    tvLook = findViewById(com.fenvino.android.qiyin.R.id.tv_look)

    guanzhu = findViewById(com.fenvino.android.qiyin.R.id.guanzhu)

    recycleLabel = findViewById(com.fenvino.android.qiyin.R.id.recycler_label)
    recycleComment = findViewById(com.fenvino.android.qiyin.R.id.comment_recycle)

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

    orderLoading = findViewById(com.fenvino.android.qiyin.R.id.orderLoading)
    rlBottom = findViewById(R.id.rl_bottom)
    etCommentBottom = findViewById(R.id.et_comment_bottom)
    ivLike = findViewById(R.id.iv_like)

    iv_test = findViewById(R.id.iv_test)

    iv_holder = findViewById(R.id.iv_holder)

    findViewById<View>(R.id.btn_right).setOnClickListener(this)
    guanzhu.setOnClickListener(this)
    ivCollect.setOnClickListener(this)
    ivShare.setOnClickListener(this)
    ivDianzan.setOnClickListener(this)
    etCommentBottom.setOnClickListener(this)
    ivLike.setOnClickListener(this)

    ivHead.setOnClickListener(this)
    tvName.setOnClickListener(this)

    // The comment list is the inner view the header pager scrolls once the header has moved out.
    head_view_page.setCurrentScrollableContainer(object : ScrollableContainer {
      override fun getScrollableView(): RecyclerView {
        return recycleComment
      }
    })

    initWebView()
    initLabel()
    // Pull-to-refresh is off; only load-more uses the SmartRefreshLayout.
    smart.setEnableRefresh(false)
    smart.setRefreshFooter(ClassicsFooter(this))

    // Tapping the state layout retries the detail request.
    mylState.setOnLayoutClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        getDetail()
      }
    })
  }

  /**
   * Adds the user's new comment to the top of the list locally, built from cached profile values,
   * without reloading the list, and raises the total by one.
   */
  fun makeCommentData(content: String, commentResp: CommentRespEntity) {
    mCommentText = ""
    InputPop.clearText()
    val entity = CommentsEntity()
    val userInfo = CommentsEntity.UserInfo()
    val stringName = SharedPrefs.getInstance().getString("NICKNAME")
    // Falls back to the IM account name when no nickname is cached.
    userInfo.accountNickname = if (StringUtils.isEmpty(stringName)) ImAccountUtil.getUserName(AppConstants.userId) else stringName
    userInfo.userId = AppConstants.userId
    userInfo.headAvatar = SharedPrefs.getInstance().getString("HEADPATH")
    userInfo.orgName = SharedPrefs.getInstance().getString("COLLEGE_NAME")
    userInfo.orgId = SharedPrefs.getInstance().getString("COLLEGE_ID")
    val identityPath = SharedPrefs.getInstance().getString("IDENTITYPATH")
    if (!StringUtils.isTrimEmpty(identityPath)) {
      val identityEntity = IdentityEntity()
      identityEntity.capacityPath = identityPath
      userInfo.capacityInfo = identityEntity
    }

    val commentInfo = CommentsEntity.CommentInfo()
    commentInfo.content = content
    commentInfo.createTime = System.currentTimeMillis().toString()
    commentInfo.level = "1"
    commentInfo.userId = AppConstants.userId
    commentInfo.commentId = commentResp.commentId
    entity.commentInfo = commentInfo
    entity.userInfo = userInfo
    // "1" is the value showCommentDeletePop passes to CommentUtils.canDelete for this new row.
    entity.isDelete = "1"
    commentAdapter.data.add(0, entity)
    // Size 1 means the list was empty before this comment. The footer is removed and the refresh
    // and scroll are posted, so they run after the footer removal has been applied.
    if (commentAdapter.data.size == 1) {
      commentAdapter.removeAllFooterView()
      recycleComment.post {
        commentAdapter.notifyDataSetChanged()
        recycleComment.scrollToPosition(0)
      }
    } else {
      commentAdapter.notifyDataSetChanged()
      recycleComment.scrollToPosition(0)
    }
    // comentNum always adds exactly one to the total, whatever the content of info.
    commentInfo.let {
      comentNum(it)
    }
  }

  /**
   * Dispatches taps for every view registered in initView.
   */
  override fun onClick(v: View?) {
    when (v?.id) {
      // The share button and the title-bar button both open the share dialog. Its fields are
      // copied from the current entity, so before the detail has loaded most of them are null.
      R.id.iv_share, com.fenvino.android.qiyin.R.id.btn_right -> {
        val bundle = Bundle()
        val shareIntentEntity = ShareIntentEntity()
        shareIntentEntity.dynamicId = dynamicId
        shareIntentEntity.dynamicType = "news"
        shareIntentEntity.title = mNewsDetailEntity?.title
        shareIntentEntity.likeNum = mNewsDetailEntity?.likeNum
        shareIntentEntity.commentNum = mNewsDetailEntity?.commentNum
        shareIntentEntity.coverUrl = mNewsDetailEntity?.cover?.path
        shareIntentEntity.time = "0"
        shareIntentEntity.nikeName = mNewsDetailEntity?.userInfo?.accountNickName
        shareIntentEntity.dynamicUserId = mNewsDetailEntity?.userInfo?.userId
        shareIntentEntity.firstUserId = mNewsDetailEntity?.userInfo?.userId
        shareIntentEntity.avatarUrl = mNewsDetailEntity?.userInfo?.headAvatar
        shareIntentEntity.orgName = mNewsDetailEntity?.userInfo?.orgName
        shareIntentEntity.forwardSite = "1"
        shareIntentEntity.shareType = "7"
        shareIntentEntity.lookNum = mNewsDetailEntity?.browseNum
        bundle.putParcelable("data", shareIntentEntity)
        val share = ShareDialog()
        share.arguments = bundle
        share.show(supportFragmentManager, "share_dialog")
      }
      // Needs a network connection. The button's selected state picks unfollow or follow, and with
      // no author userId nothing happens.
      R.id.guanzhu -> {
        if (!NetworkUtil.isNetAvailable(applicationContext)) {
          ToastUtils.showShort("没有网络，请稍后再试!")
          return
        }
        if (guanzhu.isSelected) {
          userId?.run { cancleFocus(this) }
        } else {
          userId?.run { addFocus(this) }
        }
      }
      R.id.iv_collect -> {
        if (!NetworkUtil.isNetAvailable(applicationContext)) {
          ToastUtils.showToastText("没有网络，请稍后再试!")
          return
        }
        // The UI is switched immediately either way. commitCollection reverts it if the request
        // fails.
        if ("1" == mNewsDetailEntity?.isCollect) {
          collection(0)
          commitCollection(0)
        } else {
          commitCollection(1)
          collection(1)
        }
      }
      R.id.iv_header, R.id.tv_name ->
        userId?.run { NavigationUtils.go2SchoolSpace(this@NewsDetailActivity, this) }

      R.id.tv_college -> mNewsDetailEntity?.userInfo?.orgId?.run { NavigationUtils.go2SchoolSpace(this@NewsDetailActivity, this) }
      // Toggles the like from the stored isLike, updating the icons and count first. commitLike
      // reverts them on failure.
      R.id.iv_dianzan, R.id.iv_like -> {
        if ("1" == mNewsDetailEntity?.isLike) {
          dianzan(0)
          commitLike(0)
        } else {
          dianzan(1)
          commitLike(1)
        }
      }
      // The comment is sent when the input popup is dismissed, and only if its text is not blank.
      R.id.et_comment_bottom -> {
        val inputPop = InputPop(this)
        XPopup.Builder(this).setPopupCallback(object : SimpleCallback() {
          override fun onDismiss(popupView: BasePopupView) {
            val content = inputPop.getContent()
            if (!StringUtils.isTrimEmpty(content)) {
              commitComent(content)
            }
          }
        }).moveUpToKeyboard(true).asCustom(inputPop).show()
      }
    }
  }

  /**
   * Removes the RxBus subscription and destroys the WebView after the base class teardown.
   */
  override fun onDestroy() {
    super.onDestroy()
    unSubscribe()
    webView.destroy()
  }

  /**
   * Opens a link tapped in the page in the in-app web view.
   */
  override fun onLinkResult(entity: LinkJsEntity?) {
    NavigationUtils.go2WebView(this, entity?.url, entity?.title)
  }

  override fun onLoadError() {
  }

  /**
   * The bottom bar and comment area stay hidden until the page has finished loading.
   */
  override fun onLoadFinished() {
    wrapBottom.visibility = View.VISIBLE
    smart.visibility = View.VISIBLE
  }

  override fun onLoadStart() {
  }

  /**
   * The script sends a 1-based index and the preview needs a 0-based one. "3" opens position 2,
   * and a missing index opens position 0.
   */
  override fun onNewsResult(imgEntity: NewsJsEntity?) {
    val index = imgEntity?.index?.toInt()
    val imgList = imgEntity?.imgList
    NavigationUtils.showPreviewImage(this, null, imgList, (index ?: 1) - 1, true)
  }

  /**
   * Opens the topic only when it differs from the static currentTopicId, which is updated only for
   * a non-null id. If both ids are null, no new screen is opened.
   */
  override fun onTopicResult(topicEntity: TopicJsEntity?) {
    LogUtils.d("onTopicResult" + "=" + TopicDetailActivity.currentTopicId)
    if (TopicDetailActivity.currentTopicId != topicEntity?.topicId) {
      if (topicEntity?.topicId != null) {
        TopicDetailActivity.currentTopicId = topicEntity.topicId
      }
      val tpintent = Intent(this, TopicDetailActivity::class.java)
      tpintent.putExtra("topicId", topicEntity?.topicId)
      tpintent.putExtra("topicName", topicEntity?.topicName)
      startActivity(tpintent)
    }
  }

  override fun showTitleCenter(): String? {
    return "详情"
  }

  /**
   * 1 shows the followed state; any other value shows the unfollowed state.
   */
  fun attention(i: Int) {
    if (i == 1) {
      guanzhu.text = "已关注"
      guanzhu.isSelected = true
    } else {
      guanzhu.text = "关注"
      guanzhu.isSelected = false
    }
  }

  /**
   * Any value other than 1 uncollects. A count of 5 becomes 6 on collect, and an uncollect never
   * goes below 0.
   */
  fun collection(i: Int) {
    if (i == 1) {
      mNewsDetailEntity?.isCollect = "1"
      ivCollect.setImageResource(com.fenvino.android.qiyin.R.drawable.shoucan_icon)
      var num = StringUtils.parseInt(mNewsDetailEntity?.collectNum) + 1
      StringUtils.setCountText(tvCollect, num.toString(), "收藏")
      mNewsDetailEntity?.collectNum = num.toString()
    } else {
      mNewsDetailEntity?.isCollect = "0"
      ivCollect.setImageResource(com.fenvino.android.qiyin.R.drawable.shoucan_icon_un)
      var num = StringUtils.parseInt(mNewsDetailEntity?.collectNum)
      if (num > 0) {
        num--
      }
      StringUtils.setCountText(tvCollect, num.toString(), "收藏")
      mNewsDetailEntity?.collectNum = num.toString()
    }
  }

  /**
   * Adds one to the stored comment total and redraws the title with it.
   */
  fun comentNum(info: CommentsEntity.CommentInfo) {
    var num = StringUtils.parseInt(mNewsDetailEntity?.commentNum) + 1
    mNewsDetailEntity?.commentNum = num.toString()
    val text = StringUtils.formatNum2W(num.toString())
    tvCommentTitle.text = "全部评论 (" + text + ")"
  }

  /**
   * Adds num, which may be any sign, to the stored total. For example, "10" with num 3 shows 13.
   */
  fun commentNum(num: Int) {
    var total = StringUtils.parseInt(mNewsDetailEntity?.commentNum) + num
    mNewsDetailEntity?.commentNum = total.toString()
    val text = StringUtils.formatNum2W(total.toString())
    tvCommentTitle.text = "全部评论 (" + text + ")"
  }

  /**
   * Sends the like state already shown by dianzan. On error it calls dianzan with the opposite
   * value, undoing both the icons and the count.
   */
  fun commitLike(like: Int) {
    LikeRequest().commitLike(this, like, dynamicId, "news", userId, object : LikeRequest.OnLikeCommitListener {
      override fun onSuccess() {
      }

      override fun onError() {
        dianzan(if (like == 0) 1 else 0)
      }
    })
  }

  /**
   * Makes sure a nickname is cached before the local comment is built. When none is cached, the
   * comment is inserted only after the profile load reports success.
   */
  fun dealCommentData(content: String, commentResp: CommentRespEntity) {
    val stringName = SharedPrefs.getInstance().getString("NICKNAME")
    if (stringName.isNullOrEmpty()) {
      val accountInfoLoader = AccountInfoLoader()
      accountInfoLoader.getMeDataAndSave(AppConstants.userId, object : AccountInfoLoader.SaveAccountListener {
        override fun onSuccess() {
          makeCommentData(content, commentResp)
        }
      })
    } else {
      makeCommentData(content, commentResp)
    }
  }

  /**
   * 1 likes and any other value unlikes, switching both like icons. A count of 0 stays 0 on
   * unlike.
   */
  fun dianzan(i: Int) {
    if (i == 1) {
      mNewsDetailEntity?.isLike = "1"
      ivDianzan.setImageResource(com.fenvino.android.qiyin.R.drawable.dianzan_icon)
      ivLike.setImageResource(com.fenvino.android.qiyin.R.drawable.dianzan_icon)
      var num = StringUtils.parseInt(mNewsDetailEntity?.likeNum) + 1
      StringUtils.setCountText(tvDianzan, num.toString(), "点赞")
      mNewsDetailEntity?.likeNum = num.toString()
    } else {
      mNewsDetailEntity?.isLike = "0"
      ivDianzan.setImageResource(com.fenvino.android.qiyin.R.drawable.like_white)
      ivLike.setImageResource(com.fenvino.android.qiyin.R.drawable.like_white)
      var num = StringUtils.parseInt(mNewsDetailEntity?.likeNum)
      if (num > 0) {
        num--
      }
      StringUtils.setCountText(tvDianzan, num.toString(), "点赞")
      mNewsDetailEntity?.likeNum = num.toString()
    }
  }

  /**
   * Collapses the loading bar shown while a re-sorted list loads.
   */
  fun hideOrderLoading() {
    AnimUtils.collapse(orderLoading)
  }

  /**
   * Expands the loading bar above the comment list.
   */
  fun showOrderLoading() {
    AnimUtils.expand(orderLoading)
  }

  /**
   * Returns a fixed 800, which showTopLimitDo adds to pixel heights as the comment list height.
   */
  private fun mearsureRecycleHeight(): Int {
    return 800
  }
}
