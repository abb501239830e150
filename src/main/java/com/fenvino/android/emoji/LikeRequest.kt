/*
 * Sends a like or unlike for a resource to the server and reports the outcome through
 * OnLikeCommitListener. Each public call builds a parameter map, picks the add or delete endpoint
 * from the type flag, runs the request on the IO scheduler and delivers the response on the
 * Android main thread. One of four inner observer classes handles the response. Each keeps every
 * original argument so its retry callback can re-issue the same call when TokenManager.dealStatus
 * asks for it. The commitLike pair uses the service thumb endpoints, and the commitLikeOld pair
 * uses the pass interplay endpoints.
 */
package com.fenvino.android.emoji

import android.content.Context

import com.fenvino.android.data.source.http.service.CommentApi
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.utils.TokenManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient

/**
 * Holds no state of its own, so one instance can issue any number of independent requests; each
 * call creates its own map, service and observer.
 */
class LikeRequest {

    /**
     * Shorthand for the full commitLike with an empty dynamicId and level; listener may be null.
     */
    fun commitLike(content: Context, type: Int, resId: String?, resType: String?, toUserId: String?, listener: OnLikeCommitListener?) {
        commitLike(content, type, resId, resType, toUserId, "", "", listener)
    }

    /**
     * Shorthand for the full commitLikeOld with an empty dynamicId and level; unlike commitLike,
     * the listener must be non-null.
     */
    fun commitLikeOld(content: Context, type: Int, resId: String?, resType: String?, toUserId: String?, listener: OnLikeCommitListener) {
        commitLikeOld(content, type, resId, resType, toUserId, "", "", listener)
    }

    /**
     * Only resId, resType and type go into the map. toUserId, dynamicId and level are passed to
     * the observer alone, so a retry can replay this exact call. Example: type 1 selects
     * fenvino_service_thumb_add, and type 0 selects fenvino_service_thumb_delete.
     */
    fun commitLike(content: Context, type: Int, resId: String?, resType: String?, toUserId: String?, dynamicId: String?, level: String, listener: OnLikeCommitListener?) {
        val hashMap = HashMap<String, String>()
        val dataMap = RetrofitClient.getBaseData(hashMap, "fenvino_service_thumb_add")
        dataMap["resId"] = resId
        dataMap["resType"] = resType
        // A fresh CommentApi service is created on every call rather than cached.
        val service = RetrofitClient.getInstance().create(CommentApi::class.java)
        // type 0 removes the like, any other value adds it
        if (type == 0) {
            dataMap["type"] = "fenvino_service_thumb_delete"
            // Work runs on Schedulers.io and results arrive on the main thread, so listener
            // callbacks run on the UI thread.
            service.fenvino_service_thumb_delete(dataMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ThumbDeleteObserver(listener, content, type, resId, resType, toUserId, dynamicId, level))
        } else {
            dataMap["type"] = "fenvino_service_thumb_add"
            service.fenvino_service_thumb_add(dataMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ThumbAddObserver(listener, content, type, resId, resType, toUserId, dynamicId, level))

        }

    }


    /**
     * Differs from commitLike by also sending toUserId, dynamicId and level, and by using the pass
     * interplay endpoints.
     */
    fun commitLikeOld(content: Context, type: Int, resId: String?, resType: String?, toUserId: String?, dynamicId: String?, level: String, listener: OnLikeCommitListener) {
        val hashMap = HashMap<String, String>()
        val dataMap = RetrofitClient.getBaseData(hashMap, "fenvino_pass_interplay_thumb_add")
        dataMap["resId"] = resId
        dataMap["resType"] = resType
        dataMap["toUserId"] = toUserId
        dataMap["dynamicId"] = dynamicId
        dataMap["level"] = level

        val service = RetrofitClient.getInstance().create(CommentApi::class.java)
        // type 0 removes the like, any other value adds it
        if (type == 0) {
            dataMap["type"] = "fenvino_pass_interplay_thumb_delete"
            service.fenvino_pass_interplay_thumb_delete(dataMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PassThumbDeleteObserver(listener, content, type, resId, resType, toUserId, dynamicId, level))
        } else {
            dataMap["type"] = "fenvino_pass_interplay_thumb_add"
            service.fenvino_pass_interplay_thumb_add(dataMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PassThumbAddObserver(listener, content, type, resId, resType, toUserId, dynamicId, level))
        }

    }


