/*
 * Builds the home screen's channel tabs: a ViewPager of RecycledataFragment pages paired with a
 * MagicIndicator tab strip. When AppConfig.isZxqx() is true the channel list comes from a server
 * request, either directly through getNetdata or through TanViewModel; otherwise it is a fixed
 * two-entry list. Every load ends the same way: channelList is replaced, a new pager adapter is
 * set, setMagic rebuilds the tabs, setVPCurrentItem picks the default page and IndicatorBinder
 * ties the strip to the pager. channelList, lastpos and the companion selectChannleId are shared
 * by the page listener, tab clicks and RxBus events. onViewCreated must bind the lateinit views
 * before any load, and the RxBus subscription it adds is removed in onDestroyView.
 */
package com.fenvino.android.ui.main

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.data.LoginData
import com.fenvino.android.data.event.RxEvent
import com.fenvino.android.data.source.http.service.CommentApi
import com.fenvino.android.data.source.http.service.ConfigApi
import com.fenvino.android.data.source.http.service.DeviceApi
import com.fenvino.android.dialog.ChannelManageDialog
import com.fenvino.android.entity.ConfigEntity
import com.fenvino.android.entity.mainPartentity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.guide.GuideHelper
import com.fenvino.android.ui.login.MLoginActivity
import com.fenvino.android.ui.music.MusicFloatController
import com.fenvino.android.ui.search.home.HomeSearchActivity
import com.fenvino.android.ui.weight.BlodTransitionPagerTitleView
import com.fenvino.android.utils.ConfigUtils
import com.fenvino.android.utils.DateUtils
import com.fenvino.android.utils.IndicatorBinder
import com.fenvino.android.utils.PlayerUtils
import com.fenvino.android.utils.TokenManager
import com.fenvino.android.video.utils.DensityUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import me.fenvino.android.bus.DisposableManager
import me.fenvino.android.bus.RxBus
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.model.ModelListener
import me.fenvino.android.utils.AppConfig
import me.fenvino.android.utils.NetworkUtils as DeviceInfoUtils
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.SharedPrefs
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.config.AppConstants

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * Serves as its own click listener for the search bar and the channel-manage button, and onClick
 * dispatches on the view id.
 */
class TanMainFragment : Fragment(), View.OnClickListener {
    /**
     * These views are bound only in onViewCreated, so reading them earlier throws; selectTab
     * checks viewPage.isInitialized for that reason.
     */
    lateinit var viewPage: ViewPager
    lateinit var channelMg_btn: ImageView
    lateinit var ll_search: LinearLayout
    lateinit var search_title: LinearLayout
    lateinit var magicIndicator: MagicIndicator
    lateinit var iv_head_top: ImageView
    lateinit var rl_headrbar: RelativeLayout
    /**
     * Recreated on every setMagic call, so it always reflects the newest adapter.
     */
    var commonNavigator: CommonNavigator? = null
    var tanViewModel: TanViewModel? = null

    /**
     * Index of the last page the user was allowed onto. It is used to snap back when a login-only
     * channel is chosen while logged out, and to decide whether the player is paused.
     */
    var lastpos: Int = 0  //记录最后一次选择的页面


    /**
     * Reads channelList at call time rather than a copy, so notifyDataSetChanged after a list
     * change redraws the tabs from the current list.
     */
    var adapter: CommonNavigatorAdapter? = null
    var mFragmentTransaction: FragmentTransaction? = null

    /**
     * Keeps the most recent pager adapter; each data load creates a new one instead of updating
     * the old one.
     */
    var vpadapter: FragmentStatePagerAdapter? = null
    /**
     * Holds the last type-11 title view built by setMagic and is handed to GuideHelper one second
     * later; it stays null if no channel has itemType 11.
     */
    var guideTitleView: View? = null
    var lp = -1

