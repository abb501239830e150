/*
 * Deletes a dynamic on the server and reports the result to a DeleteCallback. deleteDynamicRequest
 * builds the parameter map with dynamicId and dynamicType and subscribes a DynamicDeleteObserver;
 * network work runs on the io scheduler and callbacks on the main thread. The observer passes the
 * response to TokenManager.dealStatus, whose callback either resends the same delete or passes the
 * server's desc to onSuccess. Stream errors, and statuses other than "0" and "2", become onError.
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

class DynamicDeleteRequest {
    fun deleteDynamicRequest(context: Context?, dynamicId: String?, dynamicType: String, listener: DeleteCallback) {
        val parameter: MutableMap<String, String?> = HashMap()
        val baseData =
            RetrofitClient.getBaseData(parameter, "fenvino_service_pass_dynamic_delete")
        baseData["dynamicId"] = dynamicId
        baseData["dynamicType"] = dynamicType
        val commentApi = RetrofitClient.getInstance().create(CommentApi::class.java)
        commentApi.fenvino_service_pass_dynamic_delete(baseData)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(DynamicDeleteObserver(context, listener, dynamicId, dynamicType))
    }

    interface DeleteCallback {
        fun onSuccess(desc: String)
        fun onError()
    }

    inner class DynamicDeleteObserver(
        private val context: Context?,
        private val listener: DeleteCallback?,
        private val dynamicId: String?,
        private val dynamicType: String
    ) :
        MylObserver<Any, MRequest?>() {
        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError()
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onNext(res: MbaseResponse<Any>) {
            super.onNext(res)
            // With a null context dealStatus is skipped, so onSuccess can never be reached; only
            // the status check below can still report an error.
            if (context != null) {
                TokenManager.dealStatus(
                    res,
                    context,
                    object : RequestCallback {
                        override fun onRequest() {
                            // Resends the delete with the same id, type and listener.
                            deleteDynamicRequest(context, dynamicId, dynamicType, listener!!)
                        }

                        override fun onSuccess() {
                            listener?.onSuccess(res.desc)
                        }
                    })
            }
            // statuses other than "0" and "2" are reported as errors
            if ("0" == res.status || "2" == res.status) {
            } else {
                // Example: status "3" calls onError here even when dealStatus has already been
                // given the response.
                listener?.onError()
            }
        }

        override fun onType(): MRequest {
            return MRequest("fenvino_service_pass_dynamic_delete")
        }

    }
}
