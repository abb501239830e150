/*
 * Lets the user change their nickname. Typing is debounced through a Timer: 1.5 s after the last
 * change, the text goes to a nickname-check endpoint, and its isRepeat answer is shown in the tip
 * view. Confirm compares the field with the NICKNAME value in SharedPrefs, and only a changed,
 * non-empty name is posted to the rename endpoint. Both requests subscribe on the io scheduler and
 * deliver results on the main thread. onCreate must bind every lateinit view and the LoadingDialog
 * before init() attaches the listeners, and onDestroy cancels any pending timer.
 */
package com.fenvino.videoid.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.fenvino.android.data.source.http.service.ApiService
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.dialog.LoadingDialog
import com.fenvino.android.entity.CheckNickNameEntity
import com.fenvino.android.utils.TokenManager
import com.fenvino.videoid.R

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.SharedPrefs
import me.fenvino.android.utils.ToastUtils

class VidNickNameActivity : AppCompatActivity(){
    lateinit var back :RelativeLayout
    lateinit var etNike :EditText
    lateinit var close : ImageView
    lateinit var tip : TextView
    lateinit var confirm : TextView
    lateinit var waitForDialog : LoadingDialog
    /**
     * A new Timer is assigned on each edit because a cancelled java.util.Timer cannot schedule
     * again; onTextChanged cancels the old one, so only the task from the latest keystroke can
     * fire.
     */
    private var timer: Timer = Timer()//计时器
    /**
     * Milliseconds of idle typing before a check request is sent.
     */
    private val inputDelay: Long = 1500//延迟

    private fun init(){
        // The stored nickname is shown as a hint, not as text, so the field starts empty and
        // pressing confirm without typing takes the empty-name branch.
        etNike.hint = SharedPrefs.getInstance().getString("NICKNAME")
        back.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        close.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                etNike.setText("")
            }
        })

        etNike.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Cancelling here drops any check still waiting from an earlier keystroke; typing
                // "a" then "b" within 1.5 s leaves only the task for "ab".
                timer.cancel()
            }

            override fun afterTextChanged(s: Editable?) {
                // Clearing the field schedules nothing, so no check runs for a blank name and the
                // previous tip text stays.
                if(s?.length!! >= 1) {
                    timer = Timer()
                    timer.schedule(object :TimerTask(){
                        override fun run() {
                            // This runs on the Timer's background thread; check() hands the
                            // request to io and observes the result on the main thread.
                            check(s.toString())
                        }

                    },inputDelay)
                }
            }
        })

        confirm.setOnClickListener{
            // With a stored "Tom" and a field holding "Tom", the unchanged message is shown and no
            // request is made.
            if(etNike.text.toString() != SharedPrefs.getInstance().getString("NICKNAME")){
                if(etNike.text.toString().length > 0){
                    upname()
                }else{
                    tip.text = "昵称不能为空"
                }
            }else {
                tip.text = "昵称未改变"
            }
        }
    }

    private fun upname(){
        // The params start from getBaseData for the rename method, then gain the key "nickName",
        // spelled differently from the "nickname" key that check() uses.
        val params = RetrofitClient.getBaseData(HashMap<String, String>(),"fenvino_public_account_nickname")
        params["nickName"] = etNike.text.toString()

        RetrofitClient.getInstance().create(ApiService::class.java).fenvino_public_account_nickname(params)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object :MylObserver<Any,MRequest>(){
                override fun onComplete() {
                    waitForDialog.dismisss()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    waitForDialog.dismisss()
                    ToastUtils.showToastText("请检查网络")
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    waitForDialog.show()
                }

                // Status "0" stores the new name locally and closes the screen. "1" shows the
                // server's desc in both the tip and a toast. "2" goes to TokenManager with upname
                // as the retry. "4" and any other value do nothing.
                override fun onNext(t: MbaseResponse<Any>) {
                    super.onNext(t)
                    waitForDialog.dismisss()
                    when(t.status){
                        "0" ->{
                            ToastUtils.showShort("更改成功")
                            // Saving before finish means the next visit's hint and the
                            // unchanged-name comparison use the name just accepted.
                            SharedPrefs.getInstance().put("NICKNAME",etNike.text.toString())
                           finish()
                        }
                        "1" ->{
                            tip.text = t.desc
                            ToastUtils.showToastText(t.desc)
                        }
                        "2" ->{
                            TokenManager.dealStatus(t,this@VidNickNameActivity,object :RequestCallback{
                                override fun onRequest() {
                                    // The retry repeats the whole call, so it re-reads the current
                                    // field text and rebuilds the params.
                                    upname()
                                }

                                override fun onSuccess() {
                                }
                            })
                        }
                        "4" ->{
                        }
                    }
                }

                override fun onType(): MRequest {
                    return MRequest("fenvino_public_account_nickname")
                }

            })
    }

    /**
     * This is called from the TimerTask with the text at scheduling time. Unlike upname, it never
     * shows the loading dialog.
     */
    fun check(s:String){
        val params = RetrofitClient.getBaseData(HashMap<String, String>(),"fenvino_public_account_checkNickname")
        params["nickname"] = s

        RetrofitClient.getInstance().create(ApiService::class.java).fenvino_public_account_checkNickname(params)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object :MylObserver<CheckNickNameEntity,MRequest>(){
                override fun onComplete() {
                    waitForDialog.dismisss()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onNext(response: MbaseResponse<CheckNickNameEntity>) {
                    super.onNext(response)
                    // The tip changes only in onSuccess; a null data, a null isRepeat or any other
                    // value leaves it as it was.
                    TokenManager.dealStatus(response,applicationContext,object :RequestCallback{
                        override fun onSuccess() {
                            when(response.data?.isRepeat){
                                 //非重复状态
                                "0" -> tip.text = "该昵称无人使用，可使用"
                                 //重复状态
                                "1" -> tip.text = "该昵称已被使用，请尝试其他昵称吧～"

                            }
                        }

                        override fun onRequest() {
                        }

                    })
                }

                override fun onType(): MRequest {
                    return MRequest("fenvino_public_account_checkNickname")
                }

            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mylvid_activity_nick_name)
        // A white status bar with dark icons, so the icons stay visible on the light background.
        qiu.niorgai.StatusBarCompat.setStatusBarColor(this,resources.getColor(R.color.white))
        qiu.niorgai.StatusBarCompat.changeToLightStatusBar(this)
        back = findViewById(R.id.back)
        etNike = findViewById(R.id.ed)
        close = findViewById(R.id.close)
        tip = findViewById(R.id.tip)
        confirm = findViewById(R.id.confirm)
        waitForDialog = LoadingDialog(this)
        init()
    }

    override fun onDestroy() {
        // Cancelling here stops a scheduled check from firing after the screen is destroyed.
        timer.cancel()
        super.onDestroy()
    }
}
