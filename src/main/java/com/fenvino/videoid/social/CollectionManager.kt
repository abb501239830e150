/*
 * Sends requests that add or remove a collected resource and reports the result through
 * CollectionListener. commitCollection and commitCollectionOld work the same way but call
 * different endpoints. Each one builds a request map from RetrofitClient.getBaseData, adds resId
 * and resType, and calls a CommentApi method on the io scheduler. Results are observed on the main
 * thread. Each response goes first to TokenManager.dealStatus, whose onRequest callback repeats
 * the whole call with the same arguments. The class holds no fields, so separate calls share
 * nothing except what the static helpers keep.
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

class CollectionManager {

    /**
     * Called on the main thread because every subscription below observes on
     * AndroidSchedulers.mainThread(). onError can come from a non-success status in onNext or from
     * a transport failure in the observer's onError.
     */
    interface CollectionListener {
        fun onSuccess()

        fun onError(msg: String)
    }

    /**
     * A mode of 0 removes the resource from the collection, and any other value, such as 1 or -1,
     * adds it. The call returns at once, and the outcome only arrives through the listener.
     */
    fun commitCollection(
        context: Context,
        mode: Int,
        resId: String?,
        resType: String?,
        userId: String?,
        listener: CollectionListener
    ) {
        var raramsMap: MutableMap<String, String?>
        if(mode==0) {//取消收藏
            // Starts a fresh HashMap for every call, so a retry never reuses fields from an
            // earlier attempt.
            raramsMap = RetrofitClient.getBaseData(HashMap(), "fenvino_service_collection_add")
            raramsMap["resId"] = resId
            raramsMap["resType"] = resType
            val apiService = RetrofitClient.getInstance().create(CommentApi::class.java)
            // Set just before sending, so the map's "type" entry is the delete endpoint even if
            // getBaseData stored something else under that key.
            raramsMap ["type"] = "fenvino_service_collection_delete"

            // Work happens on the io scheduler and results come back on the main thread, so the
            // listener callbacks can touch views directly.
            apiService.fenvino_service_collection_delete(raramsMap)
                .subscribeOn(Schedulers.io()) //网络请求，执行在子线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MylObserver<Any, MRequest>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                    }


                    override fun onNext(res: MbaseResponse<Any>) {
                        // dealStatus reads the response and reaches back through this callback.
                        // onSuccess forwards to the listener, and onRequest restarts the request.
                        TokenManager.dealStatus(res,context, object : RequestCallback {
                            override fun onRequest() {
                                // Re-enters commitCollection with identical arguments, so mode 0
                                // stays on the delete branch. It builds a new map and a new
                                // subscription instead of replaying this one.
                                commitCollection(context, mode,resId, resType, userId, listener)
                            }

                            override fun onSuccess() {
                                if (null != listener) {
                                    listener!!.onSuccess()
                                }
                            }
                        })
                        // Runs after dealStatus whatever that did. Status "0" or "2" skips this
                        // check. Any other status, such as "1", calls listener.onError.
                        if (res.status != "0" && res.status != "2") {
                            if (null != listener) {
                                listener!!.onError("")
                            }
                        }

                    }

                    override fun onComplete() {
                        super.onComplete()
                    }
                    // Labels this observer with the same endpoint string that was put in the map's
                    // "type" entry.
                    override fun onType(): MRequest {
                        return MRequest("fenvino_service_collection_delete")
                    }

                    // Covers failures where no response body arrives. super.onError runs first,
                    // then the listener hears of it.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (null != listener) {
                            listener!!.onError("")
                        }
                    }
                })
        }else{//添加收藏
            // The add branch has the same shape as the delete branch but targets the add endpoint,
            // and its onNext calls super.onNext before dealStatus.
            raramsMap = RetrofitClient.getBaseData(HashMap(), "fenvino_service_collection_add")
            raramsMap["resId"] = resId
            raramsMap["resType"] = resType
            val apiService = RetrofitClient.getInstance().create(CommentApi::class.java)
            raramsMap ["type"] = "fenvino_service_collection_add"
            apiService.fenvino_service_collection_add(raramsMap)
                .subscribeOn(Schedulers.io()) //网络请求，执行在子线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MylObserver<Any, MRequest>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                    }

                    override fun onType(): MRequest {
                        return MRequest("fenvino_service_collection_add")
                    }

                    override fun onNext(res: MbaseResponse<Any>) {
                        super.onNext(res)
                        TokenManager.dealStatus(res,context, object : RequestCallback {
                            override fun onRequest() {
                                // The retry keeps the non-zero mode, so it lands on this add
                                // branch again.
                                commitCollection(context, mode,resId, resType, userId, listener)
                            }

                            override fun onSuccess() {
                                if (null != listener) {
                                    listener!!.onSuccess()
                                }
                            }
                        })
                        // Same status rule as the delete branch: for example, "2" passes silently,
                        // while "5" reports an error.
                        if (res.status != "0" && res.status != "2") {
                            if (null != listener) {
                                listener!!.onError("")
                            }
                        }
                    }

                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (null != listener) {
                            listener!!.onError("")
                        }
                    }

                })
        }

    }

    /**
     * Follows the same steps as commitCollection, but against the pass_interplay collection
     * endpoints. This variant also sends userId as toUserId, and its token retries re-enter
     * commitCollectionOld rather than commitCollection.
     */
    fun commitCollectionOld(
        context: Context,
        mode: Int,
        resId: String?,
        resType: String?,
        userId: String?,
        listener: CollectionListener
    ) {
        var raramsMap: MutableMap<String, String?>
        if (mode == 0) {//取消收藏
            raramsMap =
                RetrofitClient.getBaseData(HashMap(), "fenvino_pass_interplay_collection_add")
            raramsMap["resId"] = resId
            raramsMap["resType"] = resType
            // toUserId is the one field this variant adds beyond resId and resType.
            raramsMap["toUserId"] = userId
            val apiService = RetrofitClient.getInstance().create(CommentApi::class.java)
            raramsMap["type"] =
                "fenvino_pass_interplay_collection_delete"

            apiService.fenvino_pass_interplay_collection_delete(raramsMap)
                .subscribeOn(Schedulers.io()) //网络请求，执行在子线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MylObserver<Any, MRequest>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                    }


                    override fun onNext(res: MbaseResponse<Any>) {
                        TokenManager.dealStatus(res,context, object : RequestCallback {
                            override fun onRequest() {
                                // Retries through commitCollectionOld, so a retried request keeps
                                // the pass_interplay endpoint and the toUserId field.
                                commitCollectionOld(context, mode,resId, resType, userId, listener)
                            }

                            override fun onSuccess() {
                                if (null != listener) {
                                    listener!!.onSuccess()
                                }
                            }
                        })
                        // Statuses "0" and "2" skip this check, and any other status reports an
                        // error after dealStatus has run.
                        if (res.status != "0" && res.status != "2") {
                            if (null != listener) {
                                listener!!.onError("")
                            }
                        }

                    }

                    override fun onComplete() {
                        super.onComplete()
                    }
                    override fun onType(): MRequest {
                        return MRequest("fenvino_pass_interplay_collection_delete")
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (null != listener) {
                            listener!!.onError("")
                        }
                    }
                })
        } else {//添加收藏
            // Add branch: it uses the same fields as the delete branch, and its type and onType
            // both name the add endpoint.
            raramsMap = RetrofitClient.getBaseData(HashMap(), "fenvino_pass_interplay_collection_add")
            raramsMap["resId"] = resId
            raramsMap["resType"] = resType
            raramsMap["toUserId"] = userId
            val apiService = RetrofitClient.getInstance().create(CommentApi::class.java)
            raramsMap["type"] =
                "fenvino_pass_interplay_collection_add"
            apiService.fenvino_pass_interplay_collection_add(raramsMap)
                .subscribeOn(Schedulers.io()) //网络请求，执行在子线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MylObserver<Any, MRequest>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                    }

                    override fun onType(): MRequest {
                        return MRequest("fenvino_pass_interplay_collection_add")
                    }

                    override fun onNext(res: MbaseResponse<Any>) {
                        super.onNext(res)
                        TokenManager.dealStatus(res,context, object : RequestCallback {
                            override fun onRequest() {
                                // Re-enters with the same non-zero mode, so the retry adds again.
                                commitCollectionOld(context, mode,resId, resType, userId, listener)
                            }

                            override fun onSuccess() {
                                if (null != listener) {
                                    listener!!.onSuccess()
                                }
                            }
                        })
                        if (res.status != "0" && res.status != "2") {
                            if (null != listener) {
                                listener!!.onError("")
                            }
                        }
                    }

                    override fun onComplete() {
                    }

                    // A transport failure reaches the listener after the base observer's own
                    // handling.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (null != listener) {
                            listener!!.onError("")
                        }
                    }

                })


        }

    }

}
