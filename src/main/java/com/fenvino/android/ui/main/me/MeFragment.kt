/*
 * Shows the user's profile page: nickname, college, fan, like and following counts, avatar,
 * certification badges and a menu of applets. initData first fills the views from values cached in
 * SharedPrefs. getMeData then fetches user info from the account service, and dealData redraws the
 * page and writes the new values back to SharedPrefs. Menu entries arrive through
 * RequestCacheModel, whose listener calls requestMenuList on load and dealMenuData for each
 * result. RxBus events drive refreshes, login, logout and identity changes; the subscription is
 * registered in initData and removed in onDestroy.
 */
package com.fenvino.android.ui.main.me

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lxj.xpopup.XPopup
import com.fenvino.android.account.ImAccountDao
import com.fenvino.android.data.LoginData
import com.fenvino.android.data.event.RxEvent
import com.fenvino.android.data.source.http.service.AccountApi
import com.fenvino.android.data.source.http.service.AppletApi
import com.fenvino.android.databinding.FragmentMeBinding
import com.fenvino.android.dialog.LikeGetDialog
import com.fenvino.android.emoji.CookieUtils
import com.fenvino.android.emoji.DeviceInfoUploader
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.entity.IdentityEntity
import com.fenvino.android.entity.MyAppletsEntity
import com.fenvino.android.entity.UserInfo
import com.fenvino.android.qiyin.R
import com.fenvino.android.utils.ImageLoader
import com.fenvino.android.utils.NavigationUtils
import com.fenvino.android.utils.TokenManager
import com.fenvino.app.im.data.entity.ImAccount

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import me.fenvino.android.bus.DisposableManager
import me.fenvino.android.bus.RxBus
import me.fenvino.android.base.BaseFragment
import me.fenvino.android.model.ModelListener
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.AppConfig
import me.fenvino.android.utils.ThreadUtils
import me.fenvino.android.utils.SharedPrefs
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.config.AppConstants

/**
 * 个人中心
 */
class MeFragment : BaseFragment<FragmentMeBinding, MeViewModel>(), View.OnClickListener {

    /**
     * RxBus subscription created in subscribe. It is added to DisposableManager there and removed
     * from it in unsubscribe.
     */
    private var mSubscription: Disposable? = null
    /**
     * Set while a getUserInfo call is pending, so overlapping getMeData calls from onStart,
     * refresh and login events return at once. It is cleared on error, on completion and before a
     * TokenManager retry.
     */
    var isMeDataRequest = false
    /**
     * Cache wrapper for the mineMenuInfo request. requestMenuList saves each successful response
     * into it.
     */
    var meFragment1CacheModel: RequestCacheModel? = null

    var meMenuAppletsAdapter: MeMenuAppletsAdapter? = null

    /**
     * College org id from the last user info. It is passed to the school space screen when the
     * college label is tapped.
     */
    var mOrgId: String? = ""

    /**
     * Enterprise certification page URL. It is set only when the enterprise is not certified, and
     * btn_renzheng opens it.
     */
    var enterUrl: String? = ""

    /**
     * Identity state. myIdentityName is shown as the value of the menu row whose url is
     * myIdentity, and myIdentityUrl is opened when that row is tapped. dealData and the
     * ACTION_MY_IDENTITY_SELECT event set these fields.
     */
    var myIdentityId: String? = ""
    var myIdentityName: String? = ""
    var myIdentityUrl: String? = ""
    /**
     * Real-name certification page URL and status text. realState is either 已认证 (certified) or
     * empty, and it becomes the value of the authentication menu row.
     */
    var realEnterUrl: String? = ""
    var realState: String? = ""
    /**
     * Backing list for the menu adapter. dealMenuData refills it, and item clicks index into it by
     * position, so it must hold exactly what the adapter shows.
     */
    var menuList: MutableList<MyAppletsEntity.Applets> = ArrayList()

