/*
 * Screen for changing the account nickname. While the user types, an availability check runs 1500
 * ms after the last edit and writes its verdict into tip. Confirm compares the text with the name
 * cached in SharedPrefs under "NICKNAME" and submits it if it differs and is non-empty. A
 * successful submit writes the new name back to that cache and closes the screen, while token and
 * login statuses go to TokenManager or the login activity. Only the submit request shows the
 * loading dialog.
 */
package com.fenvino.android.ui.main.me

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import androidx.appcompat.app.AppCompatActivity

import com.fenvino.android.qiyin.R
import com.fenvino.android.data.source.http.service.AccountApi
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.dialog.LoadingDialog
import com.fenvino.android.entity.CheckNickNameEntity
import com.fenvino.android.ui.login.MLoginActivity
import com.fenvino.android.utils.TokenManager
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_nick_name.*

import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.SharedPrefs
import me.fenvino.android.utils.ToastUtils

class NickNameAct:AppCompatActivity() {
    /**
     * Created in onCreate before init runs, because the request callbacks dismiss it.
     */
    lateinit var waitForDialog: LoadingDialog
    /**
     * A cancelled java.util.Timer throws IllegalStateException if scheduled again, so
     * afterTextChanged builds a fresh one for each edit.
     */
    private var timer = Timer()
    private val delayMillis:Long = 1500
    private fun init(){
        // The cached name appears only as a hint, so the field starts empty.
        ed.hint= SharedPrefs.getInstance().getString("NICKNAME")
        back.setOnClickListener {
            finish()
        }
        close.setOnClickListener {
            ed.setText("")
        }
        ed.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each edit cancels the pending check. Typing a, b, c within 1.5 s therefore
                // checks only "abc", 1500 ms after the last key.
                timer.cancel()
            }

            override fun afterTextChanged(s: Editable?) {
                // Check the nickname only after typing has paused for the delay
                if (s?.length!! >= 1){
                    // An emptied field schedules no check, so tip keeps the previous verdict.
                    timer = Timer()
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            // Runs on the Timer's background thread. check only starts the request
                            // there; results are observed on the main thread before tip is
                            // written.
                            check(s.toString())
                        }
                    }, delayMillis)
                }
            }
        })
        confirm.setOnClickListener {
            // With "Amy" cached: "Amy" shows 昵称未改变, an empty field shows 昵称不能为空, and "Ann" calls
            // upname. A "taken" verdict from check does not block submission.
            if (ed.text.toString()!=SharedPrefs.getInstance().getString("NICKNAME")&&ed.text.toString().length>0){
                upname()
            }else if (ed.text.toString() ==SharedPrefs.getInstance().getString("NICKNAME")){
                tip.setText("昵称未改变")
            }else{
                tip.setText("昵称不能为空")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nick_name)
        qiu.niorgai.StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.white))
        qiu.niorgai.StatusBarCompat.changeToLightStatusBar(this)
        waitForDialog = LoadingDialog(this)
        init()
    }

    override fun onDestroy() {
        // Cancels any queued check so it cannot fire after the activity is destroyed.
        timer.cancel()
        super.onDestroy()
    }

    private fun upname(){
        // The map comes from RetrofitClient.getBaseData for this method name. The new name goes
        // under "nickName", whereas check uses the lowercase key "nickname".
        val map:MutableMap<String,String> = RetrofitClient.getBaseData(HashMap<String, String>(),"fenvino_public_account_nickname")
        map["nickName"] = ed.text.toString()
        RetrofitClient.getInstance().create(
            AccountApi::class.java
        ).fenvino_public_account_nickname(map)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : MylObserver<Any?, MRequest?>() {
                override fun onType(): MRequest {
                    return MRequest("fenvino_public_account_nickname")
                }

                override fun onNext(response: MbaseResponse<Any?>) {
                    super.onNext(response)
                    waitForDialog.dismisss()
                    // Statuses: "0" success, "1" server message in tip and toast, "2" token
                    // handling, "4" login screen. Any other status only dismisses the dialog.
                    when (response.status) {
                        "0" -> {
                            ToastUtils.showShort("更改成功")
                            // The cache is updated before finish, so the hint and the confirm
                            // comparison on the next visit see the new name.
                            SharedPrefs.getInstance().put("NICKNAME",ed.text.toString())
                            finish()
                        }
                        "1" -> {
                            tip.setText(response.desc)
                            ToastUtils.showToastText(response.desc)
                        }
                        "2" -> TokenManager.dealStatus(response, this@NickNameAct, object : RequestCallback {
                            override fun onSuccess() {}
                            override fun onRequest() {
                                // When TokenManager calls onRequest, upname repeats with the text
                                // still in the field and opens a new subscription.
                                upname()
                            }
                        })
                        "4" -> startActivity(
                            Intent(
                                this@NickNameAct,
                                MLoginActivity::class.java
                            )
                        )
                    }
                }

                override fun onComplete() {
                    waitForDialog.dismisss()
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    waitForDialog.show()
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    waitForDialog.dismisss()
                    ToastUtils.showToastText(resources.getString(R.string.net_error_tip))
                }
            })
    }
    fun check(nickName:String){
        val map:MutableMap<String,String> = RetrofitClient.getBaseData(HashMap<String, String>(),"fenvino_public_account_checkNickname")
        map["nickname"] = nickName
        RetrofitClient.getInstance().create(
            AccountApi::class.java
        ).fenvino_public_account_checkNickname(map)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : MylObserver<CheckNickNameEntity?, MRequest?>() {
                override fun onType(): MRequest {
                    return MRequest("fenvino_public_account_checkNickname")
                }

                override fun onNext(response: MbaseResponse<CheckNickNameEntity?>) {
                    super.onNext(response)
                    // Verdicts are written only inside dealStatus's onSuccess. An isRepeat other
                    // than "0" or "1", or null data, leaves tip unchanged. Network errors show no
                    // toast here, unlike upname.
                    TokenManager.dealStatus(response, this@NickNameAct.applicationContext, object :
                        RequestCallback {
                        override fun onSuccess() {
                            if(response.data?.isRepeat == "0"){
                                tip.setText( "该昵称无人使用，可使用")
                            }else if(response.data?.isRepeat == "1"){
                                tip.setText( "该昵称已被使用，请尝试其他昵称吧～")
                            }
                        }

                        override fun onRequest() {}
                    })
                }

                override fun onComplete() {
                    waitForDialog.dismisss()
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                }
            })
    }
}
