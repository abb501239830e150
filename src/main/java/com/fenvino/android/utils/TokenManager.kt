/*
 * Decides what happens after a server reply by looking at its status string, and refreshes the
 * access token when a reply asks for it. The dealStatus overloads and dealtoken choose an action
 * for each status: run the callback, show a toast, queue the request for a token refresh, open the
 * login screen, or clear the saved login and show a dialog. Requests that need a new token enter
 * tokenDeque through pushToken, and pollToken starts getToken or getTokenF for one of them. When
 * that reply arrives, the token is stored and the other waiting callbacks are re-run. The
 * requestToken flag is the shared state that keeps pollToken from starting a second fetch while
 * one is running.
 */
package com.fenvino.android.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.fenvino.android.data.LoginData
import com.fenvino.android.data.source.http.service.TokenService
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.dialog.CommonDialog
import com.fenvino.android.dialog.SensitiveDialog
import com.fenvino.android.emoji.AutoLoginHelper
import com.fenvino.android.entity.LoginRegistereNEITY
import com.fenvino.android.entity.TokenEntity
import com.fenvino.android.entity.TokenTakeEntity
import com.fenvino.android.ui.pullplan.PlanAssistDialog
import com.fenvino.android.ui.pullplan.PlanSuccessDialog
import com.fenvino.android.ui.pullplan.PlanTipDialog
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentLinkedQueue
import me.fenvino.android.bus.RxBus
import me.fenvino.android.entity.CommandEntity
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.config.AppConstants
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.SharedPrefs
import me.fenvino.android.utils.ToastUtils

/**
 * A single shared instance, so tokenDeque and requestToken are process-wide and every screen feeds
 * the same queue.
 */
object TokenManager {

    // Requests waiting for a fresh token; handled one at a time
    var tokenDeque: ConcurrentLinkedQueue<TokenTakeEntity> = ConcurrentLinkedQueue()
    // True while a token request started by getToken is running
    var requestToken: Boolean = false


