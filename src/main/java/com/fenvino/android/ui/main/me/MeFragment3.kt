/*
 * Shows the signed-in user's profile page: avatar and name header, social counts, level progress,
 * a today's-task header and a grouped list of the user's applets. In onViewCreated the views are
 * bound, the last values saved in SharedPrefs are shown, two cache models replay stored applet and
 * task responses, and then user info, level and today's tasks are requested over Retrofit with
 * RxJava. Every response goes through TokenManager.dealStatus, whose onRequest callback re-issues
 * the same request and whose onSuccess callback applies the data. RxBus events for login, logout,
 * applet save and refresh trigger reloads. The subscription is registered with DisposableManager
 * and removed in onDestroyView. Long-pressing an applet opens a bubble popup whose two buttons
 * either open the category editor or delete the applet.
 */
package com.fenvino.android.ui.main.me

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.util.XPopupUtils
import com.fenvino.android.account.ImAccountDao
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.data.LoginData
import com.fenvino.android.data.event.RxEvent
import com.fenvino.android.data.source.http.service.AccountApi
import com.fenvino.android.data.source.http.service.AppletApi
import com.fenvino.android.data.source.http.service.TaskApi
import com.fenvino.android.dialog.AppletsTouchBubbleAttachPopup
import com.fenvino.android.dialog.LikeGetDialog
import com.fenvino.android.emoji.AppletDeleter
import com.fenvino.android.emoji.AppletRecorder
import com.fenvino.android.emoji.DeviceInfoUploader
import com.fenvino.android.entity.LevelEntity
import com.fenvino.android.entity.MyAppletsEntity
import com.fenvino.android.entity.MyAppletsEntity.Applets
import com.fenvino.android.entity.TodayTaskData
import com.fenvino.android.entity.UserInfo
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.actions.ActionAllListActivity
import com.fenvino.android.utils.DataBaseUtil
import com.fenvino.android.utils.FontUtil
import com.fenvino.android.utils.ImageLoader
import com.fenvino.android.utils.NavigationUtils
import com.fenvino.android.utils.TokenManager
import com.fenvino.android.video.utils.DensityUtils
import com.fenvino.app.im.data.entity.ImAccount
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import me.fenvino.android.bus.DisposableManager
import me.fenvino.android.bus.RxBus
import me.fenvino.android.model.ModelListener
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.AppConfig
import me.fenvino.android.utils.config.AppConstants
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.SharedPrefs
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.ThreadUtils

/**
 * Implements the adapter, item, popup and view click interfaces itself, so the adapter, the bubble
 * popup and the header views all call back into this fragment directly.
 */
class MeFragment3: Fragment(), View.OnClickListener, OnItemChildClickListener, MeAppletsAdapter.ItemClickListener, AppletsTouchBubbleAttachPopup.OnButtonViewClickListener {
    lateinit var homeStatueBar: RelativeLayout
    lateinit var ivHeader: ImageView
    lateinit var rlNameSchool: RelativeLayout
    lateinit var rlLogin: RelativeLayout
    lateinit var recyclerView: RecyclerView
    lateinit var tvName: TextView
    lateinit var tvSchool: TextView

    //身份
    lateinit var tvIndentity: TextView
    lateinit var ivIndentity: ImageView

    //设置
    lateinit var setting: ImageView

    //动态 点赞 粉丝 关注
    lateinit var llDynamic: LinearLayout
    lateinit var llLike: LinearLayout
    lateinit var llFanns: LinearLayout
    lateinit var llAttention: LinearLayout
    lateinit var tvDynamic: TextView
    lateinit var tvLike: TextView
    lateinit var tvAttention: TextView
    lateinit var tvFanns: TextView
    lateinit var llIdentity: LinearLayout
    lateinit var llLevel: LinearLayout
    lateinit var ivLevel: ImageView
    lateinit var tvLevel: TextView
    lateinit var progressbarLevel: ProgressBar

    /**
     * Built in code in initView rather than found in the layout. It is added as the adapter's
     * header only once task data first arrives.
     */
    lateinit var meTaskListView: MeTaskListView

    /**
     * Handle of the RxBus subscription made in subscribe(). unsubscribe() hands it to
     * DisposableManager.remove from onDestroyView.
     */
    private var disposable: Disposable? = null
    /**
     * Set to true before event-driven calls to getMeList and reset to false when that request
     * succeeds.
     */
    var meAppletNeedRefresh = false

