/*
 * Runs a login screen with two paths: carrier one-tap login through GenAuthnHelper, and phone
 * number plus SMS code. onCreate hides the manual form, reads the carrier app id and key, and
 * requests the agreement config. When TokenManager reports success, that response sets agreement
 * names and URLs, then builds the one-tap page theme and calls loginAuth; errors and failed
 * one-tap attempts reveal the manual form instead. Both paths end in dealafterlogin, which stores
 * session data, posts an ACTION_LOGIN RxBus event, sets the result or routes onward, and finishes.
 * Two LoadingDialogs are kept: one for this activity, one for the auth page's context.
 */
package com.fenvino.android.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.cmic.gen.sdk.auth.GenAuthnHelper
import com.cmic.gen.sdk.auth.GenTokenListener
import com.cmic.gen.sdk.view.GenAuthThemeConfig
import com.cmic.gen.sdk.view.GenLoginClickListener
import com.fenvino.android.data.LoginData
import com.fenvino.android.data.event.RxEvent
import com.fenvino.android.data.source.http.service.AgreementApi
import com.fenvino.android.data.source.http.service.TokenService
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.dialog.CommonDialog
import com.fenvino.android.dialog.LoadingDialog
import com.fenvino.android.entity.CopyrightEntity
import com.fenvino.android.entity.LoginRegistereNEITY
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.main.WebViewActivity
import com.fenvino.android.utils.AppConstants
import com.fenvino.android.utils.KeyboardUtils
import com.fenvino.android.utils.NavigationUtils
import com.fenvino.android.utils.PlaceholderUtils
import com.fenvino.android.utils.TokenManager

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import me.fenvino.android.bus.RxBus
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.AppConfig
import me.fenvino.android.utils.AppUtils as AppContextHolder
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.SharedPrefs
import me.fenvino.android.utils.ToastUtils
import me.fenvino.android.utils.config.AppConstants as SessionInfo

import org.json.JSONObject

import qiu.niorgai.StatusBarCompat

class MLoginActivity : AppCompatActivity(), View.OnClickListener {

    private var serviceAgreementView: TextView? = null
    private var privacyAgreementView: TextView? = null
    /**
     * Status line under the form: dark text after a code is sent, red text carrying the server's
     * desc when a request is refused.
     */
    lateinit var tip: TextView
    private var loginButton: Button? = null
    private var btn_code: Button? = null
    private var edit_phone_close: ImageView? = null
    private var edit_code_close: ImageView? = null
    private var edit_code: EditText? = null
    private var edit_phone: EditText? = null
    /**
     * Set by the two text watchers; the login button is enabled only while both this and codeValid
     * are true.
     */
    private var phoneValid = false
    private var codeValid = false
    private var jumpcmcc: TextView? = null
    private var checkBox: CheckBox? = null
    /**
     * Assigned in onCreate before any request that uses it.
     */
    lateinit var service: TokenService
    private var close: ImageView? = null
    /**
     * A getter, so it reads authHelper on each access and does not depend on the order in which
     * fields are initialized.
     */
    val helper: GenAuthnHelper
        get() = authHelper