    /**
     * Fetches a new token and handles the reply by status. On "0" the caller's callback.onRequest
     * runs so it can retry its work. needLogin only decides whether status "4" opens the login
     * screen.
     */
    fun getToken(
        context: Context?,
        needback: Boolean,
        resultcode: Int,
        callback: RequestCallback,
        needLogin: Boolean
    ) {

        LogUtils.d("getToken================")
        // Set before the request is sent, so a pushToken that arrives while it runs only queues
        // its entry.
        requestToken = true
        val map =  RetrofitClient.getBaseData(hashMapOf(),"fenvino_public_account_token")
        map["token"] = AppConstants.token
        // The network call runs on the IO scheduler while the observer runs on the main thread, so
        // the token state, dialogs and activity starts below all change on the main thread.
        RetrofitClient.getInstance().create(TokenService::class.java)
            .fenvino_public_account_token(map)
         .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<MbaseResponse<TokenEntity>> {
                @Override
                override fun onNext(response: MbaseResponse<TokenEntity>) {
                    if (response.status == "0") {
                        // The new token goes into AppConstants first, then RetrofitClient is told
                        // through setNewToken and the token is saved to SharedPrefs, all before
                        // the callback retries the caller's request.
                        AppConstants.token = response.getData()?.token
                        RetrofitClient.setNewToken()
                        SharedPrefs.getInstance().put("token", response.getData()?.token)
                        callback.onRequest()
                    } else if ("4" == response.status) {
                        // With needLogin false, status "4" does nothing here apart from draining
                        // the queue below.
                        if (needLogin) {
                            gotoLogin(context, needback, resultcode, callback)
                        }
                    } else if ("5" == response.status) {
                        // The Context overload of otherLogin needs a non-null Context, so a null
                        // context skips the logged-out handling.
                        if (context != null) {

                            otherLogin(response, context, needback, resultcode)
                        }
                    }
                    // requestToken has to be cleared before pollToken, because pollToken does
                    // nothing while it is true. Passing true means the queued requests only
                    // have their callbacks run again, using the token that was just stored, instead of
                    // starting another token request. This happens after every reply, including
                    // statuses "4" and "5".
                    requestToken = false
                    pollToken(true)
                }

                @Override
                override fun onError(e: Throwable) {
                    // No reply arrived, so this caller's callback is not run. pollToken(false)
                    // takes the next queued entry and starts a fresh fetch for it.
                    requestToken = false
                    pollToken(false)
                }

                @Override
                override fun onComplete() {
                }

                @Override
                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    /**
     * Works like getToken but for a Fragment. Nothing gates the login here, so status "4" always
     * opens the login screen through the Fragment overloads.
     */
    fun getTokenF(fragment: Fragment?, needback: Boolean, resultcode: Int, callback: RequestCallback) {
        LogUtils.d("getTokenF================")
        requestToken = true
        val map =  RetrofitClient.getBaseData(hashMapOf(),"fenvino_public_account_token")
        map["token"] = AppConstants.token
        RetrofitClient.getInstance().create(TokenService::class.java)
            .fenvino_public_account_token(map)
         .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<MbaseResponse<TokenEntity>> {
                @Override
                override fun onNext(response: MbaseResponse<TokenEntity>) {
                    if (response.status == "0") {
                        AppConstants.token = response.getData()?.token
                        RetrofitClient.setNewToken()
                        SharedPrefs.getInstance().put("token", response.getData()?.token)
                        callback.onRequest()
                    } else if ("4" == response.status) {
                        gotoLogin(fragment, needback, resultcode, callback)
                    } else if ("5" == response.status) {
                        otherLogin(response, fragment, needback, resultcode)
                    }
                    requestToken = false
                    pollToken(true)
                }

                @Override
                override fun onError(e: Throwable) {
                    requestToken = false
                    pollToken(false)
                }

                @Override
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    /**
     * Falls back to AutoLoginHelper when the login activity cannot be loaded. The callback runs
     * only on success, and a failure is ignored.
     */
    fun gotoAutoLoginA(context: Context?, needback: Boolean, resultcode: Int, callback: RequestCallback?) {
        LogUtils.e("gotologin=====")
        if (context != null) {
            AutoLoginHelper().autoLogin(context, object : AutoLoginHelper.AutoLoginListener {

                override fun onFail() {
                }

                override fun onSuccess(neity: LoginRegistereNEITY?) {
                    if (callback != null) {
                        callback.onRequest()
                    }
                }
            })
        }
    }

    /**
     * Same fallback for a Fragment. It is skipped when the fragment is null or has no context,
     * which is the case when it is not attached.
     */
    fun gotoAutoLoginF(fragment: Fragment?, needback: Boolean, resultcode: Int, callback: RequestCallback?) {
        if (fragment != null && fragment.context != null) {
            AutoLoginHelper().autoLogin(fragment.context, object : AutoLoginHelper.AutoLoginListener {
                override fun onFail() {
                }

                override fun onSuccess(neity: LoginRegistereNEITY?) {
                    if (callback != null) {
                        callback.onRequest()
                    }
                }
            })
        }
    }


    /**
     * Looks up the login activity by name at run time. If the class cannot be loaded, it tries
     * auto-login instead, and the callback runs only on that path.
     */
    fun gotoLogin(context: Context?, needback: Boolean, resultcode: Int, callback: RequestCallback?) {
        LogUtils.e("gotologin=====")
        if (context != null) {
            var clazz: Class<*>? = null
            try {
                clazz = Class.forName("com.fenvino.android.ui.login.MLoginActivity")
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }

            if (clazz == null) {
                gotoAutoLoginA(context, needback, resultcode, callback)
                return
            }

            val intent = Intent(context, clazz)
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
            // not an Activity, such as the application context.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                LogUtils.e("gotologin  context set new task")
            }
            // With needback, the extra "needback" = "1" is added and the screen is started for a
            // result, so the caller's onActivityResult receives resultcode.
            if (needback) {
                intent.putExtra("needback", "1")
                (context as Activity).startActivityForResult(intent, resultcode)
            } else {
                context.startActivity(intent)
            }
        }

    }


    /**
     * Starts the login screen from the fragment, so a needback result goes to the fragment's
     * onActivityResult. No NEW_TASK flag is needed because the fragment starts it through its
     * activity.
     */
    fun gotoLogin(fragment: Fragment?, needback: Boolean, resultcode: Int, callback: RequestCallback?) {
        if (fragment != null && fragment.context != null) {
            LogUtils.e("gotologin  fragment=====")
            var clazz: Class<*>? = null
            try {
                clazz = Class.forName("com.fenvino.android.ui.login.MLoginActivity")
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
            if (clazz == null) {
                gotoAutoLoginF(fragment, needback, resultcode, callback)
                return
            }
            val intent = Intent(fragment.context, clazz)
            if (needback) {
                intent.putExtra("needback", "1")
                fragment.startActivityForResult(intent, resultcode)
            } else {
                fragment.startActivity(intent)
            }

        }
    }

    /**
     * Runs only while IS_LOGIN is true, and it sets IS_LOGIN to false itself. Example: if two
     * replies both come back with "5", the first clears the login and shows the dialog, and the
     * second sees false and does nothing.
     */
    fun otherLogin(res: MbaseResponse<*>, context: Context, needback: Boolean, resultcode: Int) {
        if (SharedPrefs.getInstance().getBoolean("IS_LOGIN")) {
            SharedPrefs.getInstance().put("PhoneNumber", "")
            SharedPrefs.getInstance().put("IS_LOGIN", false)
            // The user id is taken from the "YKUSERID" preference and saved back as "userId".
            AppConstants.userId = SharedPrefs.getInstance().getString("YKUSERID")
            SharedPrefs.getInstance().put("userId", AppConstants.userId)
            val loginData = LoginData()
            loginData.setIslogin(false)
            // Posts a LoginData with islogin false on RxBus, so subscribers can update their
            // screens.
            RxBus.getDefault().post(loginData)
            val commonDialog = CommonDialog(context)
            // The dialog's single button shows the server's desc as its message. Pressing it opens
            // the login screen with the same needback and resultcode.
            commonDialog.setOneButton(true).setContentStr(res.getDesc()).setSureStr("确定").setOnClickListener(ActivityLoginDialogListener(context, needback, resultcode))
            commonDialog.show()

        }
    }

    fun otherLogin(res: MbaseResponse<*>, fragment: Fragment?, needback: Boolean, resultcode: Int) {
        if (SharedPrefs.getInstance().getBoolean("IS_LOGIN")) {
            SharedPrefs.getInstance().put("PhoneNumber", "")
            SharedPrefs.getInstance().put("IS_LOGIN", false)

            AppConstants.userId = SharedPrefs.getInstance().getString("YKUSERID")
            SharedPrefs.getInstance().put("userId", AppConstants.userId)
            val loginData = LoginData()
            loginData.setIslogin(false)
            RxBus.getDefault().post(loginData)
            // The dialog is built on the fragment's activity, so this needs a non-null fragment.
            val mcontext = fragment!!.activity
            val commonDialog = CommonDialog(mcontext)
            commonDialog.setOneButton(true).setContentStr(res.getDesc()).setSureStr("确定").setOnClickListener(FragmentLoginDialogListener(fragment, needback, resultcode))
            commonDialog.show()
        }
    }

    // Takes the next queued request: either fetches a token for it, or, right after a
    // token request finished, only re-runs its callback and those of all others queued
    fun pollToken(callbackOnly: Boolean) {
        // A call made while a fetch is running leaves the queue alone, and that fetch's reply
        // drains it later.
        if (!requestToken) {
            // Only one entry fetches a token per call. With callbackOnly, every queued entry has
            // its callback run again.
            val entity = tokenDeque.poll()
            // An entry with a Context is handled through getToken, otherwise through its Fragment.
            // An entry with neither is removed and dropped.
            if (entity != null) {
                if (entity.getContext() != null) {
                    if (!callbackOnly) {
                        getToken(entity.getContext(), entity.isNeedback(), entity.getResultcode(), entity.getCallback(), entity.isNeedLogin())
                    } else {
                        entity.getCallback()?.onRequest()
                    }
                } else if (entity.getFragment() != null) {
                    if (!callbackOnly) {
                        getTokenF(entity.getFragment(), entity.isNeedback(), entity.getResultcode(), entity.getCallback())
                    } else {
                        entity.getCallback()?.onRequest()
                    }
                }
                // Each call removes one entry, so the recursion stops once the queue is empty.
                // Example: three entries waiting after a successful fetch have their callbacks run
                // in queue order, three levels deep.
                if (callbackOnly) {
                    pollToken(true)
                }
            }
        }
    }

    /**
     * If no fetch is running, pollToken(false) starts one for the head of the queue, which may be
     * an older entry. Otherwise this entry waits.
     */
    fun pushToken(tokenEntity: TokenTakeEntity) {
        tokenDeque.add(tokenEntity)
        pollToken(false)
    }

    /**
     * Short form that uses needback false and resultcode -99, and returns the reply's status.
     */
    fun dealStatus(res: MbaseResponse<*>, context: Context?, callback: RequestCallback): String {
        dealStatus(res, context, false, -99, callback)
        return res.getStatus()
    }
    
    /**
     * Only the first command is examined, and only the "popup" type is handled. Its popup ident
     * picks which dialog to show.
     */
    private fun dealCommand(res: MbaseResponse<*>, context: Context?) {
        if (context == null) {
            return
        }
        val commands = res.getCommands() ?: return
        if (commands.isEmpty()) {
            return
        }
        val command = commands.first() as CommandEntity
        if ("popup" == command.getCommandType()) {
            if ("assistance" == command.getCommandBody()?.getPopupIdent()) {
                val assistDialog = PlanAssistDialog(context)
                assistDialog.show()
            } else if ("assistSuccess" == command.getCommandBody()?.getPopupIdent()) {
                val successDialog = PlanSuccessDialog(context)
                successDialog.show()
            } else if ("assistRepeat" == command.getCommandBody()?.getPopupIdent()) {
                val tipDialog = PlanTipDialog(context)
                tipDialog.setType(3)
                tipDialog.show()
            } else if ("assistTaskEnd" == command.getCommandBody()?.getPopupIdent()) {
                val tipDialog = PlanTipDialog(context)
                tipDialog.setType(2)
                tipDialog.show()
            } else if ("sensitive" == (command.getCommandBody()?.getPopupIdent() ?: "")) {
                SensitiveDialog.showDialog(context)
            }
        }
    }

    /**
     * Defaults notifySuccess to false.
     */
    fun dealStatus(
        res: MbaseResponse<*>,
        context: Context?,
        needback: Boolean,
        resultcode: Int,
        callback: RequestCallback
    ) {
        dealStatus(res, context, needback, resultcode, callback, false)
    }

    /**
     * Defaults showToast to true.
     */
    fun dealStatus(
        res: MbaseResponse<*>,
        context: Context?,
        needback: Boolean,
        resultcode: Int,
        callback: RequestCallback,
        notifySuccess: Boolean
    ) {
        dealStatus(res, context, needback, resultcode, callback, notifySuccess, true)
    }

    /**
     * A null context returns "1" and does nothing else. Statuses outside "0", "1", "2", "4" and
     * "5" cause no action and are returned as they are.
     */
    fun dealStatus(
        res: MbaseResponse<*>,
        context: Context?,
        needback: Boolean,
        resultcode: Int,
        callback: RequestCallback,
        notifySuccess: Boolean,
        showToast: Boolean
    ): String {
        if (context == null) return "1"
        res.status?.let {
            when (it) {
                "0" -> {
                    // The success callback runs before dealCommand, so any command popup appears
                    // after the caller has handled the success.
                    callback.onSuccess()
                    dealCommand(res, context)
                }
                "1" -> {
                    if (showToast) {
                        ToastUtils.showToastText(res.getDesc())
                    }
                    // notifySuccess lets a caller treat status "1" as finished too, for example to
                    // end a loading state.
                    if (notifySuccess) {
                        callback.onSuccess();
                    }
                }
                "2" -> {
                    // The callback is queued rather than run now. Its onRequest runs after the
                    // token refresh, so the caller can repeat the request.
                    val tokenEntity = TokenTakeEntity()
                    tokenEntity.setContext(context)
                    tokenEntity.setNeedback(needback)
                    tokenEntity.setResultcode(resultcode)
                    tokenEntity.setCallback(callback)
                    pushToken(tokenEntity)
                }
                "4" -> {
                    gotoLogin(context, needback, resultcode, callback)
                }
                "5" -> {
                    otherLogin(res, context, needback, resultcode)
                }
            }
        }
        return res.status

    }


    /**
     * Fragment form that defaults to notifySuccess false and showToast true.
     */
    fun dealStatus(res: MbaseResponse<*>, fragment: Fragment?, needback: Boolean, resultcode: Int, callback: RequestCallback) {
        dealStatus(res, fragment, needback, resultcode, callback, false, true)
    }

    fun dealStatus(
        res: MbaseResponse<*>,
        fragment: Fragment?,
        needback: Boolean,
        resultcode: Int,
        callback: RequestCallback,
        notifySuccess: Boolean,
        showToast: Boolean
    ): String {
        // A null fragment returns "1" and does nothing else.
        if (fragment == null) return "1"
        res.status?.let {
            when (it) {
                "0" -> {
                    callback.onSuccess()
                    // fragment.context can be null for a detached fragment, and dealCommand then
                    // returns without showing anything.
                    dealCommand(res, fragment.context)
                }
                "1" -> {
                    if (showToast) {
                        ToastUtils.showToastText(res.getDesc())
                    }
                    if (notifySuccess) {
                        callback.onSuccess();
                    }
                }
                "2" -> {
                    val tokenEntity = TokenTakeEntity()
                    tokenEntity.setFragment(fragment)
                    tokenEntity.setNeedback(needback)
                    tokenEntity.setResultcode(resultcode)
                    tokenEntity.setCallback(callback)
                    pushToken(tokenEntity)
                }
                "4" -> {
                    gotoLogin(fragment, needback, resultcode, callback)
                }
                "5" -> {
                    otherLogin(res, fragment, needback, resultcode)
                }
            }
        }
        return res.status
    }

    /**
     * Token-only handling: statuses "0" and "1" do nothing here. needback is used as needLogin for
     * the queued entry and also decides whether "4" opens the login screen, which always uses
     * needback false and resultcode 100.
     */
    fun dealtoken(res: MbaseResponse<*>, context: Context, callback: RequestCallback, needback: Boolean): String {
        res.status?.let {
            when (it) {
                "2" ->
                    {
                        val tokenEntity = TokenTakeEntity()
                        tokenEntity.setContext(context)
                        tokenEntity.setNeedback(false)
                        tokenEntity.setResultcode(100)
                        tokenEntity.setCallback(callback)
                        tokenEntity.setNeedLogin(needback)
                        pushToken(tokenEntity)
                }
                "4" -> if (needback)
                    gotoLogin(context, false, 100, callback)
                "5" -> {

                    // Same once-only guard on IS_LOGIN as otherLogin. Here userId is left
                    // unchanged and LoginData is posted as constructed, without a setIslogin call.
                    if (SharedPrefs.getInstance().getBoolean("IS_LOGIN")) {
                        SharedPrefs.getInstance().put("PhoneNumber", "")
                        SharedPrefs.getInstance().put("IS_LOGIN", false)
                        val loginData = LoginData()
                        RxBus.getDefault().post(loginData)
                        val commonDialog = CommonDialog(context)
                        commonDialog.setOneButton(true).setContentStr(res.getDesc()).setSureStr(
                            "确定"
                        ).setOnClickListener(LoginDialogListener(context, callback))
                        commonDialog.show()
                    }
                }
            }
        }
        return res.status
    }

    /**
     * Dialog handler for dealtoken. Pressing sure opens the login screen with no result requested
     * and passes the callback along for the auto-login fallback. Cancel does nothing.
     */
    class LoginDialogListener(private val context: Context, private val callback: RequestCallback?) :
     CommonDialog.ClickListener {
        override fun onSure(view: View?, dialog: CommonDialog?) {
            gotoLogin(context, false, -1, callback)
            dialog!!.dismisss()
        }

        override fun onCancle(view: View?) {

        }

    }

    /**
     * Dialog handler for otherLogin with a Context. It passes a null callback, so a successful
     * auto-login fallback runs nothing afterwards.
     */
    class ActivityLoginDialogListener(
        private val context: Context,
        private val needback: Boolean,
        private val resultcode: Int
    ) :
     CommonDialog.ClickListener {
        override fun onSure(view: View?, dialog: CommonDialog?) {
            gotoLogin(context, needback, resultcode, null)
            dialog!!.dismisss()
        }

        override fun onCancle(view: View?) {

        }

    }

    /**
     * Dialog handler for otherLogin with a Fragment. The login result returns to the fragment when
     * needback is set, and no callback is passed.
     */
    class FragmentLoginDialogListener(
        private val fragment: Fragment?,
        private val needback: Boolean,
        private val resultcode: Int
    ) :
     CommonDialog.ClickListener {
        override fun onSure(view: View?, dialog: CommonDialog?) {
            gotoLogin(fragment, needback, resultcode, null)
            dialog!!.dismisss()
        }

        override fun onCancle(view: View?) {
        }
    }
}
