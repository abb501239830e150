/*
 * Sends requests to add a resource to, or remove it from, a user's collection, using Retrofit and
 * RxJava, and reports the outcome to a CollectionListener. commitCollection and
 * commitCollectionOld each build a parameter map, pick the add or delete endpoint from type, and
 * subscribe one of four inner observers. The request runs on the io scheduler, and every callback
 * arrives on the Android main thread. Each observer keeps the original arguments, so the
 * RequestCallback it hands to TokenManager.dealStatus can resend the call. Stream errors and
 * unexpected statuses both become listener.onError with an empty string.
 */
package com.fenvino.android.emoji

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

class CollectionHelper {

    /**
     * Only type 0 removes; any other value, such as 1 or -1, adds. The call returns at once, and
     * the outcome reaches listener later on the main thread.
     */
    fun commitCollection(
        context: Context,
        type: Int,
        resId: String?,
        resType: String?,
        toUserId: String?,
        listener: CollectionListener?
    ) {
        val parameter: MutableMap<String, String?> = HashMap()
        val baseData =
            RetrofitClient.getBaseData(parameter, "fenvino_service_collection_add")
        baseData["resId"] = resId
        baseData["resType"] = resType
        val commentApi = RetrofitClient.getInstance().create(CommentApi::class.java)
        // Example: type 0 with resId "42" puts type "fenvino_service_collection_delete" into the
        // map and calls the delete endpoint. Type 1 keeps the same resId and resType but sets the
        // add name and calls the add endpoint.
        if (type == 0) {
            // The type entry is set in each branch, so the delete request carries the delete name
            // even though getBaseData above was called with the add name.
            baseData["type"] = "fenvino_service_collection_delete"
            commentApi.fenvino_service_collection_delete(baseData)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(CollectionDeleteObserver(listener, context, type, resId, resType, toUserId))
        } else {
            baseData["type"] = "fenvino_service_collection_add"
            commentApi.fenvino_service_collection_add(baseData)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(CollectionAddObserver(listener, context, type, resId, resType, toUserId))
        }
    }

    /**
     * Same flow as commitCollection but against the interplay collection endpoints, and this map
     * also carries toUserId; again only type 0 removes.
     */
    fun commitCollectionOld(
        context: Context,
        type: Int,
        resId: String?,
        resType: String?,
        toUserId: String?,
        listener: CollectionListener?
    ) {
        val parameter: MutableMap<String, String?> = HashMap()
        val baseData =
            RetrofitClient.getBaseData(parameter, "fenvino_pass_interplay_collection_add")
        baseData["resId"] = resId
        baseData["resType"] = resType
        baseData["toUserId"] = toUserId
        val commentApi = RetrofitClient.getInstance().create(CommentApi::class.java)
        if (type == 0) {
            baseData["type"] = "fenvino_pass_interplay_collection_delete"
            commentApi.fenvino_pass_interplay_collection_delete(baseData)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(InterplayDeleteObserver(listener, context, type, resId, resType, toUserId))
        } else {
            baseData["type"] = "fenvino_pass_interplay_collection_add"
            commentApi.fenvino_pass_interplay_collection_add(baseData)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(InterplayAddObserver(listener, context, type, resId, resType, toUserId))
        }
    }

    /**
     * Observer for the remove call. It is an inner class so its retry callback can call methods of
     * the enclosing helper with the stored arguments.
     */
    inner class CollectionDeleteObserver(
        private val listener: CollectionListener?,
        private val context: Context,
        private val type: Int,
        private val resId: String?,
        private val resType: String?,
        private val toUserId: String?
    ) :
        MylObserver<Any, MRequest?>() {
        override fun onComplete() {
            super.onComplete()
        }

        /**
         * Any stream failure, such as a network error, reaches the listener as onError("") after
         * the base class has handled it.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError("")
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        /**
         * dealStatus gets a callback whose onRequest resends the request and whose onSuccess
         * notifies listener; the status check below runs afterwards whatever dealStatus did.
         */
        override fun onNext(res: MbaseResponse<Any>) {
            TokenManager.dealStatus(
                res,
                context,
                object : RequestCallback {
                    override fun onRequest() {
                        // The retry reuses the stored type, so a delete is resent as a delete.
                        commitCollection(context, type, resId, resType, toUserId, listener)
                    }

                    override fun onSuccess() {
                        listener?.onSuccess()
                    }
                })
            // statuses other than "0" and "2" are reported as errors
            if ("0" == res.status || "2" == res.status) {
            } else {
                // Example: status "1", or a null status, lands here and calls listener.onError("")
                // in addition to whatever dealStatus did with the same response.
                listener?.onError("")
            }
        }

        /**
         * Request name reported to MylObserver; it matches the endpoint this observer is
         * subscribed to.
         */
        override fun onType(): MRequest {
            return MRequest("fenvino_service_collection_delete")
        }

    }

