/*
 * Follows or unfollows a user by id and reports the result through FocusListener. addFocus and
 * cancleFocus each build a base request map that carries only followId and send it through
 * CommentApi on the io scheduler. Both observe on the main thread. Each response passes to
 * TokenManager.dealStatus, which can signal success or ask for the same call to be repeated with
 * its original arguments. No state is kept between calls, so the two methods can be called in any
 * order.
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

class FocusManager {
    /**
     * Both callbacks arrive on the main thread. onError receives either the server's desc text or
     * a Throwable's message, and either one may be null.
     */
    interface FocusListener {
        fun onSuccess()

        fun onError(msg: String?)
    }

    /**
     * Builds the base request for fenvino_pass_relation_add and adds followId as the only extra
     * field.
     */
    fun addFocus(context:Context,followId: String?, listener: FocusListener) {
        val raramsMap: MutableMap<String, String?> =
            RetrofitClient.getBaseData(
                HashMap(),
                "fenvino_pass_relation_add"
            )
        raramsMap["followId"] = followId
        val apiService = RetrofitClient.getInstance().create(CommentApi::class.java)
        // Subscribing starts the request right away, and no Disposable is kept, so the caller
        // cannot cancel it.
        apiService.fenvino_pass_relation_add(raramsMap)
            .subscribeOn(Schedulers.io()) //网络请求，执行在子线程
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<Any, MRequest>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onNext(res: MbaseResponse<Any>) {
                    super.onNext(res)
                    // dealStatus decides between the two callbacks. onRequest repeats the follow,
                    // and onSuccess notifies the listener.
                    TokenManager.dealStatus(res, context,object :RequestCallback{
                        override fun onRequest() {
                            // Calls addFocus again with the same context, id and listener, which
                            // builds a new map and a new subscription.
                            addFocus(context,followId,listener)

                        }

                        override fun onSuccess() {
                            if (null != listener) {
                                listener!!.onSuccess()
                            }

                        }
                    })
                    // Only status "1" is reported as an error here, using the server's desc. For
                    // example, status "0" or "2" never reaches onError through this branch.
                    if(res.status=="1") {
                        if (null != listener) {
                            listener!!.onError(res.desc)
                        }
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                }

                override fun onType(): MRequest {
                    return MRequest("fenvino_pass_relation_add")
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (null != listener) {
                        // Throwable.message is nullable, which is why FocusListener.onError
                        // accepts String?.
                        listener!!.onError(e.message)
                    }
                }
            })
    }

    /**
     * Mirrors addFocus against fenvino_pass_relation_del with the same followId field.
     */
    fun cancleFocus(context:Context,followId: String?, listener: FocusListener) {
        val raramsMap: MutableMap<String, String?> =
            RetrofitClient.getBaseData(
                HashMap(),
                "fenvino_pass_relation_del"
            )
        raramsMap["followId"] = followId
        val apiService = RetrofitClient.getInstance().create(CommentApi::class.java)
        apiService.fenvino_pass_relation_del(raramsMap)
            .subscribeOn(Schedulers.io()) //网络请求，执行在子线程
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<Any, MRequest>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onNext(res: MbaseResponse<Any>) {
                    // Unlike addFocus, this handler goes straight to dealStatus without calling
                    // super.onNext first.
                    TokenManager.dealStatus(res, context,object :RequestCallback{
                        override fun onRequest() {
                            // A retry re-enters cancleFocus, so it repeats the unfollow and never
                            // turns into a follow.
                            cancleFocus(context,followId,listener)

                        }

                        override fun onSuccess() {
                            if (null != listener) {
                                listener!!.onSuccess()
                            }

                        }


                    })

                    // Same rule as addFocus: only status "1" sends desc to onError after
                    // dealStatus has run.
                    if (res.status == "1") {
                        if (null != listener) {
                            listener!!.onError(res.desc)
                        }
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (null != listener) {
                        listener!!.onError(e.message)
                    }
                }

                // Names this observer with the same endpoint string that was used to build the
                // map.
                override fun onType(): MRequest {
                    return MRequest("fenvino_pass_relation_del")
                }
            })
    }
}