    override fun initVariableId(): Int {
        return 3
    }


    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_me
    }

    override fun initViewModel(): MeViewModel {
        return ViewModelProviders.of(this).get(MeViewModel::class.java)
    }

    /**
     * Fills views from SharedPrefs before any network result, wires click listeners, subscribes to
     * RxBus and starts the menu load. initListAdapter must run before initCacheModel, because menu
     * results are pushed into meMenuAppletsAdapter, and a null adapter would drop them.
     */
    override fun initData() {
        // Both branches show the settings entry. The nickname is copied here only when a phone
        // number is stored, and again unconditionally below.
        if (TextUtils.isEmpty(SharedPrefs.getInstance().getString("PhoneNumber"))) {
            binding.setting.visibility = View.VISIBLE
        } else {
            binding.nick.text = SharedPrefs.getInstance().getString("NICKNAME")
            binding.setting.visibility = View.VISIBLE
        }
        if (!StringUtils.isEmpty(SharedPrefs.getInstance().getString("COLLEGE_NAME"))) {

            binding.daxue.text = SharedPrefs.getInstance().getString("COLLEGE_NAME")

        } else {
            // With no cached college name, the college label is hidden.
            binding.daxue.visibility = View.GONE
        }

        binding.nick.text = SharedPrefs.getInstance().getString("NICKNAME")
        val fansCount = SharedPrefs.getInstance().getString("FANSCOUNT")
        val thumCount = SharedPrefs.getInstance().getString("THUMBCOUNT")
        val attUntionCount = SharedPrefs.getInstance().getString("ATTENTIONCOUNT")
        // Each count is drawn as the number, a newline, then a label, with only the number
        // coloured. For example, a fansCount of 12 gives 12, newline, 粉丝 (fans), with the colour
        // span on characters 0 to 2.
        val fansSp = SpannableStringBuilder(fansCount + "\n粉丝")
        val fansSpan = ForegroundColorSpan(Color.parseColor("#2A2A2A"))
        fansSp.setSpan(
            fansSpan,
            0,
            fansCount.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.fensi.text = fansSp
        val thumSp = SpannableStringBuilder(thumCount + "\n获赞")
        val thumSpan = ForegroundColorSpan(Color.parseColor("#2A2A2A"))
        thumSp.setSpan(
            thumSpan,
            0,
            thumCount.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.huozan.text = thumSp
        val attUntionSp = SpannableStringBuilder(attUntionCount + "\n关注")
        val attUntionSpan = ForegroundColorSpan(Color.parseColor("#2A2A2A"))
        attUntionSp.setSpan(
            attUntionSpan,
            0,
            attUntionCount.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.guanzhu.text = attUntionSp
        binding.huozan.setOnClickListener(this)
        binding.daxue.setOnClickListener(this)
        subscribe()
        // Login and logout containers follow the stored IS_LOGIN flag.
        showLogin(SharedPrefs.getInstance().getBoolean("IS_LOGIN"))
        binding.btnRenzheng.setOnClickListener(this)
        getTgt("0")
        initListAdapter()
        initCacheModel()
    }

    /**
     * The cache key is the same request type that requestMenuList sends. The listener sends load
     * requests to requestMenuList, and it sends every result, cached or fresh, to dealMenuData.
     */
    private fun initCacheModel() {
        meFragment1CacheModel =
            RequestCacheModel("fenvino_pass_applet_mineMenuInfo", "")
        meFragment1CacheModel?.setiBaseModelListener(object :
            ModelListener<MbaseResponse<List<MyAppletsEntity.Applets>>> {
            override fun onLoad() {
                requestMenuList()
            }

            override fun onSuccess(
                result: MbaseResponse<List<MyAppletsEntity.Applets>>?,
                isCacheData: Boolean
            ) {
                dealMenuData(result)
            }

        })
        meFragment1CacheModel?.getRequestChaceDataAndLoad(true)
    }

    /**
     * Sizes the menu to fit all rows at one dp_50 each. For example, 4 items at 50dp give a height
     * of 200dp converted to pixels. Nested scrolling is turned off for this list.
     */
    private fun calculationRecyHeight() {
        // 计算高度
        val itemHeight = resources.getDimension(R.dimen.dp_50)
        val recyHeight = menuList.size * itemHeight
        binding.recyMenu.layoutParams.height = recyHeight.toInt()
    }

    // 处理菜单数据
    private fun dealMenuData(result: MbaseResponse<List<MyAppletsEntity.Applets>>?) {
        // Cleared first, so a null result or null data leaves an empty menu instead of stale rows.
        menuList.clear()
        val resultList = result?.data
        resultList?.let {
            for (item in resultList) {
                // The myIdentity and authentication rows take their value from the current
                // identity name and real-name status. All other rows are kept as the server sent
                // them.
                if ("myIdentity" == item.url) {
                    item.value = myIdentityName
                } else if ("authentication" == item.url) {
                    item.value = realState
                }
                menuList.add(item)
            }
        }
        // 计算列表的高度
        calculationRecyHeight()
        meMenuAppletsAdapter?.setList(menuList)
    }

    /**
     * Vertical list with nested scrolling off. Each click maps its position back into menuList.
     */
    private fun initListAdapter() {
        meMenuAppletsAdapter = MeMenuAppletsAdapter()
        binding.recyMenu.layoutManager = LinearLayoutManager(context)
        binding.recyMenu.adapter = meMenuAppletsAdapter
        binding.recyMenu.isNestedScrollingEnabled = false
        meMenuAppletsAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val itemKey: MyAppletsEntity.Applets? = menuList[position]
                if (itemKey != null) {
                    // The two special rows open a JS web view with their stored URL, and a null
                    // URL makes the tap do nothing. Any other row opens as an applet.
                    if ("myIdentity" == itemKey.url) {
                        // 我的身份
                        if (myIdentityUrl != null) {
                            NavigationUtils.go2JsWebView(context, myIdentityUrl, "", "", "1")
                        }
                    } else if ("authentication" == itemKey.url) {
                        // 实名认证
                        if (realEnterUrl != null) {
                            NavigationUtils.go2JsWebView(context, realEnterUrl, "", "", "1")
                        }
                    } else {
                        // 打开小程序
                        NavigationUtils.go2MyappletItem(context, itemKey)
                    }
                }
            }
        })
    }

    /**
     * Handles RxEvent on the main thread. A refresh reloads user info now and the menu after 2000
     * ms. A login reloads user info, uploads device info, and after 2000 ms runs getTgt and the
     * menu request. A logout clears cookies, blanks the header and texts, and clears the database.
     * An identity selection updates the identity row.
     */
    fun subscribe() {
        mSubscription = RxBus.getDefault().toObservable(
            RxEvent::class.java
        ).observeOn(AndroidSchedulers.mainThread()).subscribe { rxEvent ->
            when (rxEvent.action) {
                "ACTION_REFUSH_ME" -> {
                    getMeData()
                    // View.postDelayed runs the menu request on the main thread 2000 ms after the
                    // refresh event.
                    binding.llRenzheng.postDelayed(object : Runnable {
                        override fun run() {
                            requestMenuList()
                        }

                    }, 2000)
                }

                "ACTION_LOGIN" -> {
                    // Events whose data is not LoginData are ignored.
                    if (rxEvent.data is LoginData) {
                        val loginData = rxEvent.data as LoginData
                        if (loginData.islogin) {
                            showLogin(true)
                            getMeData()
                            uploadDeivce()
                            binding.llRenzheng.postDelayed(object : Runnable {
                                override fun run() {
                                    getTgt("1")
                                    requestMenuList()
                                }

                            }, 2000)
                        } else {
                            CookieUtils.clearCooikes()
                            showLogin(false)
                            header("", "")
                            binding.nick.text = ""
                            binding.daxue.text = ""
                            // Database clearing is handed to ThreadUtils.runInBack as the
                            // ClearDatabaseTask runnable.
                            ThreadUtils.runInBack(ClearDatabaseTask, true)
                        }
                    }
                }
                "ACTION_MY_IDENTITY_SELECT" -> {
                    // The as? cast gives null for other data types, which then sets both identity
                    // fields to null.
                    val data = rxEvent.data as? IdentityEntity
                    myIdentityName = data?.capacityName
                    myIdentityId = data?.capacityId
                    menuDataChange()
                }
                else -> {
                }
            }
        }
        // Registered with DisposableManager so that unsubscribe can remove it later.
        DisposableManager.add(mSubscription)
    }

    /**
     * Called from onDestroy to remove the RxBus subscription from DisposableManager.
     */
    fun unsubscribe() {
        DisposableManager.remove(mSubscription)
    }


    //获取我的页面数据
    fun getMeData() {
        // A call made while a request is pending is dropped, not queued.
        if (isMeDataRequest) {
            return
        }
        isMeDataRequest = true
        val list: MutableList<String> = ArrayList()
        list.add(AppConstants.userId)
        val map = RetrofitClient.getBaseData(HashMap())


        // The request asks for the current user's id only. searchType names the sections that
        // dealData reads: edu, capacity, inter, receive, enterprise, real and occupation.
        map["type"] = "fenvino_service_account_getUserInfo"
        map["searchUserIds"] = list
        map["searchType"] = "edu&capacity&inter&receive&enterprise&real&occupation"
        RetrofitClient.getInstance().create(AccountApi::class.java)
            .fenvino_service_account_getUserInfo(map)
            .subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe(object :
                MylObserver<Map<String, UserInfo>, MRequest>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Cleared on error so that the next onStart or event can request again.
                    isMeDataRequest = false
                }

                override fun onComplete() {
                    isMeDataRequest = false
                }

                override fun onNext(mbaseResponse: MbaseResponse<Map<String, UserInfo>>) {
                    super.onNext(mbaseResponse)
                    // TokenManager.dealStatus decides the outcome. onSuccess reads this user's
                    // entry from the map keyed by user id. onRequest resets the guard before
                    // calling getMeData again, because otherwise the retry would return at once.
                    TokenManager.dealStatus(
                        mbaseResponse,
                        context,
                        object : RequestCallback {
                            override fun onSuccess() {
                                val userInfoMap =
                                    mbaseResponse.data as Map<*, *>?
                                if (userInfoMap != null) {
                                    // A missing entry passes null, and dealData then shows zero
                                    // counts.
                                    dealData(userInfoMap[AppConstants.userId] as UserInfo?)
                                }
                            }

                            override fun onRequest() {
                                isMeDataRequest = false
                                getMeData()
                            }

                        })

                }

                override fun onType(): MRequest {
                    return MRequest("fenvino_service_account_getUserInfo")
                }
            })
    }

    // 统一展示菜单数据
    private fun menuDataChange() {
        // Updates the two special rows in place and redraws the whole list. The height is not
        // recomputed, because the number of rows does not change.
        for (item in menuList) {
            if ("myIdentity" == item.url) {
                item.value = myIdentityName
            } else if ("authentication" == item.url) {
                item.value = realState
            }
        }
        meMenuAppletsAdapter?.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()

        // Reloads user info each time the fragment starts. The guard in getMeData stops duplicate
        // requests.
        getMeData()
    }

    private fun uploadDeivce() {
        DeviceInfoUploader().upDeviceInfo(true)
    }

    private fun getTgt(isLogin: String) {
        if (AppConfig.showEnterPrise()) {
            // 只读取登录状态，结果未使用
            SharedPrefs.getInstance().getBoolean("IS_LOGIN")
        }
    }


    /**
     * Exactly one of the logged-in and logged-out containers is visible.
     */
    fun showLogin(isLogin: Boolean) {
        if (isLogin) {
            binding.llLogin.visibility = View.VISIBLE
            binding.llLoginOut.visibility = View.GONE
        } else {
            binding.llLogin.visibility = View.GONE
            binding.llLoginOut.visibility = View.VISIBLE
        }
    }

    /**
     * Applies one user info result to the page and SharedPrefs. A missing count shows as 0 on
     * screen but is not written, so the stored value keeps its previous content. In enterprise
     * mode it rebuilds the certification badges and sets the identity and real-name fields, and
     * menuDataChange then pushes them into the menu rows.
     */
    fun dealData(userInfo: UserInfo?) {
        var fensiNum = "0"
        var attentionNum = "0"
        var zanNum = "0"
        // Each count defaults to "0" when any link in its chain is null.
        if (userInfo?.inter?.fansCount != null) {
            fensiNum = userInfo.inter?.fansCount!!
        }

        if (userInfo?.inter?.attentionCount != null) {
            attentionNum = userInfo.inter?.attentionCount!!
        }
        if (userInfo?.receive?.thumbNum != null) {
            zanNum = userInfo.receive!!.thumbNum
        }

        // 粉丝
        val fensi = SpannableStringBuilder("$fensiNum\n粉丝")
        val fensiSpan = ForegroundColorSpan(Color.parseColor("#2A2A2A"))
        fensi.setSpan(fensiSpan, 0, fensiNum.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.fensi.text = fensi
        // 获赞
        val zan = SpannableStringBuilder("$zanNum\n获赞")
        val zanSpan = ForegroundColorSpan(Color.parseColor("#2A2A2A"))
        zan.setSpan(zanSpan, 0, zanNum.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.huozan.text = zan
        // 关注

        val guanzhu = SpannableStringBuilder("$attentionNum\n关注")
        val guanzhuSpan = ForegroundColorSpan(Color.parseColor("#2A2A2A"))
        guanzhu.setSpan(guanzhuSpan, 0, attentionNum.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.guanzhu.text = guanzhu
        // The nickname view is set even to null, which clears it. The stored nickname and
        // AppConstants.nickName change only on a non-null value.
        binding.nick.text = userInfo?.base?.accountNickName
        userInfo?.base?.accountNickName?.let {
            SharedPrefs.getInstance().put("NICKNAME", it)
            AppConstants.nickName = it
        }
        userInfo?.inter?.fansCount?.let {
            SharedPrefs.getInstance().put("FANSCOUNT", it)
        }
        userInfo?.receive?.thumbNum?.let {
            SharedPrefs.getInstance().put("THUMBCOUNT", it)
        }
        userInfo?.inter?.attentionCount?.let {
            SharedPrefs.getInstance().put("ATTENTIONCOUNT", it)
        }

        mOrgId = userInfo?.edu?.orgId
        // An empty or null college name clears the stored name and id and hides the label.
        // Otherwise both are stored, and the id comes from mOrgId, which was just set from the
        // same orgId.
        if (StringUtils.isEmpty(userInfo?.edu?.orgName)) {
            SharedPrefs.getInstance().put("COLLEGE_NAME", "")
            SharedPrefs.getInstance().put("COLLEGE_ID", "")
            binding.daxue.visibility = View.GONE
        } else {
            binding.daxue.visibility = View.VISIBLE
            binding.daxue.text = userInfo?.edu?.orgName
            userInfo?.edu?.orgName?.let {
                SharedPrefs.getInstance().put("COLLEGE_NAME", it)
            }
            userInfo?.edu?.orgId?.let {
                SharedPrefs.getInstance().put("COLLEGE_ID", mOrgId)
            }
        }

        // The avatar and identity badge are drawn only when logged in. Otherwise header is called
        // with empty paths.
        if (SharedPrefs.getInstance().getBoolean("IS_LOGIN")) {
            SharedPrefs.getInstance().put("HEADPATH", userInfo?.base?.headAvatar)
            header(
                userInfo?.base?.headAvatar,
                userInfo?.base?.capacityInfo?.capacityPath
            )
            SharedPrefs.getInstance()
                .put("IDENTITYPATH", userInfo?.base?.capacityInfo?.capacityPath.orEmpty())
        } else {
            header("", "")
        }
        // IM account record built from the same user info, inserted only while logged in.
        val info = ImAccount()
        info.nikeName = userInfo?.base?.accountNickName
        info.headerUrl = userInfo?.base?.headAvatar
        info.userId = AppConstants.userId
        info.school = userInfo?.edu?.orgName
        info.indentityUrl = userInfo?.base?.capacityInfo?.capacityPath

        if (SharedPrefs.getInstance().getBoolean("IS_LOGIN")) {
            ImAccountDao.getInstance().insertImAccount(info)
        }
        // Enterprise mode hides the college label whatever the branch above decided, and drives
        // the certification area instead.
        if (AppConfig.showEnterPrise()) {
            binding.daxue.visibility = View.GONE
            val enterprise = userInfo?.enterprise
            if (enterprise != null) {
                // Badges are removed before new ones are added, so repeated results do not stack
                // duplicates.
                binding.llRenzheng.removeAllViews()
                // When isCert is "1", one badge is added per certified enterprise and the certify
                // button is hidden. Any other value shows the button labelled with desc and keeps
                // enterUrl for the click.
                if ("1" == enterprise.isCert) {
                    //已认证
                    val enterPrise = enterprise.enterPrise
                    if (enterPrise != null) {
                        for (item in enterPrise) {
                            getRenZhengView(item)
                        }
                    }
                    binding.llRenzheng.visibility = View.VISIBLE
                    binding.btnRenzheng.visibility = View.GONE
                } else {
                    enterUrl = enterprise.enterUrl
                    binding.llRenzheng.visibility = View.GONE
                    binding.btnRenzheng.text = enterprise.desc
                    binding.btnRenzheng.visibility = View.VISIBLE
                }
            } else {
                binding.llRenzheng.removeAllViews()
                binding.btnRenzheng.visibility = View.GONE
            }
            val occupation = userInfo?.occupation

            // A certified occupation adds one badge per entry, copying occupationName and
            // occupationPath into capacityName and capacityPath. myIdentityName ends up as the
            // type of the last entry. When not certified, the occupation desc becomes the identity
            // row text.
            if (occupation != null && "1" == occupation.isOccupationCert) {
                //已认证
                myIdentityUrl = occupation.occupationUrl
                val occupationPrise = occupation.occupationPrise
                myIdentityId = ""
                if (occupationPrise != null) {
                    for (item in occupationPrise) {
                        val enterpriseInfo =
                            UserInfo.EnterpriseInfo()
                        myIdentityName = item.occupationType
                        enterpriseInfo.capacityName = item.occupationName
                        enterpriseInfo.capacityPath = item.occupationPath
                        getRenZhengView(enterpriseInfo)
                    }
                }
                // Shown even when the enterprise branch hid it, because occupation badges were
                // just added.
                if (binding.llRenzheng.visibility != View.VISIBLE) {
                    binding.llRenzheng.visibility = View.VISIBLE
                }
            } else {
                myIdentityName = occupation?.desc
                myIdentityId = ""
                myIdentityUrl = occupation?.occupationUrl
            }
            val real = userInfo?.real
            if (real != null) {
                // Only an isCert of "1" puts 已认证 (certified) into the authentication row.
                realState = if ("1" == real.isCert) {
                    "已认证"
                } else {
                    ""
                }
                realEnterUrl = real.enterUrl
            } else {
                realState = ""
                realEnterUrl = ""
            }
        } else {
            // Outside enterprise mode, the certification area and button stay hidden, and the
            // identity and real-name fields keep their earlier values.
            binding.llRenzheng.visibility = View.GONE
            binding.btnRenzheng.visibility = View.GONE
        }
        // Runs in every case, so the menu rows reflect the values just set.
        menuDataChange()
    }

    /**
     * Loads the avatar from the file host with a circle crop, using R.drawable.head as both
     * placeholder and error image. It also gives capacityPath to the identity badge in touxiang.
     * Returns early when isDetached is true.
     */
    private fun header(headPath: String?, capacityPath: String?) {
        if (isDetached) {
            return
        }
        // 设置圆形变换
        val requestOptions = RequestOptions.circleCropTransform()
        // A null context skips the image load, but the identity info below is still applied.
        val requestBuilder = context?.let {
            Glide
                .with(it)
                .load("https://files.example/v1/AUTH_ACCOUNT_PLACEHOLDER/$headPath")

                .placeholder(R.drawable.head)
                .apply(requestOptions)
        }?.error(R.drawable.head)
        requestBuilder?.into(binding.touxiang.getHeadImageView())
        val ie = IdentityEntity()
        ie.capacityPath = capacityPath
        binding.touxiang.setIdentityInfo(ie)
    }

    /**
     * Inflates one badge row with the name as its text and loads the capacityPath image through
     * ImageLoader.loadCircle with icon_qy_right_blue. The row is centred horizontally and appended
     * to llRenzheng.
     */
    private fun getRenZhengView(prise: UserInfo.EnterpriseInfo?) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_qy_yi_renzheng_me, null)
        val item0 = view.findViewById<TextView>(R.id.tv_renzheng)
        val rightIcon = view.findViewById<ImageView>(R.id.iv_right)
        item0.text = prise?.capacityName
        ImageLoader.loadCircle(
            context,
            "https://files.example/v1/AUTH_ACCOUNT_PLACEHOLDER/${prise?.capacityPath}",
            R.drawable.icon_qy_right_blue,
            rightIcon
        )
        val layoutParamsItem = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParamsItem.gravity = Gravity.CENTER_HORIZONTAL
        view.layoutParams = layoutParamsItem
        binding.llRenzheng.addView(view)
    }

    /**
     * Handles taps on the likes count, the certify button and the college label. The likes dialog
     * reads the nickname and like count from SharedPrefs, so it shows the last stored values. A
     * null enterUrl makes the certify tap do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.huozan -> {
                // 获赞
                XPopup.Builder(context)
                    .asCustom(
                        context?.let { it1 ->
                            LikeGetDialog(
                                it1,
                                SharedPrefs.getInstance().getString("NICKNAME"),
                                SharedPrefs.getInstance().getString("THUMBCOUNT"),
                            )
                        }
                    )
                    .show()
            }
            R.id.btn_renzheng -> {
                //   企业认证
                if (enterUrl != null) {
                    NavigationUtils.go2JsWebView(context, enterUrl, "", "", "1")
                }
            }
            R.id.daxue -> {
                // 进入到学校空间
                NavigationUtils.go2SchoolSpace(activity, mOrgId)
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the RxBus subscription when the fragment is destroyed.
        unsubscribe()
    }

    override fun onResume() {
        super.onResume()
        // Redraws the avatar and nickname from SharedPrefs on each resume. The identity badge path
        // is passed empty here.
        val headPath = SharedPrefs.getInstance().getString("HEADPATH")
        headPath?.let { header(it, "") }
        val nick = SharedPrefs.getInstance().getString("NICKNAME")

        if (!TextUtils.isEmpty(nick)) {
            // Finds the nickname view by id through view!!, so the fragment's view must exist at
            // resume.
            view!!.findViewById<TextView>(com.fenvino.android.R.id.nick).text = nick
        }

    }


    /**
     * Fetches the menu applets with the mineMenuInfo request type. On success the list is rebuilt
     * and the response is saved into the cache model. onRequest from TokenManager repeats the
     * request, and an error leaves the current menu in place.
     */
    private fun requestMenuList() {
        val typeList = HashMap<String, Any>()

        val map = RetrofitClient.getBaseData(
            typeList,
            "fenvino_pass_applet_mineMenuInfo",
        )
        RetrofitClient.getInstance().create(AppletApi::class.java)
            .fenvino_pass_applet_mineMenuInfo(map)
            .subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe(object :
                MylObserver<List<MyAppletsEntity.Applets>, MRequest>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onNext(t: MbaseResponse<List<MyAppletsEntity.Applets>>) {
                    super.onNext(t)
                    TokenManager.dealStatus(
                        t,
                        context,
                        object : RequestCallback {
                            override fun onSuccess() {
                                dealMenuData(t as MbaseResponse<List<MyAppletsEntity.Applets>>)
                                meFragment1CacheModel?.saveRequestChaceData(t)
                            }

                            override fun onRequest() {
                                requestMenuList()
                            }
                        })
                }

                override fun onType(): MRequest {
                    return MRequest("fenvino_pass_applet_mineMenuInfo")
                }
            })
    }
}
