/*
 * Follows or unfollows a user, identified by followId, through CommentApi, with each request on an
 * IO thread and results on the main thread. addFocus and cancleFocus build the request map and
 * subscribe an observer that keeps the listener, context and followId. The observer hands each
 * response to TokenManager.dealStatus with a callback whose onRequest issues the same call again
 * and whose onSuccess notifies the listener. Stream errors and responses with status "1" are
 * reported through FocusListener.onError. The follow and unfollow paths mirror each other,
 * differing only in the API method and the method name.
 */
package com.fenvino.android.emoji

import android.content.Context

import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.data.source.http.service.CommentApi
import com.fenvino.android.utils.TokenManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient

/**关注管理器*/
class FocusHelper {

    //添加关注
    fun addFocus(context: Context, followId: String?, listener: FocusListener) {
        val data = RetrofitClient.getBaseData(
            HashMap(),
            "fenvino_pass_relation_add"
        )
        // followId is nullable and goes into the map as given.
        data["followId"] = followId
        RetrofitClient.getInstance().create(CommentApi::class.java)
            .fenvino_pass_relation_add(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                AddFocusObserver(
                    listener, context, followId
                )
            )
    }

    /**
     * Declared inner so AddFocusCallback can call the outer addFocus to resend the request.
     */
    inner class AddFocusObserver(
        private val listener: FocusListener?,
        private val context: Context,
        private val followId: String?
    ) : MylObserver<Any?, MRequest?>() {
        override fun onComplete() {
            super.onComplete()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // Passes the throwable's message, which may be null; FocusListener.onError takes a
            // nullable String.
            listener?.onError(e.message)
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onNext(res: MbaseResponse<Any?>) {
            super.onNext(res)
            TokenManager.dealStatus(res, context, AddFocusCallback())
            // This check runs after dealStatus and separately from the callback, so a response
            // with status "1" always reaches onError with the server's desc.
            if ("1" == res.status) {
                listener?.onError(res.desc)
            }
        }

        override fun onType(): MRequest? {
            return MRequest("fenvino_pass_relation_add")
        }

        inner class AddFocusCallback : com.fenvino.android.callback.RequestCallback {
            override fun onRequest() {
                // Resending goes through addFocus, which subscribes a fresh observer with the same
                // context, followId and listener.
                addFocus(context, followId, listener!!)
            }

            override fun onSuccess() {
                listener?.onSuccess()
            }

        }


    }

    //取消关注
    fun cancleFocus(context: Context, followId: String?, listener: FocusListener) {
        val data = RetrofitClient.getBaseData(
            HashMap(),
            "fenvino_pass_relation_del"
        )
        // Same request shape as addFocus; only the method name and API call differ.
        data["followId"] = followId
        RetrofitClient.getInstance().create(CommentApi::class.java)
            .fenvino_pass_relation_del(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                CancelFocusObserver(context, listener, followId)
            )
    }

    inner class CancelFocusObserver(
        private val context: Context,
        private val listener: FocusListener?,
        private val followId: String?
    ) : MylObserver<Any?, MRequest?>() {
        override fun onComplete() {
            super.onComplete()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError(e.message)
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onNext(res: MbaseResponse<Any?>) {
            TokenManager.dealStatus(res, context,
                CancelFocusCallback()
            )
            // Same status check as in AddFocusObserver: status "1" sends the server's desc to
            // onError.
            if ("1" == res.status) {
                listener?.onError(res.desc)
            }
        }

        override fun onType(): MRequest? {
            return MRequest("fenvino_pass_relation_del")
        }

        inner class CancelFocusCallback : com.fenvino.android.callback.RequestCallback {
            override fun onRequest() {
                // Resends through cancleFocus with the captured context, followId and listener,
                // creating a new observer.
                cancleFocus(context, followId, listener!!)
            }

            override fun onSuccess() {
                listener?.onSuccess()
            }

        }


    }

    /**
     * Shared by follow and unfollow; onError gets either a throwable's message or the server's
     * desc, and either may be null.
     */
    interface FocusListener {
        fun onError(msg: String?)
        fun onSuccess()
    }

    /** The name the detail screens and the space and tribe lists use for a FocusListener. */
    interface RequestCallback : FocusListener


}
