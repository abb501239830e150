/*
 * Deletes a music album on the server by albumId and reports to an AlbumListener. The request runs
 * on the io scheduler, with callbacks on the main thread. AlbumDeleteObserver sends the response
 * to TokenManager.dealStatus, whose callback either repeats the delete with the stored albumId or
 * passes the server's desc to onSuccess.
 */
package com.fenvino.android.emoji

import android.content.Context
import com.fenvino.android.data.source.http.service.InterplayPlayApi
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.utils.TokenManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient

class AlbumRepository {
    fun deleteDynamicRequest(context: Context?, albumId: String?, listener: AlbumListener) {
        val parameter: MutableMap<String, String?> = HashMap()
        val baseData =
            RetrofitClient.getBaseData(parameter, "fenvino_music_deleteAlbum")
        baseData["albumId"] = albumId
        val commentApi = RetrofitClient.getInstance().create(InterplayPlayApi::class.java)
        commentApi.fenvino_music_deleteAlbum(baseData)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(AlbumDeleteObserver(context, listener, albumId))
    }

    interface AlbumListener {
        fun onSuccess(desc: String)
        fun onError()
    }

    inner class AlbumDeleteObserver(
        private val context: Context?,
        private val listener: AlbumListener?,
        private val albumId: String?
    ) :
        MylObserver<Any, MRequest?>() {
        override fun onError(e: Throwable) {
            super.onError(e)
            // Stream failures reach the listener as a bare onError with no detail.
            listener?.onError()
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        /**
         * Example: status "0" with a non-null context leaves success to dealStatus. Status "3"
         * calls onError. A null context skips dealStatus, so only the error path can fire.
         */
        override fun onNext(res: MbaseResponse<Any>) {
            super.onNext(res)
            if (context != null) {
                TokenManager.dealStatus(
                    res,
                    context,
                    object : RequestCallback {
                        override fun onRequest() {
                            // Repeats the delete for the same albumId and listener.
                            deleteDynamicRequest(context, albumId, listener!!)
                        }

                        override fun onSuccess() {
                            listener?.onSuccess(res.desc)
                        }
                    })
            }
            // statuses other than "0" and "2" are reported as errors
            if ("0" == res.status || "2" == res.status) {
            } else {
                listener?.onError()
            }
        }

        /**
         * Request name reported to MylObserver, matching the album delete endpoint.
         */
        override fun onType(): MRequest {
            return MRequest("fenvino_music_deleteAlbum")
        }

    }
}
