/*
 * Deletes a dynamic entry. deleteDynamicRequest sends the id and type through the comment API on
 * an IO thread and delivers the response to a DynamicDeleteObserver on the main thread. The
 * observer hands each response to TokenManager.dealStatus with a callback that can repeat the same
 * delete or pass the response's desc to the listener. Any status other than "0" or "2", and any
 * stream error, reach the listener's onError.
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

class DynamicRepository {

    interface DynamicDeleteListener {
        fun onError()
        fun onSuccess(desc: String)
    }

    /**
     * Keeps the repository and all original arguments so that onRequest can issue the identical
     * delete again.
     */
    class DynamicDeleteObserver(
        private val repository: DynamicRepository,
        private val context: Context?,
        private val listener: DynamicDeleteListener,
        private val dynamicId: String?,
        private val dynamicType: String
    ) : MylObserver<Any, MRequest>() {
        override fun onNext(res: MbaseResponse<Any>) {
            super.onNext(res)
            // With a null context dealStatus is skipped, so onSuccess is never delivered, but the
            // status check below still runs.
            context?.let {
                TokenManager.dealStatus(res, it, object : RequestCallback {
                    override fun onRequest() {
                        repository.deleteDynamicRequest(context, dynamicId, dynamicType, listener)
                    }

                    override fun onSuccess() {
                        listener?.onSuccess(res.desc)
                    }
                })
            }

            // This check runs after dealStatus and does not depend on it: status "1" gives
            // onError, while "0" and "2" are left entirely to dealStatus.
            if (res.status != "0" && res.status != "2") {
                listener?.onError()
            }
        }

        override fun onType(): MRequest {
            return MRequest("fenvino_service_pass_dynamic_delete")
        }

        /**
         * Failures from the request stream end here, and the listener gets onError with no cause
         * attached.
         */
        override fun onError(throwable: Throwable) {
            super.onError(throwable)
            listener?.onError()
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }
    }

    fun deleteDynamicRequest(
        context: Context?,
        dynamicId: String?,
        dynamicType: String,
        listener: DynamicDeleteListener
    ) {
        val params = RetrofitClient.getBaseData(
            HashMap(),
            "fenvino_service_pass_dynamic_delete"
        )
        // dynamicId may be null and is stored as is.
        params["dynamicId"] = dynamicId
        params["dynamicType"] = dynamicType
        RetrofitClient.getInstance().create(CommentApi::class.java)
            .fenvino_service_pass_dynamic_delete(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                DynamicDeleteObserver(
                    this,
                    context,
                    listener,
                    dynamicId,
                    dynamicType
                )
            )
    }

}