    /**
     * Observer for the add call; it mirrors CollectionDeleteObserver apart from its request name
     * and its empty onComplete.
     */
    inner class CollectionAddObserver(
        private val listener: CollectionListener?,
        private val context: Context,
        private val type: Int,
        private val resId: String?,
        private val resType: String?,
        private val toUserId: String?
    ) :
        MylObserver<Any, MRequest?>() {
        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError("")
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        /**
         * The base class sees the response before dealStatus, and then the same rule applies: only
         * "0" and "2" avoid onError.
         */
        override fun onNext(res: MbaseResponse<Any>) {
            super.onNext(res)
            TokenManager.dealStatus(
                res,
                context,
                object : RequestCallback {
                    override fun onRequest() {
                        commitCollection(context, type, resId, resType, toUserId, listener)
                    }

                    override fun onSuccess() {
                        listener?.onSuccess()
                    }
                })
            // statuses other than "0" and "2" are reported as errors
            if ("0" == res.status || "2" == res.status) {
            } else {
                listener?.onError("")
            }
        }

        override fun onComplete() {}
        override fun onType(): MRequest {
            return MRequest("fenvino_service_collection_add")
        }

    }

    /**
     * Observer for the interplay remove call made by commitCollectionOld, reporting the interplay
     * delete request name.
     */
    inner class InterplayDeleteObserver(
        private val listener: CollectionListener?,
        private val context: Context,
        private val type: Int,
        private val resId: String?,
        private val resType: String?,
        private val toUserId: String?
    ) :
        MylObserver<Any, MRequest?>() {
        override fun onComplete() {
            super.onComplete()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError("")
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onNext(res: MbaseResponse<Any>) {
            TokenManager.dealStatus(
                res,
                context,
                object : RequestCallback {
                    override fun onRequest() {
                        commitCollectionOld(context, type, resId, resType, toUserId, listener)
                    }

                    override fun onSuccess() {
                        listener?.onSuccess()
                    }
                })
            // statuses other than "0" and "2" are reported as errors
            if ("0" == res.status || "2" == res.status) {
            } else {
                listener?.onError("")
            }
        }

        override fun onType(): MRequest {
            return MRequest("fenvino_pass_interplay_collection_delete")
        }

    }

    /**
     * Observer for the interplay add call, with the same status handling as the others and an
     * empty onComplete.
     */
    inner class InterplayAddObserver(
        private val listener: CollectionListener?,
        private val context: Context,
        private val type: Int,
        private val resId: String?,
        private val resType: String?,
        private val toUserId: String?
    ) :
        MylObserver<Any, MRequest?>() {
        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError("")
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onNext(res: MbaseResponse<Any>) {
            super.onNext(res)
            TokenManager.dealStatus(
                res,
                context,
                object : RequestCallback {
                    override fun onRequest() {
                        commitCollectionOld(context, type, resId, resType, toUserId, listener)
                    }

                    override fun onSuccess() {
                        listener?.onSuccess()
                    }
                })
            // statuses other than "0" and "2" are reported as errors
            if ("0" == res.status || "2" == res.status) {
            } else {
                listener?.onError("")
            }
        }

        override fun onComplete() {}
        override fun onType(): MRequest {
            return MRequest("fenvino_pass_interplay_collection_add")
        }

    }

    /**
     * Callbacks run on the main thread. This class always passes an empty string to onError, so
     * the argument carries no detail.
     */
    interface CollectionListener {
        fun onSuccess()
        fun onError(type: String)
    }

    /** The name the news and action detail screens use for a CollectionListener. */
    interface CollectionCallback : CollectionListener
}
