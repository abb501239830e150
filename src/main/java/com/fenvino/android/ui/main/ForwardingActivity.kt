/*
 * Lets the user forward a feed item with an added comment. onCreate binds the views and then reads
 * the item's ids and preview text from the launching intent. The forward button posts those ids
 * and the typed text to the dynamic-forward endpoint. The call runs on the io scheduler and
 * replies on the main thread. There TokenManager.dealStatus either reports success, which shows a
 * toast and closes the screen, or asks for a retry through onRequest, which resends the stored
 * text.
 */
package com.fenvino.android.ui.main

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.data.source.http.service.CommentApi
import com.fenvino.android.qiyin.R
import com.fenvino.android.utils.TokenManager
import com.fenvino.android.video.utils.DensityUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.ToastUtils

import qiu.niorgai.StatusBarCompat

/**
 * The fields below are filled from the launching intent in intent() and read when the forward
 * request is built, so a missing extra stays null in the request.
 */
class ForwardingActivity : AppCompatActivity(), View.OnClickListener {
     lateinit var back: RelativeLayout
    var forwardDynamicId: String? = null
    var channelId: String? = null
    var firstDynamicId: String?=null
    var firstUserId: String? = null
    /**
     * Holds the last text typed, so the retry callback in forwrading can resend exactly what the
     * user entered.
     */
    var zfContent: String? = null

    lateinit var tvName:TextView
    lateinit var tvContent:TextView
    lateinit var ivCover:ImageView
    lateinit var edit:EditText
    lateinit var send:Button


    /**
     * These start as "" and "0", but intent() overwrites both with getStringExtra, so they become
     * null when the caller leaves those extras out.
     */
    var dynamicType: String? = ""

    var forwardSite: String? = "0"

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> finish()
            R.id.btnForward -> {
                // Input that StringUtils.isEmpty rejects sends nothing and gives no feedback.
                zfContent = edit.text.toString()
                if (!StringUtils.isEmpty(zfContent)) {
                    forwrading(zfContent!!)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forwarding);
        // Sets a white status bar and switches it to the light style, which uses dark icons.
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.white))
        StatusBarCompat.changeToLightStatusBar(this)


        // initView must run first, because intent() writes into tvName, tvContent and ivCover,
        // which are lateinit and throw until they are bound.
        initView()
        intent()

    }

    private fun forwrading(string: String) {
        // getBaseData returns the base parameter map for this service name. The entries below add
        // this forward's ids, site, channel and the user's text.
        val hashmap = RetrofitClient.getBaseData(HashMap<String, String>(), "fenvino_service_pass_dynamic_forward")
        hashmap.put("forwardDynamicId", forwardDynamicId)
        hashmap.put("dynamicType", dynamicType)

        hashmap.put("forwardSite", forwardSite)
        hashmap.put("channelId", channelId)
        hashmap.put("content", string)
        hashmap.put("firstDynamicId", forwardDynamicId)
        hashmap.put("firstUserId", firstUserId)

        // Subscribes on Schedulers.io and observes on the main thread, so the callbacks can show
        // toasts and call finish.
        RetrofitClient.getInstance().create(CommentApi::class.java)
            .fenvino_service_pass_dynamic_forward(hashmap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                Observer<MbaseResponse<Any>> {
                override fun onComplete() {
                }

                override fun onNext(data: MbaseResponse<Any>) {

                    // dealStatus decides from the response. onSuccess ends the screen, and
                    // onRequest calls forwrading again with zfContent, so a retry sends the same
                    // text.
                    TokenManager.dealStatus(data, this@ForwardingActivity, object : RequestCallback {
                        override fun onRequest() {
                            if (zfContent != null) {
                                forwrading(zfContent!!)
                            }
                        }

                        override fun onSuccess() {

                            ToastUtils.showShort("转发成功")
                            finish()
                        }

                    })
                }

                override fun onSubscribe(d: Disposable) {

                }

                // A failed call only shows a toast and the screen stays open, so the user can
                // press forward again.
                override fun onError(e: Throwable) {
                    ToastUtils.showShort("转发失败")
                }
            })
    }

    private fun initView() {
        back = findViewById(R.id.back)
        tvName = findViewById(R.id.name)
        tvContent = findViewById(R.id.content)
        ivCover = findViewById(R.id.ivCover)
        edit = findViewById(R.id.edit)
        send = findViewById(R.id.btnForward)

        back.setOnClickListener(this)
        send.setOnClickListener(this)
    }

    /**
     * The `intent` used inside refers to the Activity's launching Intent property, not to this
     * method.
     */
    private fun intent() {
        forwardDynamicId = intent.getStringExtra("dynamicId")
        channelId = intent.getStringExtra("channelId")
        forwardSite = intent.getStringExtra("forwardSite")
        dynamicType = intent.getStringExtra("dynamicType")
        firstUserId =intent.getStringExtra("firstUserId")
        val coverUrl = intent.getStringExtra("coverUrl")
        val nameStr = intent.getStringExtra("name")
        val contentStr = intent.getStringExtra("content")



        val with = Glide.with(applicationContext)
        // The cover address is a fixed media base path followed by coverUrl. A null coverUrl is
        // written into the path as the text "null".
        val load = with.load("https://media.example/v1/AUTH_ACCOUNT_ID/$coverUrl")
        // CenterCrop runs before the rounded corners, so the 4dp radius (converted to pixels by
        // DensityUtils) is cut on the cropped image, on all four corners.
        val transform = load.transform(
            CenterCrop(),
            RoundedCornersTransformation(
                DensityUtils.dp2px(applicationContext, 4f), 0,
                RoundedCornersTransformation.CornerType.ALL
            )
        )
        val error = transform.error(R.drawable.yuanjiao_4_gray_all)
        error.into(ivCover)


        // The name gets an @ prefix and the content a # prefix. Each keeps its layout default when
        // its extra is absent.
        if (nameStr != null) {
            tvName.text = "@${nameStr}"
        }
        if (contentStr != null) {
            tvContent.text = "#${contentStr}"
        }
    }
}
