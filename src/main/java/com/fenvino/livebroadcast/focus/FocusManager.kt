/*
 * Sends follow and unfollow requests for a followId and reports the outcome to a FocusListener on
 * the main thread. Each public method builds a parameter map with RetrofitClient.getBaseData,
 * calls the matching CommentApi endpoint on the io scheduler and subscribes an inner observer.
 * That observer passes each response to TokenManager.dealStatus along with an inner callback,
 * which can either reissue the same request with the same arguments or report success.
 */
package com.fenvino.livebroadcast.focus

import android.content.Context
import com.fenvino.android.data.source.http.service.CommentApi
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.utils.TokenManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient

class FocusManager {

    /**
     * 添加关注
     */
    fun addFocus(context: Context, followId: String?, l: FocusListener) {
        // The endpoint name passed here also appears in the observer's onType, so the two strings
        // must change together.
        val map = RetrofitClient.getBaseData(HashMap<String, String>(), "fenvino_pass_relation_add")
        map["followId"] = followId

        RetrofitClient.getInstance()
                .create(CommentApi::class.java)
                .fenvino_pass_relation_add(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FocusAddObserver(l, context, followId))
    }

    /**
     * Declared inner so that its nested callback can call addFocus on the same FocusManager.
     */
    inner class FocusAddObserver(private val l: FocusListener, private val context: Context, private val followId: String?) : MylObserver<Any, MRequest>() {
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onNext(res: MbaseResponse<Any>) {
            super.onNext(res)
            // dealStatus gets a new callback for every response; apart from that call, a status
            // equal to "1" is reported as an error carrying res.desc.
            TokenManager.dealStatus(res, context, FocusAddCallback())
            if ("1" == res.status) {
                l?.onError(res.desc)
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // The exception message can be null, which the listener's String? parameter allows.
            l?.onError(e.message)
        }

        override fun onComplete() {
            super.onComplete()
        }

        override fun onType(): MRequest {
            return MRequest("fenvino_pass_relation_add")
        }

        /**
         * onRequest resubscribes with a fresh FocusAddObserver and the captured context, followId
         * and listener; onSuccess only forwards to the listener.
         */
        inner class FocusAddCallback : RequestCallback {
            override fun onRequest() {
                addFocus(context, followId, l)
            }

            override fun onSuccess() {
                l?.onSuccess()
            }

        }
    }

    /**
     * 取消关注
     */
    fun cancleFocus(context: Context, followId: String?, l: FocusListener) {
        val map = RetrofitClient.getBaseData(HashMap<String, String>(), "fenvino_pass_relation_del")
        map["followId"] = followId

        RetrofitClient.getInstance()
                .create(CommentApi::class.java)
                .fenvino_pass_relation_del(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FocusCancelObserver(context,l,followId))
    }

    /**
     * Takes context before the listener, the reverse of FocusAddObserver's parameter order.
     */
    inner class FocusCancelObserver(private val context: Context, private val l: FocusListener, private val followId: String?) : MylObserver<Any, MRequest>() {
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        /**
         * Unlike FocusAddObserver.onNext, this does not call super.onNext before handling the
         * response.
         */
        override fun onNext(res: MbaseResponse<Any>) {
            TokenManager.dealStatus(res, context, FocusCancelCallback())
            if ("1" == res.status) {
                l?.onError(res.desc)
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            l?.onError(e.message)
        }

        override fun onComplete() {
            super.onComplete()
        }

        override fun onType(): MRequest {
            return MRequest("fenvino_pass_relation_del")
        }

        /**
         * Mirrors FocusAddCallback but repeats cancleFocus instead.
         */
        inner class FocusCancelCallback : RequestCallback {
            override fun onRequest() {
                cancleFocus(context, followId, l)
            }

            override fun onSuccess() {
                l?.onSuccess()
            }

        }

    }

    /**
     * Both observers and both callbacks report through this interface, and onError may receive
     * null.
     */
    interface FocusListener {
        fun onError(msg: String?)
        fun onSuccess()
    }
}