    private var meAdapter: MeAppletsAdapter? = null
    /**
     * Set to 1 at the end of initCacheModel. It is only logged when ACTION_REFUSH_ME arrives.
     */
    var refreshLocalCount: Int = 0
    /**
     * Organisation id copied from edu.orgId in dealData. It is passed to the school space screen
     * when the school text is tapped.
     */
    var mOrgId: String? = ""
    /**
     * The applet last long-pressed. onChildItemLongClick copies its group's categoryId onto it, so
     * the popup actions and deleteApplet know which group it belongs to.
     */
    var mApplets: Applets? = null
    var meFragmentCacheModel: AppletsCacheModel? = null
    var meTaskDayCacheModel: TodayTaskCacheModel? = null


    /**
     * Appends each relative path to a fixed storage prefix to form the image URL. The avatar
     * border is light gray when there is no head path, so a placeholder avatar looks different
     * from a real one.
     */
    private fun header(headPath: String?, capacityPath: String?) {
        if (isDetached) return
        if (context != null) {
            val parseColor = Color.parseColor("#eadce4")
            val parseColor1 = Color.parseColor("#d3d1d1")
            val s =
                "https://storage.example/v1/AUTH_ACCOUNT_ID/" + headPath
            // Border width 2, with the drawable head as the placeholder image.
            ImageLoader.loadCircleMiddleWithBoder(
                context,
                s,
                R.drawable.head,
                2,
                if (headPath == null || headPath.isEmpty()) parseColor1 else parseColor,
                ivHeader
            )
        }
        // The identity badge image is only requested when a capacity path is given, including an
        // empty one.
        if (capacityPath != null) {
            val s =
                "https://storage.example/v1/AUTH_ACCOUNT_ID/" + capacityPath
            ImageLoader.loadCircle(context, s, R.drawable.transport, ivIndentity)
        }
    }

    /**
     * The task model is set up first, so the task header can be in place before the applet list
     * fills. The applet model's onLoad hands loading to getMeList. Its onSuccess fills the adapter
     * the same way whether the data came from cache or from a fresh response.
     */
    private fun initCacheModel() {
        initTaskCacheModel()

        meFragmentCacheModel = AppletsCacheModel(
            "fenvino_service_pass_applet_mineList", ""
        )
        meFragmentCacheModel?.apply {
            setiBaseModelListener(object : ModelListener<MbaseResponse<List<MyAppletsEntity>>> {
                override fun onLoad() {
                    getMeList()
                }

                override fun onSuccess(
                    response: MbaseResponse<List<MyAppletsEntity>>?,
                    fromCache: Boolean
                ) {
                    Log.e("testrefresh", "6 刷新数据")
                    // A null or empty list leaves the current adapter contents in place instead of
                    // clearing them.
                    if (response?.data != null && response.data.isNotEmpty()) {
                        meAdapter?.setList(response.data as MutableList<MyAppletsEntity>)
                        // The footer is added again after each setList call.
                        meAdapter?.addMylFooterView(1, 10, 1, "")
                    }
                }
            })
            getRequestChaceDataAndLoad(true)
        }

        refreshLocalCount = 1
    }

    /**
     * onLoad is empty here because getMeDayTaskList is started separately from onViewCreated. This
     * model only supplies the cached day tasks, which getMeDayTaskList saves back after each
     * response.
     */
    private fun initTaskCacheModel() {
        meTaskDayCacheModel = TodayTaskCacheModel(
            "fenvino_service_task_todayTaskList", "v1"
        )
        meTaskDayCacheModel?.apply {
            setiBaseModelListener(object : ModelListener<MbaseResponse<TodayTaskData>> {
                override fun onLoad() {

                }

                override fun onSuccess(response: MbaseResponse<TodayTaskData>?, fromCache: Boolean) {
                    if (response?.data!=null){
                        // meAdapter is dereferenced with !!, so initView must have created the
                        // adapter before this runs. The header check keeps meTaskListView from
                        // being added twice.
                        if (!meAdapter!!.hasHeaderLayout()) {
                            meAdapter!!.addHeaderView(meTaskListView)
                        }
                        meTaskListView.setData(response.data)
                    }
                }
            })
            getRequestChaceDataAndLoad(true)
        }
    }

    /**
     * Applies the level response: label, progress bar and task URL.
     */
    private fun setLevel(entity: LevelEntity) {
        // typeface is assigned in onViewCreated before getMeLevel is first called.
        tvLevel.typeface = typeface
        tvLevel.text = (entity.levelDesc)
        val f = StringUtils.parseFloat(entity.progress)
        // progress is parsed as a fraction and scaled, truncating the result: "0.456" gives 45.6,
        // which becomes 45.
        progressbarLevel.progress = ((f * 100).toInt())
        if (context != null) {
            val s = "https://storage.example/v1/AUTH_ACCOUNT_ID/"
            ImageLoader.loadFullNoScale(context, s, R.drawable.dengji, ivLevel)
        }
        // Kept for the ll_level click. A null or empty value there falls back to a fixed task
        // page.
        mTaskUrl = entity.taskUrl
    }

