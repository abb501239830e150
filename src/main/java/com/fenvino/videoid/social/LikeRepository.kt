/*
 * Sends like and unlike requests through two endpoint families. commitLike uses the service thumb
 * endpoints and sends only resId and resType, while commitLikeOld uses the pass interplay
 * endpoints and also sends toUserId, dynamicId and level. In both, likeType 0 picks the delete
 * call and any other value picks the add call. Each request runs on an IO thread, and its response
 * reaches one of four observers on the main thread. Each observer passes the response to
 * TokenManager.dealStatus with a callback that can repeat the original call or report success, and
 * it reports onError for a status other than "0" or "2" or for a stream error. The short overloads
 * fill dynamicId and level with empty strings.
 */
package com.fenvino.videoid.social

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

class LikeRepository {

    /**
     * Neither callback carries response data, so callers learn only whether the call ended in
     * success or error.
     */
    interface LikeListener {
        fun onError()
        fun onSuccess()
    }

    /**
     * Holds every argument of the original call, including dynamicId and level that this endpoint
     * never sends, so onRequest can rebuild the call through the eight-argument commitLike.
     */
    class ThumbAddObserver(
        private val repository: LikeRepository,
        private val listener: LikeListener?,
        private val context: Context,
        private val likeType: Int,
        private val resId: String?,
        private val resType: String?,
        private val userId: String?,
        private val dynamicId: String?,
        private val level: String
    ) : MylObserver<Any, MRequest>() {
        override fun onNext(res: MbaseResponse<Any>) {
            // Unlike the delete observer in DynamicRepository, super.onNext is not called here and
            // context is non-null, so dealStatus runs for every response.
            TokenManager.dealStatus(res, context, object : RequestCallback {
                override fun onRequest() {
                    // likeType is passed unchanged, so a repeat takes the same add or delete
                    // branch as the first request.
                    repository.commitLike(
                        context,
                        likeType,
                        resId,
                        resType,
                        userId,
                        dynamicId,
                        level,
                        listener
                    )
                }

                override fun onSuccess() {
                    listener?.onSuccess()
                }
            })
            // Statuses "0" and "2" are left to dealStatus; any other value, such as "1", triggers
            // onError on top of whatever dealStatus did with the response.
            if (res.status != "0" && res.status != "2") {
                listener?.onError()
            }
        }

        override fun onType(): MRequest {
            return MRequest("fenvino_service_thumb_add")
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onComplete() {
            super.onComplete()
        }

        /**
         * Errors from the request stream end here, and the listener gets onError with no cause.
         */
        override fun onError(throwable: Throwable) {
            super.onError(throwable)
            listener?.onError()
        }
    }

    /**
     * Mirrors ThumbAddObserver for the delete endpoint; its repeat also goes through commitLike,
     * which picks the delete branch again because likeType stays 0.
     */
    class ThumbDeleteObserver(
        private val repository: LikeRepository,
        private val listener: LikeListener?,
        private val context: Context,
        private val likeType: Int,
        private val resId: String?,
        private val resType: String?,
        private val userId: String?,
        private val dynamicId: String?,
        private val level: String
    ) : MylObserver<Any, MRequest>() {
        override fun onNext(res: MbaseResponse<Any>) {
            TokenManager.dealStatus(res, context, object : RequestCallback {
                override fun onRequest() {
                    repository.commitLike(
                        context,
                        likeType,
                        resId,
                        resType,
                        userId,
                        dynamicId,
                        level,
                        listener
                    )
                }

                override fun onSuccess() {
                    listener?.onSuccess()
                }
            })
            // Same status rule as the add observer: only "0" and "2" avoid onError.
            if (res.status != "0" && res.status != "2") {
                listener?.onError()
            }
        }

        override fun onType(): MRequest {
            return MRequest("fenvino_service_thumb_delete")
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onComplete() {
            super.onComplete()
        }

        override fun onError(throwable: Throwable) {
            super.onError(throwable)
            listener?.onError()
        }
    }

    /**
     * Observes the pass interplay add endpoint; repeats go through commitLikeOld, so toUserId,
     * dynamicId and level are sent again with the same values.
     */
    class PassThumbAddObserver(
        private val repository: LikeRepository,
        private val listener: LikeListener,
        private val context: Context,
        private val likeType: Int,
        private val resId: String?,
        private val resType: String?,
        private val userId: String?,
        private val dynamicId: String?,
        private val level: String
    ) : MylObserver<Any, MRequest>() {
        override fun onNext(res: MbaseResponse<Any>) {
            TokenManager.dealStatus(res, context, object : RequestCallback {
                override fun onRequest() {
                    repository.commitLikeOld(
                        context,
                        likeType,
                        resId,
                        resType,
                        userId,
                        dynamicId,
                        level,
                        listener
                    )
                }

                override fun onSuccess() {
                    listener?.onSuccess()
                }
            })

            // Same status rule as the other observers, and it is applied after dealStatus returns.
            if (res.status != "0" && res.status != "2") {
                listener?.onError()
            }
        }

        override fun onType(): MRequest {
            return MRequest("fenvino_pass_interplay_thumb_add")
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onComplete() {
            super.onComplete()
        }

        override fun onError(throwable: Throwable) {
            super.onError(throwable)
            listener?.onError()
        }
    }

    /**
     * Counterpart of PassThumbAddObserver for the delete endpoint; a repeat keeps likeType 0 and
     * therefore calls the pass interplay delete endpoint again.
     */
    class PassThumbDeleteObserver(
        private val repository: LikeRepository,
        private val listener: LikeListener,
        private val context: Context,
        private val likeType: Int,
        private val resId: String?,
        private val resType: String?,
        private val userId: String?,
        private val dynamicId: String?,
        private val level: String
    ) : MylObserver<Any, MRequest>() {
        override fun onNext(res: MbaseResponse<Any>) {
            TokenManager.dealStatus(res, context, object : RequestCallback {
                override fun onRequest() {
                    repository.commitLikeOld(
                        context,
                        likeType,
                        resId,
                        resType,
                        userId,
                        dynamicId,
                        level,
                        listener
                    )
                }

                override fun onSuccess() {
                    listener?.onSuccess()
                }
            })

            if (res.status != "0" && res.status != "2") {
                listener?.onError()
            }
        }

        override fun onType(): MRequest {
            return MRequest("fenvino_pass_interplay_thumb_delete")
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onComplete() {
            super.onComplete()
        }

        override fun onError(throwable: Throwable) {
            super.onError(throwable)
            listener?.onError()
        }
    }

    /**
     * Convenience overload for callers with no dynamic context; it forwards empty strings for
     * dynamicId and level, which commitLike does not send but the observers keep for repeats.
     */
    fun commitLike(
        content: Context,
        likeType: Int,
        resId: String?,
        resType: String?,
        userId: String?,
        listener: LikeListener?
    ) {
        commitLike(content, likeType, resId, resType, userId, "", "", listener)
    }

    /**
     * Same defaulting, but here the empty strings are actually sent to the server as the dynamicId
     * and level fields.
     */
    fun commitLikeOld(
        content: Context,
        likeType: Int,
        resId: String?,
        resType: String?,
        userId: String?,
        listener: LikeListener
    ) {
        commitLikeOld(content, likeType, resId, resType, userId, "", "", listener)
    }

    fun commitLike(
        content: Context,
        likeType: Int,
        resId: String?,
        resType: String?,
        userId: String?,
        dynamicId: String?,
        level: String,
        listener: LikeListener?
    ) {
        // The base map is always built with the add type name; the type entry is then set in each
        // branch, so the delete request carries the delete name.
        val data = RetrofitClient.getBaseData(
            HashMap(),
            "fenvino_service_thumb_add"
        )
        data["resId"] = resId
        data["resType"] = resType
        // A service proxy is created from the shared RetrofitClient instance on each call.
        val service =
            RetrofitClient.getInstance().create(CommentApi::class.java)
        // likeType 0 removes the like; any other value, such as 1 or -1, adds it.
        if (likeType == 0) {
            //取消点赞
            data["type"] = "fenvino_service_thumb_delete"
            // Both branches subscribe on the IO scheduler and observe on the main thread, so
            // listener callbacks run on the UI thread.
            service.fenvino_service_thumb_delete(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ThumbDeleteObserver(
                        this,
                        listener,
                        content,
                        likeType,
                        resId,
                        resType,
                        userId,
                        dynamicId,
                        level
                    )
                )
        } else {
            //点赞
            data["type"] = "fenvino_service_thumb_add"
            service.fenvino_service_thumb_add(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ThumbAddObserver(
                        this,
                        listener,
                        content,
                        likeType,
                        resId,
                        resType,
                        userId,
                        dynamicId,
                        level
                    )
                )
        }
    }

    fun commitLikeOld(
        content: Context,
        likeType: Int,
        resId: String?,
        resType: String?,
        userId: String?,
        dynamicId: String?,
        level: String,
        listener: LikeListener
    ) {
        // Same base-map pattern as commitLike, but this map also carries the target user, dynamic
        // id and level, and each of those can be null.
        val data = RetrofitClient.getBaseData(
            HashMap(),
            "fenvino_pass_interplay_thumb_add"
        )
        data["resId"] = resId
        data["resType"] = resType
        // userId is sent under the key toUserId.
        data["toUserId"] = userId
        data["dynamicId"] = dynamicId
        data["level"] = level
        val service =
            RetrofitClient.getInstance().create(CommentApi::class.java)
        // For example, likeType 1 calls fenvino_pass_interplay_thumb_add with
        // PassThumbAddObserver, and likeType 0 calls the delete endpoint with
        // PassThumbDeleteObserver.
        if (likeType == 0) {
            //取消点赞
            data["type"] = "fenvino_pass_interplay_thumb_delete"
            service.fenvino_pass_interplay_thumb_delete(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    PassThumbDeleteObserver(
                        this,
                        listener,
                        content,
                        likeType,
                        resId,
                        resType,
                        userId,
                        dynamicId,
                        level
                    )
                )
        } else {
            //点赞
            data["type"] = "fenvino_pass_interplay_thumb_add"
            // The observer gets every argument so that a repeat rebuilds this exact request.
            service.fenvino_pass_interplay_thumb_add(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    PassThumbAddObserver(
                        this,
                        listener,
                        content,
                        likeType,
                        resId,
                        resType,
                        userId,
                        dynamicId,
                        level
                    )
                )
        }
    }

}