    /**
     * Shared success path for SMS login and one-tap login. bodyData may be null: then no token,
     * user id or password is stored, but IS_LOGIN, the RxBus event, the result handling and finish
     * still run.
     */
    private fun dealafterlogin(bodyData: LoginRegistereNEITY?) {

        if (bodyData != null && bodyData.token != null) {
            SessionInfo.token = bodyData.token
        }
        if (bodyData != null) {
            bodyData.userId?.let {
                // Marks a user change when the returned id differs from the stored one, e.g.
                // stored "42" and returned "57". A matching id leaves the flag as it was, because
                // only the needBack branch below clears it.
                if (it != SharedPrefs.getInstance().getString("userId")) {
                    AppConstants.userChanged = true
                }
                SharedPrefs.getInstance().put("userId", it)
                SessionInfo.userId = it
            }

        }
        RetrofitClient.setNewToken()
        if (bodyData != null) {
            bodyData.imPwd?.let { SharedPrefs.getInstance().put("IM_PWD", it) }
        }
        if (bodyData != null) {
            bodyData.token?.let { SharedPrefs.getInstance().put("token", it) }
        }
        if (bodyData != null && bodyData.phoneNumber != null) {
            SharedPrefs.getInstance().put("PhoneNumber", bodyData.phoneNumber)
        }
        // Set to true whatever the body contained.
        SharedPrefs.getInstance().put("IS_LOGIN", true)
        val loginData = LoginData()
        loginData.setIslogin(true)
        val rxEvent: RxEvent = RxEvent("ACTION_LOGIN", loginData as Any)
        RxBus.getDefault().post(rxEvent)
        // Tells onDestroy that login finished, so it skips setResultMy.
        loginState = 0

        // needBack comes from the "needback" extra and is null when the extra is absent; only "1"
        // returns RESULT_OK to the caller instead of routing onward.
        if (needBack == "1") {
            setResult(Activity.RESULT_OK)
            AppConstants.userChanged = false
        } else {
            if (bodyData != null) {
                // Only status "0" opens a further screen; any other status just finishes. The
                // first target is named by a string, so a wrong class name fails only at
                // startActivity.
                when (bodyData.status) {

                    "0"
                    -> {
                        if (AppConfig.isZxqx()) {
                            startActivity(Intent().setClassName(this, "com.fenvino.android.ui.login.FirstSelectChannelActivity"))
                        } else
                            NavigationUtils.go2collegeDisplay(
                                this,
                                "register"
                            )

                    }

                }
            }
        }
        // Closes the carrier auth page as well, so neither screen stays open after login.
        authHelper?.quitAuthActivity()
        finish()
    }