    var mTaskUrl: String? = ""

    /**
     * 上传设备设息
     */
    private fun uploadDeivce() {
        DeviceInfoUploader().upDeviceInfo(true)
    }

    private fun videoId() {
    }

    /**
     * Guard so only one getMeData request runs at a time. It is cleared on complete, on error, and
     * before a token-driven retry.
     */
    var isMeDataRequest = false

    /**
     * Called on logout so the four counters show "0" instead of the previous user's figures.
     */
    fun clearCount() {
        tvFanns.text = "0"
        tvLike.text = "0"
        tvAttention.text = "0"
        tvDynamic.text = "0"
    }

    fun de22() {
        for (i in 0..4) {
            LogUtils.e("indatas==$i")
        }
    }

    /**
     * Copies one UserInfo onto the header and counters, then stores the same values in SharedPrefs
     * under the keys initData reads, so the next launch shows them before the network answers.
     * With a null info, fans, likes and attention show "0", while the name and dynamic count are
     * set to null.
     */
    fun dealData(info: UserInfo?) {
        val fansCount = info?.inter?.fansCount ?: "0"

        val thumbCount = "0"
        val attentionCount = info?.inter?.attentionCount ?: "0"
        val receive = info?.receive
        val tempThumb = receive?.thumbNum
        // Takes the received thumb count when present, otherwise "0".
        var temthumbCount = if (tempThumb != null) tempThumb else thumbCount
        tvFanns.text = fansCount
        tvLike.text = temthumbCount
        tvAttention.text = attentionCount
        tvName.text = info?.base?.accountNickName
        tvDynamic.text = info?.dynamic?.dynamicCount

        info?.base?.accountNickName?.let {
            SharedPrefs.getInstance().put("NICKNAME", it)
            AppConstants.nickName=it
        }
        info?.inter?.fansCount?.let { SharedPrefs.getInstance().put("FANSCOUNT", it) }
        info?.receive?.thumbNum?.let {
            SharedPrefs.getInstance().put("THUMBCOUNT", it)
        }
        info?.inter?.attentionCount?.let {
            SharedPrefs.getInstance().put("ATTENTIONCOUNT", it)
        }
        info?.dynamic?.dynamicCount?.let {
            SharedPrefs.getInstance().put("DYNAMIC_COUNT", it)
        }
        mOrgId = info?.edu?.orgId

        val orgName = info?.edu?.orgName
        if (!StringUtils.isEmpty(orgName)) {
            tvSchool.visibility = View.VISIBLE
            // eduStatus "1" or "2" shows eduDesc and makes the school text not clickable. Any
            // other status shows the organisation name as a clickable link to its school space.
            if ("2" == info?.edu?.eduStatus || "1" == info?.edu?.eduStatus) {
                val eduDesc = info?.edu?.eduDesc
                tvSchool.text = eduDesc
                tvSchool.isClickable = false
            } else {
                tvSchool.isClickable = true
                tvSchool.text = info?.edu?.orgName
            }
            info?.edu?.orgName?.let { SharedPrefs.getInstance().put("COLLEGE_NAME", it) }
            if (info?.edu?.orgId != null) SharedPrefs.getInstance()
                .put("COLLEGE_ID", mOrgId)
        } else {
            // There is no organisation name here. Status "1" or "2" still shows eduDesc; otherwise
            // the stored college name and id are blanked and the row is hidden.
            if ("2" == info?.edu?.eduStatus || "1" == info?.edu?.eduStatus) {
                val eduDesc = info?.edu?.eduDesc
                tvSchool.text = eduDesc
                tvSchool.visibility = View.VISIBLE
                tvSchool.isClickable = false
            } else {
                SharedPrefs.getInstance().put("COLLEGE_NAME", "")
                SharedPrefs.getInstance().put("COLLEGE_ID", "")
                tvSchool.visibility = View.GONE
                tvSchool.isClickable = true
            }
        }

        // Avatar, identity badge and stored paths are only refreshed while logged in. Logged out,
        // header("", "") shows the placeholder avatar and the gray border.
        if (SharedPrefs.getInstance().getBoolean("IS_LOGIN")) {
            SharedPrefs.getInstance().put("HEADPATH", info?.base?.headAvatar)
            header(info?.base?.headAvatar, info?.base?.capacityInfo?.capacityPath)
            tvIndentity.text = info?.base?.capacityInfo?.capacityName
            val capacityPath = info?.base?.capacityInfo?.capacityPath
            SharedPrefs.getInstance()
                .put("IDENTITYPATH", if (capacityPath != null) capacityPath else "")

            // The name gets more width when the identity row is hidden, and less when the badge
            // takes space beside it.
            if (info?.base?.capacityInfo == null || info.base?.capacityInfo?.capacityName.isNullOrEmpty()) {
                llIdentity.visibility = View.GONE
                tvName.maxWidth = (resources.getDimension(R.dimen.dp_204).toInt())
            } else {
                llIdentity.visibility = View.VISIBLE
                tvName.maxWidth = (resources.getDimension(R.dimen.dp_175).toInt())
            }
        } else {
            header("", "")
        }

        // Mirrors the profile into an ImAccount, which is written through ImAccountDao only for a
        // logged-in user.
        var account: ImAccount = ImAccount()
        account.nikeName = info?.base?.accountNickName
        account.headerUrl = info?.base?.headAvatar
        account.userId = AppConstants.userId
        account.school = info?.edu?.orgName
        account.indentityUrl = info?.base?.capacityInfo?.capacityPath

        if (SharedPrefs.getInstance().getBoolean("IS_LOGIN")) {
            ImAccountDao.getInstance().insertImAccount(account)
        }
    }