    /**
     * Shared by the tab adapter, the page listener and setVPCurrentItem. The zxqx path swaps in
     * the server's list object, while mylChannel refills the existing object in place, so it is a
     * no-op when the reference is null.
     */
    var channelList: ArrayList<mainPartentity.ChannelListBean>? = arrayListOf()

    /**
     * One-shot flag set by the ACTION_QY_CHAN_YE_CHANGE event. It makes isSameChannleData report a
     * change exactly once, so the pager is rebuilt even when the new data matches the cache.
     */
    var mustQiehuan = false

    /*订阅事件*/
    private var subscription: Disposable? = null


    /**
     * Reassigned with fresh base data in onViewCreated.
     */
    var op: Map<String, String>? = RetrofitClient.getBaseData(HashMap(), "fenvino_pass_channel_userChannelList")

    /**
     * Given to ChannelManageDialog: jumpchannel selects the page whose channelId matches, and
     * reflush re-requests the whole channel list.
     */
    var caback: ChannelManageDialog.OkDelCallback = object : ChannelManageDialog.OkDelCallback {
        override fun jumpchannel(channel: String) {
            setVPCurrentItem(channel)
        }

        override fun reflush() {
            getNetdata()
        }
    }

    /**
     * Fetches the channel list on the io scheduler and handles it on the main thread.
     * TokenManager.dealStatus routes the response: onRequest repeats this same request, and
     * onSuccess caches the response in the view model, then rebuilds the pager only if
     * isSameChannleData says the data changed. Errors are only logged.
     */
    private fun getNetdata() {
        val op: Map<String, String> =
                RetrofitClient.getBaseData(HashMap(), "fenvino_pass_channel_userChannelList")
        RetrofitClient.getInstance().create(CommentApi::class.java).fenvino_pass_channel_userChannelList(op)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MylObserver<mainPartentity, MRequest>() {
                    override fun onError(e: Throwable) {
                        LogUtils.d(e.message)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                    }

                    override fun onNext(response: MbaseResponse<mainPartentity>) {
                        TokenManager.dealStatus(response, context, object : RequestCallback {
                            override fun onRequest() {
                                getNetdata()
                            }

                            override fun onSuccess() {
                                tanViewModel?.saveRequestChaceData(response)
                                if (!isSameChannleData(response.data)) delChannleData(response)
                            }

                        })

                    }

                    override fun onType(): MRequest {
                        return MRequest("fenvino_pass_channel_userChannelList")
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * The view model is keyed by the same request name that getNetdata uses. Its onLoad triggers
     * getNetdata, and its onSuccess rebuilds the pager from either cached or fresh data.
     */
    private fun initViewModel() {
        var url = "fenvino_pass_channel_userChannelList"
        tanViewModel = TanViewModel(url, "")
        tanViewModel?.setiBaseModelListener(object : ModelListener<MbaseResponse<mainPartentity>> {
            override fun onLoad() {
                getNetdata()
            }

            override fun onSuccess(response: MbaseResponse<mainPartentity>?, fromCache: Boolean) {
                // In zxqx mode the server's list becomes channelList. Otherwise the response is
                // forced to default id "2". The list reference is assigned before mylChannel
                // refills that same object, so the response ends up holding the two fixed
                // channels.
                if (AppConfig.isZxqx()) {
                    channelList = response?.data?.channelList as ArrayList<mainPartentity.ChannelListBean>?
                } else {
                    response?.data?.defaultId = "2"
                    response?.data?.channelList = channelList
                    mylChannel()
                }

                // A detached fragment has no context, so the UI rebuild is skipped.
                if (context != null) {
                    val fragmentManager = (context as FragmentActivity).supportFragmentManager
                    // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches
                    // RESUMED; neighbouring pages stay at STARTED.
                    viewPage.setAdapter(object : FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                        override fun getCount(): Int {
                            return response?.data?.channelList?.size ?: 0
                        }

                        override fun getItem(position: Int): RecycledataFragment {
                            val fragment = RecycledataFragment()
                            val bundle = Bundle()
                            // "pos" carries the channelId as text. The string template turns a
                            // null id into the literal "null".
                            bundle.putString("pos", "${response?.data?.channelList?.get(position)?.channelId}")
                            bundle.putParcelable("channel", response?.data?.channelList?.get(position))
                            fragment.arguments = bundle
                            return fragment
                        }
                    }.also { vpadapter = it })
                    // Keeps one page on each side of the current page alive.
                    viewPage.setOffscreenPageLimit(1)
                    setMagic()

                    /*传递SString进去 设置当前选中的频道*/
                    var curFrag = setVPCurrentItem(response?.data?.defaultId)
                    curFrag?.let { magicIndicator.onPageSelected(it) }

                    adapter?.notifyDataSetChanged()
                    IndicatorBinder.bind1(magicIndicator, viewPage)
                }
            }

        })
    }

    /**
     * Builds a response locally, with default id "2" and the two fixed channels from mylChannel,
     * and feeds it to delChannleData. No network request is made.
     */
    private fun mylChannelData() {
        val response = MbaseResponse<mainPartentity>()
        var data = mainPartentity()
        data.defaultId = "2"
        mylChannel()
        data.channelList = channelList
        response.data = data

        delChannleData(response)
    }

    /**
     * Posts ACTION_AUTO_PLAY on the bus; this fragment's own subscriber has no branch for that
     * action.
     */
    private fun refushAutoPlay() {
        val event = RxEvent("ACTION_AUTO_PLAY", 1)
        RxBus.getDefault().post(event)
    }

    /**
     * Applies the app config only when the status is "0". Any other status and any error are
     * dropped without a retry.
     */
    private fun requestConfig() {
        var op = RetrofitClient.getBaseData(HashMap<String, String>(),
                "fenvino_pass_config_app_configList")
        RetrofitClient.getInstance().create(ConfigApi::class.java).
                fenvino_pass_config_app_configList(op).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<MbaseResponse<ConfigEntity>> {
                    override fun onNext(response: MbaseResponse<ConfigEntity>) {
                        if (response.getStatus() == "0") {
                            delConfigEntity(response.getData())
                        }
                    }

                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                })
    }

    /**
     * Grows the view by the status-bar height and pushes its content down by the same amount, so
     * the background extends under the bar. Example: a height of 48px with a 24px status bar
     * becomes 72px, and paddingTop rises by 24px.
     */
    private fun setHeightAndPadding(context: Context, view: View) {
        val params: ViewGroup.LayoutParams = view.layoutParams
        val status = DensityUtils.getStatusBarHeight(context)
        params.height += status//增加toolbar的高度，增加的数值就是状态栏的高度
        view.layoutParams = params
        //添加paddingTop，数值同样是状态栏的高度
        view.setPadding(view.paddingLeft, view.paddingTop + status,
                view.paddingRight, view.paddingBottom)
    }

    /**
     * Copies the header bar's current height onto the top image; before the first layout pass this
     * height is 0.
     */
    private fun setImageHeight() {
        val height = rl_headrbar.height
        LogUtils.d("height===$height,hhh=${rl_headrbar.measuredHeight}")
        val layoutParams = iv_head_top.layoutParams
        layoutParams.height = height
        iv_head_top.layoutParams = layoutParams
    }

    /**
     * Rebuilds the tab strip from channelList and attaches it to magicIndicator. Title colours
     * come from resources, and the kind of title view depends on each channel's itemType.
     */
    private fun setMagic() {
        val normalColor = this.resources.getColor(R.color.home_tab_normal)
        val selectedColor = this.resources.getColor(R.color.home_tab_select)
        commonNavigator = CommonNavigator(activity)
        //控制tab个数
        adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // A null channelList gives no tabs.
                return channelList?.size ?: 0
            }

            // In zxqx mode the line indicator has zero width and height, so the selection shows
            // only through the title colour. Otherwise a rounded pill with a 20dp radius and a
            // translucent white fill wraps the selected tab.
            override fun getIndicator(context: Context): IPagerIndicator {
                if (AppConfig.isZxqx()) {
                    val indicator = LinePagerIndicator(context)
                    indicator.setLineHeight(0f)
                    indicator.setLineWidth(0f)
                    return indicator
                } else {
                    val indicator = WrapPagerIndicator(context)
                    indicator.roundRadius = DensityUtils.dp2px(this@TanMainFragment.context, 20f).toFloat()
                    indicator.fillColor = Color.parseColor("#47FFFFFF")
                    return indicator

                }
            }

            // itemType 11 gives a bold text tab and 22 an image tab; any other value gives an
            // empty CommonPagerTitleView with no click handling.
            override fun getTitleView(context: Context, position: Int): IPagerTitleView {
                val type = channelList?.get(position)?.itemType
                if (type == 11) {

                    val simplePagerTitleView = BlodTransitionPagerTitleView(context)


                    simplePagerTitleView.text = this@TanMainFragment.channelList?.get(position)?.channelName
                    simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                    simplePagerTitleView.normalColor = normalColor
                    simplePagerTitleView.selectedColor = selectedColor
                    simplePagerTitleView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // The tag holds the tab position. isLogin "0" marks a login-only
                            // channel, and this tab type checks the IS_LOGIN preference; the image
                            // tab checks the token instead, and the page listener checks token and
                            // phone number.
                            var isLogin = channelList?.get(v.tag as Int)?.isLogin
                            if (isLogin == "0" && !SharedPrefs.getInstance().getBoolean("IS_LOGIN")) {
                                this@TanMainFragment.startActivity(Intent(this@TanMainFragment.context, MLoginActivity::class.java))
                            } else {
                                // The tag is read at click time, so setting it after the listener
                                // is attached still works.
                                this@TanMainFragment.viewPage.setCurrentItem(v.tag as Int, false)
                                lastpos = v.tag as Int
                                //切页杀死音频浮窗
                                if (lastpos == 0) MusicFloatController.getInstance().dissmissFloat()
                            }
                        }
                    })
                    simplePagerTitleView.tag = position
                    //引导首页添加进来
                    guideTitleView = simplePagerTitleView
                    return simplePagerTitleView
                } else if (type == 22) {
                    // The image is loaded from a remote address built from channelName. The cast
                    // to FragmentActivity requires that the indicator's context be an activity.
                    val simplePagerTitleView = CommonPagerTitleView(this@TanMainFragment.context)
                    simplePagerTitleView.setContentView(R.layout.main_tab_partitemlayout_img)
                    var tabImg = simplePagerTitleView.findViewById<ImageView>(R.id.partlist_img)
                    Glide.with(context as FragmentActivity)
                            .load("https://files.example/v1/AUTH_ACCOUNT_ID/${this@TanMainFragment.channelList?.get(position)?.channelName}")
                            .into(tabImg)
                    simplePagerTitleView.tag = position
                    simplePagerTitleView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            var isLogin = channelList?.get(v.tag as Int)?.isLogin
                            if (isLogin == "0" && TextUtils.isEmpty(AppConstants.token)) {
                                this@TanMainFragment.startActivity(Intent(this@TanMainFragment.context, MLoginActivity::class.java))
                                // Restores the previous page after launching the login screen, so
                                // the pager never stays on a locked channel.
                                viewPage.setCurrentItem(lastpos, false)
                            } else {
                                this@TanMainFragment.viewPage.setCurrentItem(v.tag as Int, false)
                                lastpos = v.tag as Int
                            }
                        }
                    })
                    return simplePagerTitleView

                } else {
                    return CommonPagerTitleView(this@TanMainFragment.context)
                }
            }
        }

        // Adjust mode spreads the tabs evenly across the indicator's width. Outside zxqx that
        // width is fixed to dp_194 in onViewCreated and shared by the two fixed tabs.
        if (!AppConfig.isZxqx()) {
            commonNavigator!!.isAdjustMode = true
        }

        if (commonNavigator != null) commonNavigator!!.adapter = adapter

        magicIndicator.setNavigator(commonNavigator)
        // The delay gives the strip time to lay out before the guide anchors to the title view.
        magicIndicator.postDelayed({
            GuideHelper().showGuideViewChannel(this@TanMainFragment.activity, this@TanMainFragment.guideTitleView)
        }, 1000)

    }

    /*通过反射调整 ViewPager 的 mFlingDistance*/
    private fun setViewPageDragValue() {
        // Reflection on a private ViewPager field, which ViewPager compares against the drag
        // distance when deciding whether a fling turns the page. getDeclaredField throws
        // NoSuchFieldException if the field name is absent. Values are in pixels: at density 3,
        // 30dp gives 90px.
        val flingField = ViewPager::class.java.getDeclaredField("mFlingDistance")
        flingField.isAccessible = true
        flingField.set(viewPage, (30 * DensityUtils.getDensity(context)).toInt())
        val secondFlingField = ViewPager::class.java.getDeclaredField("mFlingDistance")
        secondFlingField.isAccessible = true
        // Both writes go through flingField onto the same field, so the value left in place is the
        // 50dp one, for example 150px at density 3.
        flingField.set(viewPage, (50 * DensityUtils.getDensity(context)).toInt())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    /**
     * Uploads the device parameters. DeviceInfoObserver retries through onRequest and records
     * deviceHash only on success.
     */
    fun addDeviceInfo(op: Map<String, String>, deviceHash: String) {
        RetrofitClient.getInstance().create(DeviceApi::class.java)
                .fenvino_public_account_addDevice(op)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DeviceInfoObserver(deviceHash, op))
    }


    /**
     * Installs a new channel list into the pager and tab strip. In zxqx mode an empty server list
     * gets a single "暂无数据" placeholder with an empty id, so one page still shows. A null list
     * stays null, so add does nothing and the pager has 0 pages.
     */
    fun delChannleData(listMbaseResponse: MbaseResponse<mainPartentity>) {
        if (AppConfig.isZxqx()) {
            channelList = listMbaseResponse.data.channelList as ArrayList<mainPartentity.ChannelListBean>?
            if (channelList.isNullOrEmpty()) {

                var noback = mainPartentity.ChannelListBean().apply {
                    channelName = "暂无数据"
                    channelId = ""
                }
                channelList?.add(noback)
            }


        } else {
            // The same fixed-channel handling as in initViewModel: the default id is "2" and the
            // list is refilled in place by mylChannel.
            listMbaseResponse.data.defaultId = "2"
            listMbaseResponse.data?.channelList = channelList
            mylChannel()
        }

        if (context != null) {
            val fragmentManager = (context as FragmentActivity).supportFragmentManager
            viewPage.setAdapter(object : FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount(): Int {
                    return listMbaseResponse.data.channelList?.size ?: 0
                }

                override fun getItem(position: Int): RecycledataFragment {
                    val fragment = RecycledataFragment()
                    val bundle = Bundle()
                    // Unlike the view-model path, no "channel" parcelable is added to the
                    // arguments here.
                    bundle.putString("pos", "${listMbaseResponse.data.channelList?.get(position)?.channelId}")
                    fragment.arguments = bundle
                    return fragment
                }
            }.also { vpadapter = it })
            viewPage.setOffscreenPageLimit(1)
            setMagic()

            /*传递SString进去 设置当前选中的频道*/
            var curFrag = setVPCurrentItem(listMbaseResponse.data.defaultId)
            curFrag?.let { magicIndicator.onPageSelected(it) }

            adapter?.notifyDataSetChanged()
            IndicatorBinder.bind1(magicIndicator, viewPage)

        }
    }

    fun delConfigEntity(entity: ConfigEntity?) {
        ConfigUtils.config(entity)
    }

    /**
     * Always ends in requestConfig, whatever the stored CONFIGDATE holds.
     */
    fun getConfig() {
        DateUtils.dateFormat(System.currentTimeMillis())
        SharedPrefs.getInstance().getString("CONFIGDATE")
        requestConfig()
    }


    /**
     * Carries deviceHash, the device-info hash, so it can be stored only once the upload is
     * accepted.
     */
    private inner class DeviceInfoObserver(private val deviceHash: String, private val op: Map<String, String>) : Observer<MbaseResponse<Any>> {

        override fun onSubscribe(d: Disposable) {
        }

        /**
         * The response is handled only while the fragment is attached to an activity.
         */
        override fun onNext(response: MbaseResponse<Any>) {
            activity?.let { TokenManager.dealStatus(response, it, DeviceInfoCallback()) }
        }

        override fun onError(e: Throwable) {

        }

        override fun onComplete() {

        }

        /**
         * onRequest re-sends the same parameters and hash. onSuccess stores the hash, so
         * upDeviceInfo skips the upload until the device fields change.
         */
        private inner class DeviceInfoCallback : RequestCallback {

            override fun onRequest() {
                addDeviceInfo(op, deviceHash)
            }

            override fun onSuccess() {
                SharedPrefs.getInstance().put("DEVICE_INFO", deviceHash)
            }

        }
    }

    /**
     * Decides in order. A non-null empty list returns false, so the placeholder path runs. A set
     * mustQiehuan returns false once and clears itself. Outside zxqx it returns true, because the
     * fixed channels never change. Otherwise it compares the entity's Gson JSON with the cached
     * string. Example: mustQiehuan is true and the data is identical, so it returns false; the
     * next identical response is compared by JSON.
     */
    fun isSameChannleData(entity: mainPartentity): Boolean {

        if (entity.channelList != null && entity.channelList.size == 0) return false

        if (mustQiehuan) {
            mustQiehuan = false
            return false
        }
        if (!AppConfig.isZxqx()) return true
        val gsotr = Gson().toJson(entity)
        if (gsotr == (tanViewModel?.requestChaceData)) {
            return true
        } else {
            return false
        }
    }

    /*非 zxqx 时使用固定的两个频道*/
    fun mylChannel() {
        // The first entry is login-only (isLogin "0") with id "1", and the second is open with id
        // "2". Default id "2" therefore selects index 1.
        channelList?.clear()
        val followBean = mainPartentity.ChannelListBean()
        followBean.isLogin = "0"
        followBean.channelId = "1"
        followBean.channelName = "关注"
        channelList?.add(followBean)
        val strollBean = mainPartentity.ChannelListBean()
        strollBean.isLogin = "1"
        strollBean.channelId = "2"
        strollBean.channelName = "逛逛"
        channelList?.add(strollBean)
    }

    /**
     * Only logs the request code; no result is acted on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.e("tan onActivityResult=====requestCode$requestCode")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_tan_main, container, false)
    }

    /**
     * Pairs with the DisposableManager.add in subscribe. Each view lifecycle adds one subscription
     * and removes one.
     */
    override fun onDestroyView() {
        DisposableManager.remove(subscription)
        super.onDestroyView()
    }

    /**
     * The order matters: views are bound first, then the fling distance is adjusted, then the bus
     * is subscribed, and only then is data loaded, since loading touches viewPage and
     * magicIndicator.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        op = RetrofitClient.getBaseData(HashMap(), "fenvino_pass_channel_userChannelList")
        channelMg_btn = view.findViewById(R.id.parentmanage)
        channelMg_btn.visibility = View.GONE
        ll_search = view.findViewById(R.id.ll_search)
        search_title = view.findViewById(R.id.search_title)
        search_title.setOnClickListener(this)
        rl_headrbar = view.findViewById(R.id.rl_headrbar)
        if (AppConfig.isZxqx()) {
            ll_search.visibility = View.VISIBLE
            // Only the zxqx layout gets the status-bar height added to homeStatueBar.
            setHeightAndPadding(activity!!, requireView().findViewById<RelativeLayout>(R.id.homeStatueBar))
        }

        magicIndicator = view.findViewById(R.id.magicIndicator)
        if (!AppConfig.isZxqx()) {
            // The cast requires magicIndicator's parent to be a RelativeLayout.
            val params = magicIndicator.layoutParams as RelativeLayout.LayoutParams
            params.width = this.resources.getDimension(R.dimen.dp_194).toInt()
            magicIndicator.layoutParams = params
        }


        viewPage = view.findViewById(R.id.vp)
        setViewPageDragValue()
        //事件
        subscribe()
        // The zxqx path waits for the view model; the other path builds the fixed tabs at once.
        if (AppConfig.isZxqx()) {
            initViewModel()
        } else mylChannelData()
        var userId = SharedPrefs.getInstance().getString("userId")
        // Loads cached and then fresh data only for a stored userId. tanViewModel is null outside
        // zxqx, so this is a no-op there.
        if (!userId.isNullOrEmpty()) tanViewModel?.getRequestChaceDataAndLoad(true)

        channelMg_btn.setOnClickListener(this)
        viewPage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Pauses playback when the page really changes. A login-only channel needs both a
            // token and a stored phone number; without them the login screen opens and the pager
            // snaps back, re-entering this listener with position equal to lastpos.
            override fun onPageSelected(position: Int) {

                if (lastpos != position) {
                    PlayerUtils.onPause()
                }
                var isLogin = channelList?.get(position)?.isLogin
                if (isLogin == "0" && (TextUtils.isEmpty(AppConstants.token) || TextUtils.isEmpty(SharedPrefs.getInstance().getString("PhoneNumber")))) {
                    this@TanMainFragment.startActivity(Intent(this@TanMainFragment.context, MLoginActivity::class.java))
                    viewPage.setCurrentItem(lastpos, false)
                    magicIndicator.onPageSelected(lastpos)
                } else {
                    lastpos = position
                    //切页杀死音频浮窗
                    if (lastpos == 0) MusicFloatController.getInstance().dissmissFloat()

                }
                // selectChannleId follows only accepted pages. Example: lastpos is 1 and a
                // logged-out user swipes to 0, so login opens, lastpos stays 1 and, as 1 ≠ 0, the
                // id is unchanged. A null channelId on an accepted page throws.
                if (lastpos == position) channelList?.let {
                    selectChannleId = it[position].channelId!!
                }
                // Posted for every selection, including one that was reverted.
                refushAutoPlay()

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

    }


    /**
     * Selects a page by channel id. A single-entry list always selects index 0. A null id selects
     * index 1, and an empty list leaves selectChannleId unchanged. Otherwise the first channel
     * whose id matches is selected and its index returned; with no match it returns null and the
     * pager is not moved.
     */
    fun setVPCurrentItem(s: String?): Int? {
        var postioin: Int? = null

        if (null != channelList && channelList?.size == 1) {
            viewPage.setCurrentItem(0, false)
            channelList?.let {
                selectChannleId = it[0].channelId!!
            }
            return 0
        }
        if (s == null) {
            viewPage.setCurrentItem(1, false)
            if (null != channelList && channelList!!.size >= 1) {
                selectChannleId = channelList!![1].channelId!!
            }
            return 1
        }
        channelList?.let {
            for (bean in it) {
                if (bean.channelId == s) {
                    viewPage.setCurrentItem(it.indexOf(bean), false)
                    selectChannleId = bean.channelId
                    postioin = it.indexOf(bean)
                    break
                }
            }

        }
        return postioin
    }

    /**
     * Listens on the main thread for bus events. A logout (LoginData.islogin false) moves the
     * pager to page 1, looked up through the current view so nothing happens once the view is
     * gone. A channel-change event forces a reload. A null event throws on the !!.
     */
    @SuppressLint("CheckResult")
    fun subscribe() {
        //添加订阅
        subscription = RxBus.getDefault().toObservable(RxEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<RxEvent> {
                    override fun accept(event: RxEvent?) {
                        when (event!!.action) {
                            "ACTION_LOGIN" -> {
                                if (event.data != null && event.data is LoginData) {
                                    var res = (event.data as LoginData).islogin
                                    if (!res) view?.findViewById<ViewPager?>(R.id.vp)?.setCurrentItem(1, false)
                                }
                            }
                            "ACTION_QY_CHAN_YE_CHANGE" -> {
                                mustQiehuan = true
                                getNetdata()
                            }

                        }
                    }
                })
        DisposableManager.add(subscription)
    }

    /**
     * The manage dialog opens only with a non-empty list. It receives the id of the channel on the
     * current page and caback, which it uses to jump to a channel or to reload.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.search_title -> this@TanMainFragment.startActivity(Intent(activity, HomeSearchActivity::class.java))
            R.id.parentmanage -> if (channelList != null && channelList!!.size > 0) {
                mFragmentTransaction = fragmentManager!!.beginTransaction()

                val dialogFragment = ChannelManageDialog()
                var bun = Bundle()
                bun.putString("Selchannelid", channelList?.get(viewPage.currentItem)?.channelId)
                dialogFragment.arguments = bun
                dialogFragment.okdelcallback = caback


                dialogFragment.show(mFragmentTransaction!!, "ChannelManageDialog")
            }
        }

    }


    /**
     * Hashes the device fields with md5 and compares the result with the stored DEVICE_INFO value,
     * uploading only when they differ. Because the hash is stored only after a successful upload,
     * a failed upload is tried again on the next call.
     */
    fun upDeviceInfo() {
        val model = DeviceInfoUtils.getModel()
        val systemVersion = DeviceInfoUtils.getSystemVersion()
        val name = DeviceInfoUtils.getName()
        val brand = DeviceInfoUtils.getBrand()
        val manufacturer = DeviceInfoUtils.getManufacturer()
        val board = DeviceInfoUtils.getBoard()
        val deviceHash = StringUtils.md5(model + systemVersion + name + brand + manufacturer + board)
        val spStr = SharedPrefs.getInstance().getString("DEVICE_INFO")
        LogUtils.e("mstr=$deviceHash,spstr=$spStr")
        if (deviceHash == spStr) {
            return
        }

        val op = RetrofitClient.getBaseData(HashMap(), "fenvino_public_account_addDevice")

        op["deviceType"] = "0"
        op["model"] = model
        op["systemVersion"] = systemVersion
        op["deviceName"] = name
        op["brand"] = brand
        op["manufacturer"] = manufacturer
        op["board"] = board
        op["width"] = DeviceInfoUtils.getscreenWidth().toString()

        op["height"] = DeviceInfoUtils.getscreenHeight().toString()
        addDeviceInfo(op, deviceHash)

    }

    /**
     * Returns at once whenever lastpos is 1, whatever position is asked for; otherwise it moves
     * the pager only after onViewCreated has bound it. Example: with lastpos 0, selectTab(1) shows
     * page 1, and the page listener then sets lastpos to 1.
     */
    fun selectTab(position: Int) {

        if (lastpos == 1) {
            return
        }
        if (::viewPage.isInitialized) {
            viewPage.setCurrentItem(position, false)
        }

    }

    companion object {
        /**
         * Lives in the companion, so one value is shared by every instance in the process; it is
         * written by setVPCurrentItem and the page listener.
         */
        var selectChannleId: String? = ""
    }


}