    //让验证码输入框获取焦点并弹出软键盘
    private fun editCodeShowKeyBodrd() {
        // Called only after the server accepts the SMS request; ALWAYS_VISIBLE asks the window to
        // keep the keyboard shown.
        edit_code!!.setFocusable(true)
        edit_code!!.setFocusableInTouchMode(true)
        edit_code!!.requestFocus()
        getWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        )
    }

    /**
     * Root of the manual form. It is hidden in onCreate and shown when the agreement request
     * errors, one-tap login fails, or the user picks phone login on the auth page.
     */
    private lateinit var parent: ConstraintLayout


    private val authHelper = GenAuthnHelper.getInstance(AppContextHolder.getContext())

    /**
     * Loads the agreement config. On success it first applies the agreements, then opens the
     * one-tap page. onRequest issues the same request again. An error hides the loading dialog and
     * shows the manual form, so the one-tap page is never built.
     */
    private fun getCopyright() {
        val hashMap: HashMap<String, String> = HashMap()
        val bodyData: MutableMap<String, String> =
            RetrofitClient.getBaseData(hashMap, "fenvino_else_other_getCopyrightAgreementConfig")
        RetrofitClient.getInstance().create(AgreementApi::class.java)
            .fenvino_else_other_getCopyrightAgreementConfig(bodyData)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<CopyrightEntity, MRequest>() {

                override fun onNext(bodyData: MbaseResponse<CopyrightEntity>) {
                    super.onNext(bodyData)
                    TokenManager.dealStatus(bodyData, this@MLoginActivity, object :
                        RequestCallback {
                        override fun onSuccess() {
                            dealCopyright(bodyData)
                            registercmcc()
                        }

                        override fun onRequest() {
                            getCopyright()

                        }
                    })
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissLoading()
                    parent.visibility = View.VISIBLE
                }

                override fun onType(): MRequest {
                    return MRequest("fenvino_else_other_getCopyrightAgreementConfig")
                }
            })
    }

    /**
     * Applies the server's agreements only when the list has exactly two entries: index 0 is the
     * service agreement and index 1 the privacy one. A list of 1 or 3 entries keeps the current
     * names and URLs.
     */
    private fun dealCopyright(bodyData: MbaseResponse<CopyrightEntity>) {
        bodyData.data?.let {
            it.agreementList?.let{
                if (  it.size > 0 && it.size == 2) {
                    serviceAgreementName = it.get(0).agreementName
                    serviceAgreementUrl = it.get(0).agreementUrl
                    privacyAgreementName = it.get(1).agreementName
                    privacyAgreementUrl = it.get(1).agreementUrl
                }
            }

        }
    }


    /**
     * Reads the carrier credentials from placeholders. Double quotes are stripped from the app id.
     * A null or empty value keeps whatever AppConstants already held, and the logs mask the key.
     */
    private fun getYidongAppIdAndKey() {
        var appid = PlaceholderUtils.getActivityPlaceHolder(this, "myl_yidong_appid")
        var appkey = PlaceholderUtils.getActivityPlaceHolder(this, "myl_yidong_appkey")
        LogUtils.e("appid=" + appid + ",appkey=***")
        if (null != appid && appid.isNotEmpty()) {
            AppConstants.cmccAppId = appid.replace("\"", "")
        }
        if (null != appkey && appkey.isNotEmpty()) {
            AppConstants.cmccAppKey = appkey
        }
        LogUtils.e("appid2=" + AppConstants.cmccAppId + ",appkey=***")

    }

    /**
     * Requests an SMS code for the typed number. The loading dialog closes on completion or error.
     */
    private fun getsmscode() {

        showLoading()
        val hashMap: HashMap<String, String> = HashMap()
        val maunlReqData: MutableMap<String, String> =
            RetrofitClient.getBaseData(hashMap, "fenvino_public_account_code")
        maunlReqData.put("phoneNumber", edit_phone?.getText().toString())

        service.fenvino_public_account_code(maunlReqData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<MbaseResponse<Any>> {


                override fun onError(e: Throwable) {
                    LogUtils.d(e.message)
                    ToastUtils.showToastText("网络坏境不佳\n 请检查网络坏境")
                    dismissLoading()
                }

                override fun onComplete() {
                    dismissLoading()
                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: MbaseResponse<Any>) {
                    // On status "0", focuses the code field, starts the 60 s resend countdown and
                    // shows a dark tip; otherwise the server's desc is shown in red.
                    if (t.status == "0") {
                        editCodeShowKeyBodrd()
                        timer.start()
                        tip.text = "验证码已发送，请耐心等待"
                        tip.setTextColor(Color.parseColor("#1A1A1A"))
                    } else {
                        tip.text = t.desc
                        tip.setTextColor(Color.parseColor("#ED0000"))
                    }
                }
            })

    }

    /**
     * Finds the views and routes their clicks to onClick. The text watchers keep phoneValid,
     * codeValid and the login button state in step.
     */
    private fun initview() {
        parent = findViewById(R.id.parent)
        tip = findViewById(R.id.tip)
        jumpcmcc = findViewById(R.id.jumpcmcc)
        jumpcmcc?.setOnClickListener(this)

        serviceAgreementView = findViewById(R.id.Serviceagreement)
        serviceAgreementView?.setOnClickListener(this)
        privacyAgreementView = findViewById(R.id.Privacyagreement)
        privacyAgreementView?.setOnClickListener(this)
        loginButton = findViewById(R.id.login)
        loginButton?.setOnClickListener(this)
        btn_code = findViewById(R.id.btn_code)
        btn_code?.setOnClickListener(this)
        edit_phone_close = findViewById(R.id.edit_phone_close)
        edit_code_close = findViewById(R.id.edit_code_close)
        close = findViewById(R.id.close)
        close?.setOnClickListener(this)
        edit_phone_close?.setOnClickListener(this)
        edit_code_close?.setOnClickListener(this)
        edit_code = findViewById(R.id.edit_code)

        edit_phone = findViewById(R.id.edit_phone)
        checkBox = findViewById(R.id.checkbox)
        edit_phone?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Counts the trimmed length, so "13800000000 " with a trailing space is still
                // valid here; 11 characters pass and 10 fail.
                if (s.trim().length == 11) {
                    phoneValid = true
                    edit_phone_close?.visibility = View.VISIBLE
                } else {
                    phoneValid = false
                    edit_phone_close?.visibility = View.GONE
                    loginButton?.isClickable = false
                    loginButton?.isEnabled = false
                }
                if (codeValid && phoneValid) {
                    loginButton?.isClickable = true
                    loginButton?.isEnabled = true
                    loginButton?.setTextColor(
                        ContextCompat.getColor(
                            this@MLoginActivity,
                            R.color.white
                        )
                    )
                } else {
                    loginButton?.isClickable = false
                    loginButton?.isEnabled = false
                    loginButton?.setTextColor(
                        ContextCompat.getColor(
                            this@MLoginActivity,
                            R.color.textColor
                        )
                    )
                }

            }
        })

        edit_code?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // A single character is enough to enable the button here, though onClick still
                // rejects codes shorter than two characters.
                if (s.length > 0) {
                    codeValid = true
                    edit_code_close?.visibility = View.VISIBLE
                } else {
                    codeValid = false
                    edit_code_close?.visibility = View.GONE
                }
                if (codeValid && phoneValid) {
                    loginButton?.isClickable = true
                    loginButton?.isEnabled = true
                    loginButton?.setTextColor(
                        ContextCompat.getColor(
                            this@MLoginActivity,
                            R.color.white
                        )
                    )
                } else {
                    loginButton?.isClickable = false
                    loginButton?.isEnabled = false
                    loginButton?.setTextColor(
                        ContextCompat.getColor(
                            this@MLoginActivity,
                            R.color.textColor
                        )
                    )
                }
            }
        })

        // The checkbox state is read only through isChecked when login is pressed.
        checkBox?.setOnCheckedChangeListener(NoOpCheckedListener)

        //设置登录页面图标
        changeIcon(parent)
        // SoftInputHeightListener stores each positive keyboard height it receives.
        KeyboardUtils.registerSoftInputChangedListener(
            this.getWindow(),
            SoftInputHeightListener
        )
    }

    /**
     * Starts the carrier login with the theme that registercmcc set. The trailing 99 is passed to
     * loginAuth unchanged. Result "103000" hands the token to onkeylogin. Any other code dismisses
     * the login dialog and reveals the manual form, and it toasts only when showCmccToast is set
     * and the code is neither "200020" nor "200010".
     */
    private fun jumpcmccact() {
        authHelper.loginAuth(
            AppConstants.cmccAppId,
            AppConstants.cmccAppKey,
            object : GenTokenListener {
                override fun onGetTokenComplete(code: Int, result: JSONObject) {
                    LogUtils.d("yijian=" + result.optString("resultCode"))
                    this@MLoginActivity.dismissLoading()
                    if (result.getString("resultCode") == "103000") {
                        onkeylogin(result.getString("token"))
                    } else { //获取token失败

                        loginLoadingDismiss()

                        if (!(result.getString("resultCode") == "200020" || result.get("resultCode") == "200010")) {
                            // Cleared after one toast. The automatic attempt from registercmcc
                            // runs with the flag false, so only taps on jumpcmcc can toast.
                            if (showCmccToast) {
                                ToastUtils.showToastText("请插入卡、开启数据网络并重试")
                                showCmccToast = false
                            }

                        }
                        parent.visibility = View.VISIBLE


                    }
                }
            },
            99
        )
    }

    /**
     * Exchanges the carrier token for a session through signIn. The login dialog is dismissed on
     * both response and error, and a non-"0" status toasts the server's desc.
     */
    private fun onkeylogin(toLong: String) {

        val hashMap: HashMap<String, String> = HashMap()
        val maunlReqData: MutableMap<String, String> =
            RetrofitClient.getBaseData(hashMap, "fenvino_public_account_signIn")
        maunlReqData.put("token", toLong)
        service.fenvino_public_account_signIn(maunlReqData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<MbaseResponse<LoginRegistereNEITY>> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {}
                override fun onNext(response: MbaseResponse<LoginRegistereNEITY>) {
                    loginLoadingDismiss()
                    if (response.status == "0") {
                        dealafterlogin(response.data)
                    } else ToastUtils.showToastText(response.desc)
                }

                override fun onError(e: Throwable) {
                    loginLoadingDismiss()
                    LogUtils.d(e.message)
                    ToastUtils.showToastText("网络坏境不佳\n请检查网络坏境")
                }
            })
    }

    /**
     * 60 000 ms countdown with 1 000 ms ticks. The label shows whole seconds left, e.g. 59 500 ms
     * gives "59s". The button is disabled on every tick and enabled again in onFinish. onDestroy
     * cancels it.
     */
    var timer: CountDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            btn_code?.isClickable = false
            btn_code?.isEnabled = false
            btn_code?.setText("重新获取 " + millisUntilFinished / 1000 + "s")
        }

        override fun onFinish() {
            btn_code?.setText("获取验证码")
            btn_code?.isClickable = true
            btn_code?.isEnabled = true
        }
    }

    /**
     * Allows at most one failure toast per jumpcmcc tap.
     */
    private var showCmccToast: Boolean = false

    //一键登录页面
    private fun registercmcc() {
        // Inflates the custom content for the carrier auth page; changeIcon needs it to contain
        // the same icon ids as the form.
        val view: View = layoutInflater.inflate(R.layout.cmcc_register_layout, null)
        changeIcon(view)
        val builder =
            GenAuthThemeConfig.Builder()
        builder.setAuthContentView(view).setStatusBar(
            application.resources.getColor(R.color.gray_login), true
        )

        // The agreement URLs used below are read now. In the success path dealCopyright has
        // already run, so the server's URLs win when it sent exactly two.
        builder.setNumberSize(23, false)
            .setNumberColor(Color.BLACK)
            .setNumFieldOffsetY(285)
            .setLogBtnImgPath("btn_login_new")
            .setLogBtnText("一键登录", Color.WHITE, 15, false)
            .setLogBtnMargin(33, 33)
            .setLogBtnOffsetY(340)
            .setLogBtn(700, 41)
            .setLogBtnClickListener(object : GenLoginClickListener {

                override fun onLoginClickStart(context: Context?, result: JSONObject?) {
                    // Shows the login dialog on the auth page's context; onkeylogin or the failure
                    // branch of jumpcmccact dismisses it. Throws if the SDK passes a null context.
                    loginLoading(context!!)

                }

                override fun onLoginClickComplete(context: Context?, result: JSONObject?) {
                }

            }).setWebDomStorage(true)
            .setCheckTipText("是否已阅读和通过相关用户协议？")
            .setCheckBoxImgPath("check", "uncheck", 15, 15)
            .setPrivacyState(false)
            .setPrivacyAlignment(
                "我已阅读并同意服务协议 隐私政策\n" + "\$\$运营商条款\$\$",
                "服务协议",
                serviceAgreementUrl,
                "隐私政策",
                privacyAgreementUrl,
                "",
                "",
                "",
                ""
            )
            .setPrivacyText(11, application.resources.getColor(R.color.pink_myl), -0xe6e7eb, true, false)
            .setPrivacyAlertView(true)
            .setClauseColor(application.resources.getColor(R.color.pink_myl), -0xe6e7eb)
            .setPrivacyOffsetY(410)
            .setPrivacyMargin(40, 40)
            .setNavColor(application.resources.getColor(R.color.gray_login))
            .setNavTextColor(application.resources.getColor(R.color.black))
        // The theme is set before jumpcmccact, so the loginAuth call that follows uses this page.
        helper.setAuthThemeConfig(builder.build())
        jumpcmccact()

        //设置点击事件
        val close = view.findViewById<ImageView>(R.id.close)
        val wx = view.findViewById<ImageView>(R.id.wx)
        val phone = view.findViewById<ImageView>(R.id.phone)
        val listener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                // wx only toasts. phone reveals the manual form and closes the auth page while
                // this activity stays. Any other id, here close, dismisses the login dialog and
                // finishes both screens.
                when (v!!.getId()) {
                    R.id.wx -> ToastUtils.showToastText("暂未实现")
                    R.id.phone -> {
                        parent.visibility = View.VISIBLE
                        helper.quitAuthActivity()
                    }
                    else -> {
                        loginLoadingDismiss()
                        finish()
                        helper.quitAuthActivity()
                    }
                }
            }
        }
        wx.setOnClickListener(listener)
        phone.setOnClickListener(listener)
        close.setOnClickListener(listener)
    }

    /**
     * Submits phone and code as typed. Status "0" goes to dealafterlogin; otherwise the desc is
     * shown in red. The loading dialog closes on completion or error.
     */
    private fun tologin() {

        showLoading()
        val hashMap: HashMap<String, String> = HashMap()
        val maunlReqData: MutableMap<String, String> =
            RetrofitClient.getBaseData(hashMap, "fenvino_public_account_login")
        maunlReqData.put("phoneNumber", (edit_phone?.text).toString())
        maunlReqData.put("phoneCode", (edit_code?.text).toString())

        service.fenvino_public_account_login(maunlReqData).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<MbaseResponse<LoginRegistereNEITY>> {
                override fun onComplete() {
                    dismissLoading()
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: MbaseResponse<LoginRegistereNEITY>) {
                    if (t.status == "0") {
                        dealafterlogin(t.data)
                    } else {
                        tip.text = t.desc
                        tip.setTextColor(Color.parseColor("#ED0000"))
                    }
                }

                override fun onError(e: Throwable) {
                    LogUtils.d(e.message)
                    ToastUtils.showToastText("网络坏境不佳\n 请检查网络坏境")
                    dismissLoading()
                }
            })
    }

    private var needBack: String? = ""
    /**
     * initview must run before parent is used, because parent is lateinit and accessing it earlier
     * throws. service must be created before getCopyright's callbacks can start a login.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_m_login)
        needBack = intent.getStringExtra("needback")
        StatusBarCompat.setStatusBarColor(
            this,
            this.resources.getColor(R.color.gray_login)
        )
        StatusBarCompat.changeToLightStatusBar(this)//文字变成黑色
        service = RetrofitClient.getInstance().create(
            TokenService::class.java
        )
        initview()
        // The form stays hidden until one-tap login fails or is declined.
        parent.visibility = View.GONE
        getYidongAppIdAndKey()
        getCopyright()

        showLoading()
        // These defaults are assigned after getCopyright starts but before its main-thread
        // response can arrive, so dealCopyright's values still replace them.
        serviceAgreementUrl = AppConfig.getAgreementService()
        privacyAgreementUrl = AppConfig.getAgreementPrivacy()
    }

    /**
     * -1 until dealafterlogin sets 0.
     */
    private var loginState = -1

    /**
     * When login did not finish, setResultMy runs; it ignores both arguments and always sets
     * RESULT_OK.
     */
    override fun onDestroy() {
        if (loginState != 0) {
            setResultMy(0, "")
        }
        super.onDestroy()
        dismissLoading()
        timer.cancel()
    }

    fun setResultMy(code: Int, des: String) {
        setResult(Activity.RESULT_OK)
    }

    /**
     * The names change only through dealCopyright. The URLs are replaced in onCreate from
     * AppConfig and again by dealCopyright.
     */
    private var serviceAgreementName: String = "服务协议"
    private var serviceAgreementUrl: String = "http://www.agreements.example/m/agreement/service"
    private var privacyAgreementName: String = "隐私协议"
    private var privacyAgreementUrl: String = "http://www.agreements.example/m/agreement/privacy"

    private var loadingDialog: LoadingDialog? = null
    private var loginLoadingDialog: LoadingDialog? = null

    /**
     * Created once on first use and reused; dismissLoading does nothing if it was never created.
     */
    fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog!!.show()
    }

    fun dismissLoading() {
        loadingDialog?.dismisss()
    }

    /**
     * Created with the context given, usually the auth page, and reused until it is dismissed.
     */
    fun loginLoading(context: Context) {
        if (loginLoadingDialog == null) {
            loginLoadingDialog = LoadingDialog(context)
        }
        loginLoadingDialog!!.show()
    }

    /**
     * Clearing the reference makes the next loginLoading build a new dialog with whatever context
     * it is then given.
     */
    fun loginLoadingDismiss() {
        loginLoadingDialog?.dismisss()
        loginLoadingDialog = null
    }

    /**
     * Used for both the manual form and the auth page view, so each must contain R.id.img and
     * R.id.img_qiyin; a missing id gives null and throws on the visibility assignment. INVISIBLE
     * keeps the hidden icon's space, so the layout does not shift.
     */
    fun changeIcon(view: View) {
        val myl = view.findViewById<ImageView>(R.id.img)
        val qiyin = view.findViewById<ImageView>(R.id.img_qiyin)
        if (AppConfig.loginIconVisiable()) {
            myl.visibility = View.VISIBLE
            qiyin.visibility = View.INVISIBLE
        } else {
            myl.visibility = View.INVISIBLE
            qiyin.visibility = View.VISIBLE
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.edit_phone_close -> {
                edit_phone!!.setText("")
                edit_phone_close!!.visibility = View.GONE
            }

            R.id.edit_code_close -> {
                edit_code!!.setText("")
                edit_code_close!!.visibility = View.GONE

            }

            R.id.close -> {
                finish()
            }

            R.id.btn_code -> {
                // Checks the raw length, not the trimmed one, so "13800000000 " (12 characters)
                // gets the toast even though the text watcher accepted it.
                if ((edit_phone?.text).toString().length == 11)
                    getsmscode()
                else ToastUtils.showToastText("请输入正确手机号")
            }

            R.id.login -> {
                // Login needs at least 11 phone characters and at least 2 code characters.
                if ((edit_phone?.text).toString().length < 11) {
                    ToastUtils.showToastText("请检查号码格式是否正确")
                    return
                }
                if ((edit_code?.text).toString().length < 2) {
                    ToastUtils.showToastText("请检查验证码格式是否正确")
                    return
                }

                // When the agreement box is unchecked, the dialog only offers dismissal and no
                // login starts; the user must check the box and tap again.
                if (!checkBox!!.isChecked) {
                    val commonDialog = CommonDialog(this)
                    commonDialog.setContentStr("请阅读并同意<服务协议>和<隐私协议>后进行登录")
                    commonDialog.setCancleStr("拒绝")
                    commonDialog.setOnClickListener(DialogDismissListener())
                    commonDialog.show()
                    return
                }

                tologin()
            }
            // If getCopyright failed, registercmcc never ran, so this login runs without the theme
            // from registercmcc.
            R.id.jumpcmcc -> {
                showLoading()
                showCmccToast = true
                jumpcmccact()

            }

            // Both agreement links open WebViewActivity with "url" and "title" extras taken from
            // the current fields.
            R.id.Serviceagreement -> {
                startActivity(Intent(this, WebViewActivity::class.java).apply {
                    putExtra("url", serviceAgreementUrl)
                    putExtra("title", serviceAgreementName)
                })
            }
            R.id.Privacyagreement -> {
                startActivity(Intent(this, WebViewActivity::class.java).apply {
                    putExtra("url", privacyAgreementUrl)
                    putExtra("title", privacyAgreementName)
                })
            }
        }
    }
}