    /**
     * Removes mApplets from the adapter's own data before the server delete finishes, so the tile
     * disappears at once. It finds the group by categoryId, then the applet by appletId, and stops
     * at the first match at each level. Nothing changes if no group or applet matches, but the
     * list is still redrawn.
     */
    fun deleteApplet() {
        var data = meAdapter?.data
        if (data != null) {
            for (groupIndex in data.indices) {
                if (this.mApplets?.categoryId == data[groupIndex].categoryId) {
                    val appletList = data[groupIndex].appletList
                    for (appletIndex in appletList.indices) {
                        if (this.mApplets?.appletId == appletList[appletIndex].appletId) {
                            appletList.removeAt(appletIndex)
                            break
                        }
                    }
                    break
                }
            }
            meAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Requests the current user's profile. The response map is keyed by user id, and only the
     * entry for AppConstants.userId reaches dealData.
     */
    fun getMeData() {
        if (isMeDataRequest) return
        isMeDataRequest = true
        val userIds = ArrayList<String>()
        userIds.add(AppConstants.userId)
        val map = RetrofitClient.getBaseData(
            HashMap()
        )
        map["type"] = "fenvino_service_account_getUserInfo"
        map["searchUserIds"] = userIds
        // Selects which profile sections the server returns. Dropping a section leaves the
        // matching UserInfo field null, which dealData turns into "0" or hidden views.
        map["searchType"] = "edu&capacity&inter&receive&enterprise&real&dynamic"

        RetrofitClient.getInstance()
            .create(AccountApi::class.java)
            .fenvino_service_account_getUserInfo(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<MutableMap<String, UserInfo>, MRequest>() {
                override fun onComplete() {
                    isMeDataRequest = false
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    isMeDataRequest = false
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onNext(res: MbaseResponse<MutableMap<String, UserInfo>>) {
                    super.onNext(res)
                    TokenManager.dealStatus(res, context, object : RequestCallback {
                        override fun onRequest() {
                            // The guard is cleared first because the recursive getMeData call
                            // would otherwise return immediately.
                            isMeDataRequest = false
                            getMeData()
                        }

                        override fun onSuccess() {
                            dealData(res.data!![AppConstants.userId])
                        }
                    })
                }

                override fun onType(): MRequest {
                    return MRequest("fenvino_service_account_getUserInfo")
                }

            })
    }

    /**
     * Fetches today's tasks. On success the data goes into meTaskListView, and the whole response
     * is saved to the task cache model even when its data is null.
     */
    fun getMeDayTaskList() {
        val map = RetrofitClient.getBaseData(
            HashMap(), "fenvino_service_task_todayTaskList"
        )
        val bObservable: Observable<MbaseResponse<TodayTaskData>> =
            RetrofitClient.getInstance().create(TaskApi::class.java)
                .fenvino_service_task_todayTaskList(map)
        bObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<TodayTaskData, MRequest>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onNext(res: MbaseResponse<TodayTaskData>) {
                    super.onNext(res)
                    TokenManager.dealStatus(res, context, object : RequestCallback {
                        override fun onRequest() {
                            getMeDayTaskList()
                        }

                        override fun onSuccess() {
                            if (res.data!=null){
                                // The first time the header is added, the list scrolls to position
                                // 0 so the new header is in view. Later responses only replace its
                                // data.
                                if (!meAdapter!!.hasHeaderLayout()) {
                                    meAdapter!!.addHeaderView(meTaskListView)
                                    meTaskListView.setData(res.data)
                                    recyclerView.scrollToPosition(0)
                                }else{
                                    meTaskListView.setData(res.data)
                                }
                            }
                            meTaskDayCacheModel?.saveRequestChaceData(res)
                        }

                    })
                }

                override fun onType(): MRequest {
                    return MRequest("fenvino_service_task_todayTaskList")
                }

            })
    }

    /**
     * Fetches the user's level. A null data field leaves the previous level display unchanged.
     */
    fun getMeLevel(){
        val map = RetrofitClient.getBaseData(
            HashMap(), "fenvino_task_experience_getUserLevel"
        )
        val bObservable: Observable<MbaseResponse<LevelEntity>> =
            RetrofitClient.getInstance().create(TaskApi::class.java)
                .fenvino_task_experience_getUserLevel(map)
        bObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<LevelEntity, MRequest>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onNext(res: MbaseResponse<LevelEntity>) {
                    super.onNext(res)
                    TokenManager.dealStatus(res, context, object : RequestCallback {
                        override fun onRequest() {
                            getMeLevel()
                        }

                        override fun onSuccess() {
                            if (res.data!=null){
                                setLevel(res.data!!)
                            }

                        }

                    })
                }

                override fun onType(): MRequest {
                    return MRequest("fenvino_task_experience_getUserLevel")
                }

            })

    }

    /**
     * Fetches the user's applet groups. It replaces the adapter list, re-adds the footer and
     * stores the response for the applet cache model's next replay.
     */
    fun getMeList() {
        val map = RetrofitClient.getBaseData(
            HashMap(), "fenvino_service_pass_applet_mineList"
        )
        val bObservable: Observable<MbaseResponse<List<MyAppletsEntity>>> =
            RetrofitClient.getInstance().create(AppletApi::class.java)
                .fenvino_service_pass_applet_mineList(map)
        bObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                MylObserver<List<MyAppletsEntity>, MRequest>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onNext(res: MbaseResponse<List<MyAppletsEntity>>) {
                    super.onNext(res)
                    TokenManager.dealStatus(res, context, object : RequestCallback {
                        override fun onRequest() {
                            getMeList()
                        }

                        override fun onSuccess() {
                            if (res.data != null) {
                                var size = meAdapter?.data?.size ?: 0
                                meAppletNeedRefresh = false
                                LogUtils.e("获取到应用数据并刷新 size=$size")
                                meAdapter?.setList(res.data as MutableList<MyAppletsEntity>)
                                meAdapter?.addMylFooterView(1, 10, 1, "")
                                meFragmentCacheModel?.saveRequestChaceData(res)
                            }
                        }

                    })
                }

                override fun onType(): MRequest {
                    return MRequest("fenvino_service_account_getUserInfo")
                }

            })
    }

    /**
     * Shared across instances. When ACTION_REFUSH_ME arrives while it is true, it is reset and the
     * cached applet list is replayed once.
     */
    companion object {
        var needRefreshLocal = false
    }


    @SuppressLint("ResourceType")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_me2, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unsubscribe()
    }

    /**
     * Handles the "more" button of a group. A jumpTo of "0" opens the button's URL in a web view,
     * "2" opens the full activity list, and any other value, including null, opens
     * MyAppletsActivity for that group's categoryId.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.iv_more, R.id.tv_more -> {
                //0 跳WebView 2 跳活动列表 其他跳应用页
                val jumpTo = meAdapter!!.data[position]?.button?.jumpTo
                if ("0" == jumpTo) {
                    NavigationUtils.go2JsWebView(
                        context,
                        meAdapter!!.data[position]?.button?.url,
                        "",
                        "0",
                        "1"
                    )
                } else if ("2" == meAdapter!!.data[position]?.button?.jumpTo) {
                    startActivity(Intent(context, ActionAllListActivity::class.java))
                } else {
                    var intent = Intent(context, MyAppletsActivity::class.java)
                    intent.putExtra("categoryId", meAdapter!!.data[position].categoryId)
                    startActivity(intent)
                }

            }
        }
    }

    /**
     * appletIndex is the position inside the group and groupIndex is the adapter position. The
     * applet is opened first, then its use is recorded.
     */
    override fun onChildItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        appletIndex: Int,
        groupIndex: Int
    ) {
        var applets = meAdapter!!.data[groupIndex].appletList[appletIndex]
        NavigationUtils.go2MyappletItem(activity, applets)
        AppletRecorder().addRecord(context, applets.appletId, null)
    }

    /**
     * Only applets whose userDelete is "0" get the edit/delete bubble. It returns true to consume
     * the long press in that case and false otherwise. The bubble is black with a 5 dp by 6 dp
     * arrow and an 18 dp radius, and sits 6 dp above the pressed view.
     */
    override fun onChildItemLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        appletIndex: Int,
        groupIndex: Int
    ): Boolean {
        val entity = meAdapter!!.data[groupIndex]
        mApplets = meAdapter!!.data[groupIndex].appletList[appletIndex]
        if (mApplets != null) {
            mApplets?.categoryId = meAdapter!!.data[groupIndex].categoryId
        }
        if ("0" == mApplets?.userDelete) {
            val popup = AppletsTouchBubbleAttachPopup(context!!)
            popup.setOnButtonViewClickListener(this)
            popup.setBubbleBgColor(Color.BLACK).setArrowWidth(XPopupUtils.dp2px(context, 5f))
                .setArrowHeight(XPopupUtils.dp2px(context, 6f))
                .setBubbleRadius(DensityUtils.dp2px(context, 18f))
            XPopup.Builder(context).isDestroyOnDismiss(true).atView(view)
                .popupPosition(PopupPosition.Top).hasShadowBg(false)
                .offsetY(XPopupUtils.dp2px(context, 6f))
                .asCustom(popup)
                .show()
            return true
        }
        return false
    }

    /**
     * The order matters here. initView must run before initData and initCacheModel, because both
     * touch lateinit views and meAdapter. subscribe runs before the network calls, so login events
     * are not missed while they are pending.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
        initCacheModel()
        typeface = FontUtil.getTypeface(
            context,
            "font/youshebth.ttf"
        )
        subscribe()
        getMeData()
        getMeLevel()
        getMeDayTaskList()
        videoId()
    }

    /**
     * Restores the last known profile from SharedPrefs, registers click listeners and picks the
     * logged-in or logged-out header.
     */
    fun initData() {
        if (TextUtils.isEmpty(SharedPrefs.getInstance().getString("PhoneNumber"))) {
            setting.visibility = View.VISIBLE
        } else {
            setting.visibility = View.VISIBLE
        }
        val string = SharedPrefs.getInstance().getString("NICKNAME")
        tvName.text = string
        if (!StringUtils.isEmpty(SharedPrefs.getInstance().getString("COLLEGE_NAME"))) {
            tvSchool.text = SharedPrefs.getInstance().getString("COLLEGE_NAME")
        } else {
            tvSchool.visibility = View.GONE
        }
        val string1 = SharedPrefs.getInstance().getString("HEADPATH")
        // The stored avatar is only shown when a HEADPATH value exists. The identity badge waits
        // for dealData.
        if (string1 != null) {
            header(string1, "")
        }
        AppConfig.showEnterPrise()
        val string2 = SharedPrefs.getInstance().getString("FANSCOUNT")
        val string3 = SharedPrefs.getInstance().getString("THUMBCOUNT")
        val string4 = SharedPrefs.getInstance().getString("ATTENTIONCOUNT")
        val string5 = SharedPrefs.getInstance().getString("DYNAMIC_COUNT")
        tvFanns.text = string2
        tvLike.text = string3
        tvAttention.text = string4
        tvDynamic.text = string5

        llDynamic.setOnClickListener(this)
        llLike.setOnClickListener(this)
        llFanns.setOnClickListener(this)
        llAttention.setOnClickListener(this)

        tvSchool.setOnClickListener(this)
        ivHeader.setOnClickListener(this)
        setting.setOnClickListener(this)
        rlLogin.setOnClickListener(this)
        tvName.setOnClickListener(this)
        llLevel.setOnClickListener(this)

        showLogin(SharedPrefs.getInstance().getBoolean("IS_LOGIN"))
    }

    var typeface: Typeface? = null

    /**
     * Binds every lateinit view, applies the status-bar height and padding to homeStatueBar, and
     * wires the adapter's child clicks and item callbacks to this fragment.
     */
    fun initView(view: View) {
        homeStatueBar = view.findViewById(R.id.homeStatueBar)
        DensityUtils.setHeightAndPadding2Linear(context, homeStatueBar);
        ivHeader = view.findViewById(R.id.iv_header)
        ivHeader.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                var intent=Intent(context,MyAppletsActivity::class.java)
                startActivity(intent)
            }
        })
        rlNameSchool = view.findViewById(R.id.rl_name_school)
        rlLogin = view.findViewById(R.id.rl_login)
        tvName = view.findViewById(R.id.tv_name)
        tvSchool = view.findViewById(R.id.tv_school)

        llIdentity = view.findViewById(R.id.ll_identity)
        tvIndentity = view.findViewById(R.id.tv_indentity)
        ivIndentity = view.findViewById(R.id.iv_indentity)

        setting = view.findViewById(R.id.setting)

        llDynamic = view.findViewById(R.id.ll_dynamic)
        llLike = view.findViewById(R.id.ll_like)
        llFanns = view.findViewById(R.id.ll_fanns)
        llAttention = view.findViewById(R.id.ll_attention)
        tvDynamic = view.findViewById(R.id.tvDynamic)
        tvLike = view.findViewById(R.id.tvLike)
        tvFanns = view.findViewById(R.id.tvFanns)
        tvAttention = view.findViewById(R.id.tvAttention)
        setting = view.findViewById(R.id.setting)

        llLevel = view.findViewById(R.id.ll_level)
        ivLevel = view.findViewById(R.id.iv_level)
        tvLevel = view.findViewById(R.id.tv_level)
        progressbarLevel = view.findViewById(R.id.progressbar_level)
        // context is read at bind time, so the task header view belongs to the host context.
        meTaskListView = MeTaskListView(context)



        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        meAdapter = MeAppletsAdapter()
        recyclerView.adapter = meAdapter
        // Only the "more" text and icon of a group are reported to onItemChildClick.
        meAdapter?.addChildClickViewIds(R.id.tv_more, R.id.iv_more)
        meAdapter?.setOnItemChildClickListener(this)
        if (meAdapter != null) meAdapter?.itemClick = this
    }

    override fun itemIsAdd(isAdd: Boolean, appletIndex: Int, groupIndex: Int) {

    }

    /**
     * Routes the shared OnClickListener by view id. Profile, fans and attention screens need a
     * login; otherwise the login screen opens.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.setting -> {
                NavigationUtils.go2Setting(activity)
            }

            R.id.tv_school -> NavigationUtils.go2SchoolSpace(activity, mOrgId)

            R.id.iv_header, R.id.tv_name -> {
                if (SharedPrefs.getInstance().getBoolean("IS_LOGIN")) {
                    startActivity(Intent(activity, PersonalInformationAct::class.java))
                } else {
                    NavigationUtils.go2Login(activity)
                }

            }

            R.id.ll_dynamic -> {
                NavigationUtils.go2SchoolSpace(context, AppConstants.userId)
            }

            R.id.ll_fanns -> {
                if (SharedPrefs.getInstance().getBoolean("IS_LOGIN")) {
                    val intent = Intent(activity, FanssActivity::class.java)
                    // The same activity shows fans with type 1 and followed accounts with type 2.
                    intent.putExtra("type", 1)
                    startActivity(intent)
                } else {
                    NavigationUtils.go2Login(context)
                }
            }

            R.id.ll_attention -> {
                if (SharedPrefs.getInstance().getBoolean("IS_LOGIN")) {
                    val intent = Intent(activity, FanssActivity::class.java)
                    intent.putExtra("type", 2)
                    startActivity(intent)
                } else {
                    NavigationUtils.go2Login(context)
                }
            }
            // The like dialog reads the nickname and thumb count that dealData last stored in
            // SharedPrefs.
            R.id.ll_like->{
                XPopup.Builder(context)
                    .asCustom(
                        context?.let {
                            LikeGetDialog(
                                it,
                                SharedPrefs.getInstance().getString("NICKNAME"),
                                SharedPrefs.getInstance().getString("THUMBCOUNT")
                            )
                        }
                    )
                    .show()
            }

            R.id.btn_renzheng -> {
            }
            R.id.rl_login -> NavigationUtils.go2Login(context)

            // Opens the task centre, using a fixed page when no task URL came with the level.
            // isItemClick stays set until onResume refreshes tasks and level, and while it is set
            // ACTION_TODAY_TASK_BROWSE events skip their reload.
            R.id.ll_level ->{
                if(mTaskUrl.isNullOrEmpty()){
                    mTaskUrl = "http://test.example/m/task"
                }
                NavigationUtils.go2JsWebView(context,mTaskUrl,"任务中心", "","1")
                meTaskListView.isItemClick = true
            }

            else -> {
            }
        }
    }

    /**
     * Button 0 opens the category editor for the long-pressed applet's group. Button 1 first
     * removes the applet locally, then asks the server, and reloads the list once the server
     * reports success.
     */
    override fun onPopButtonClick(buttonIndex: Int) {
        if (buttonIndex == 0) {
            var intent = Intent(context, MyAppletsActivity::class.java)
            intent.putExtra("categoryId", mApplets?.categoryId)
            startActivity(intent)
        } else if (buttonIndex == 1) {
            deleteApplet()
            AppletDeleter().deleteApplet(context,
                mApplets,
                object : AppletDeleter.DeleteCallback {
                    override fun onSuccess(deleted: Applets?) {
                        getMeList()
                    }

                    override fun onError() {
                    }
                })
        }
    }

    /**
     * The name/school row and the login prompt are mutually exclusive.
     */
    fun showLogin(isLogin: Boolean) {
        if (isLogin) {
            rlNameSchool.visibility = View.VISIBLE
            rlLogin.visibility = View.GONE
        } else {
            rlNameSchool.visibility = View.GONE
            rlLogin.visibility = View.VISIBLE
        }
    }

    /**
     * Listens on RxBus for app-wide events and runs them on the main thread, because every branch
     * touches views.
     */
    fun subscribe() {
        disposable = RxBus.getDefault().toObservable(RxEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<RxEvent> {
                override fun accept(event: RxEvent) {
                    when (event.action) {
                        "ACTION_LOGIN" -> {
                            if (event.data is LoginData) {
                                val loginData = event.data as LoginData
                                // Login reloads the profile, applets, tasks and level and uploads
                                // device info. Logout still reloads applets, tasks and level, then
                                // resets the header and counters and clears the local database.
                                if (loginData.islogin) {
                                    showLogin(true)
                                    getMeData()
                                    meAppletNeedRefresh = true
                                    getMeList()
                                    uploadDeivce()
                                    getMeDayTaskList()
                                    getMeLevel()
                                } else {
                                    meAppletNeedRefresh = true
                                    getMeList()
                                    getMeDayTaskList()
                                    getMeLevel()
                                    showLogin(false)
                                    clearCount()
                                    header("", "")
                                    // The database is cleared on a background thread, off the main
                                    // thread.
                                    ThreadUtils.runInBack(ClearDatabaseRunnable, true)

                                }
                            }
                        }
                        "ACTION_MY_APPLET_SAVE" -> {
                            meAppletNeedRefresh = true
                            getMeList()
                        }
                        "ACTION_REFUSH_ME" -> {
                            LogUtils.e("ACTION_REFUSH_ME====" + refreshLocalCount)
                            // The cached applets are replayed only when needRefreshLocal was set.
                            // Profile, tasks and level are always re-requested.
                            if (needRefreshLocal) {
                                needRefreshLocal = false
                                Log.e("testrefresh", "1 开始获取数据")
                                meFragmentCacheModel?.getRequestChaceDataAndLoad(true)
                            }
                            getMeData()
                            getMeDayTaskList()
                            getMeLevel()
                        }
                        "ACTION_MY_IDENTITY_SELECT" -> {

                        }
                        "ACTION_TODAY_TASK_BROWSE"->{
                            LogUtils.d("ACTION_TODAY_TASK_BROWSE========")
                            // A pending task-centre visit is handled by onResume, which reloads
                            // the tasks there, so the event does not fetch them twice.
                            if (!meTaskListView.isItemClick){
                                getMeDayTaskList()
                            }

                        }
                    }
                }
            })
        DisposableManager.add(disposable)
    }

    /**
     * 清空数据
     */
    private object ClearDatabaseRunnable : Runnable {
        override fun run() {
            DataBaseUtil.clearDataBase()
        }
    }




    /**
     * Fills the adapter with 5 groups of 6 placeholder applets, titled from the group index and
     * the applet index.
     */
    fun testData() {
        val appletData: MutableList<MyAppletsEntity> = ArrayList()

        for (i in 0..4) {
            val entity = MyAppletsEntity()
            entity.appletList = ArrayList()
            for (j in 0..5) {
                val applets = Applets()
                applets.title = "我" + i + "行" + j + "个"
                entity.appletList.add(applets)
            }
            appletData.add(entity)
        }

        meAdapter!!.setNewInstance(appletData)
    }

    /**
     * Hands the RxBus subscription to DisposableManager.remove.
     */
    fun unsubscribe() {
        DisposableManager.remove(disposable)
    }

    /**
     * Refreshes tasks and level once after returning from the task centre opened by ll_level, then
     * clears the marker.
     */
    override fun onResume() {
        super.onResume()
        if (meTaskListView.isItemClick){
            getMeDayTaskList()
            getMeLevel()
            meTaskListView.isItemClick = false
        }
    }

    override fun onStart() {
        super.onStart()
    }
}