    /**
     * Handles the service thumb delete response and keeps every argument of the original call for
     * its retry callback.
     */
    inner class ThumbDeleteObserver(
            private var listener: OnLikeCommitListener?,
            private var content: Context, private var type: Int, private var resId: String?,
            private var resType: String?, private var toUserId: String?, private var dynamicId: String?, private var level: String) : MylObserver<Any, MRequest>() {
        override fun onType(): MRequest {
            return MRequest("fenvino_service_thumb_delete")
        }


        /**
         * Transport failures go to the base observer first, then to listener.onError; nothing is
         * retried here.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError()
        }

        /**
         * A status of "0" or "2" raises no error here; any other status, for example "1", calls
         * listener.onError. onNext never calls onSuccess itself; success is reported only through
         * the callback given to dealStatus.
         */
        override fun onNext(res: MbaseResponse<Any>) {
            TokenManager.dealStatus(res, content, ThumbDeleteRetry())
            if (res.status != "0" && res.status != "2") {
                listener?.onError()
            }
        }

        /**
         * onRequest re-runs commitLike with the stored type, so a retried delete stays a delete
         * and reuses the same listener.
         */
        inner class ThumbDeleteRetry : RequestCallback {
            override fun onRequest() {
                commitLike(content, type, resId, resType, toUserId, dynamicId, level, listener)
            }

            override fun onSuccess() {
                listener?.onSuccess()
            }
        }
    }

    /**
     * Same flow as ThumbDeleteObserver, but for the service thumb add response.
     */
    inner class ThumbAddObserver(
            private var listener: OnLikeCommitListener?,
            private var content: Context, private var type: Int, private var resId: String?,
            private var resType: String?, private var toUserId: String?, private var dynamicId: String?, private var level: String) : MylObserver<Any, MRequest>() {
        override fun onType(): MRequest {
            return MRequest("fenvino_service_thumb_add")
        }


        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError()
        }

        /**
         * Same status rule as the delete observer: only "0" and "2" avoid listener.onError.
         */
        override fun onNext(res: MbaseResponse<Any>) {
            TokenManager.dealStatus(res, content, ThumbAddRetry())
            if (res.status != "0" && res.status != "2") {
                listener?.onError()
            }
        }

        /**
         * Re-issues the add through commitLike with the stored arguments.
         */
        inner class ThumbAddRetry : RequestCallback {
            override fun onRequest() {
                commitLike(content, type, resId, resType, toUserId, dynamicId, level, listener)
            }

            override fun onSuccess() {
                listener?.onSuccess()
            }
        }
    }

    /**
     * Pass interplay counterpart of ThumbDeleteObserver; its retry goes through commitLikeOld
     * instead.
     */
    inner class PassThumbDeleteObserver(
            private var listener: OnLikeCommitListener?,
            private var content: Context, private var type: Int, private var resId: String?,
            private var resType: String?, private var toUserId: String?, private var dynamicId: String?, private var level: String) : MylObserver<Any, MRequest>() {
        override fun onType(): MRequest {
            return MRequest("fenvino_pass_interplay_thumb_delete")
        }


        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError()
        }

        override fun onNext(res: MbaseResponse<Any>) {
            TokenManager.dealStatus(res, content, PassThumbDeleteRetry())
            if (res.status != "0" && res.status != "2") {
                listener?.onError()
            }
        }

        inner class PassThumbDeleteRetry : RequestCallback {
            override fun onRequest() {
                // commitLikeOld needs a non-null listener, so when listener is null the retry
                // request is not sent at all.
                listener?.let { commitLikeOld(content, type, resId, resType, toUserId, dynamicId, level, it) }
            }

            override fun onSuccess() {
                listener?.onSuccess()
            }
        }
    }

    /**
     * Pass interplay counterpart of ThumbAddObserver.
     */
    inner class PassThumbAddObserver(
            private var listener: OnLikeCommitListener?,
            private var content: Context, private var type: Int, private var resId: String?,
            private var resType: String?, private var toUserId: String?, private var dynamicId: String?, private var level: String) : MylObserver<Any, MRequest>() {
        override fun onType(): MRequest {
            return MRequest("fenvino_pass_interplay_thumb_add")
        }


        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError()
        }

        override fun onNext(res: MbaseResponse<Any>) {
            TokenManager.dealStatus(res, content, PassThumbAddRetry())
            if (res.status != "0" && res.status != "2") {
                listener?.onError()
            }
        }

        inner class PassThumbAddRetry : RequestCallback {
            override fun onRequest() {
                // As in PassThumbDeleteRetry, a null listener means no retry request is sent.
                listener?.let { commitLikeOld(content, type, resId, resType, toUserId, dynamicId, level, it) }
            }

            override fun onSuccess() {
                listener?.onSuccess()
            }
        }
    }

    /**
     * onError can fire for a transport failure or for a status other than "0" or "2". onSuccess
     * arrives only through a retry callback's onSuccess.
     */
    interface OnLikeCommitListener {
        fun onError()
        fun onSuccess()
    }
}
