/*
 * Adds or removes a roommate relation for a followId through RelationApi. Each request runs on the
 * io scheduler and delivers its result on the main thread. Each request gets its own observer,
 * which sends stream errors to the listener's onError and passes the response to
 * TokenManager.dealStatus with a retry callback. That callback's onRequest sends the same request
 * again, and its onSuccess forwards to the listener. A response with status "1" also reaches the
 * listener as onError carrying desc.
 */
package com.fenvino.android.emoji

import android.content.Context

import com.fenvino.android.data.source.http.service.RelationApi
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.utils.TokenManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient

class RoommateManager{
    fun addRoommate(mContext:Context,followId:String?,listener:RoommateListener){
        // Base parameters are built for the method name, then followId is added even when it is
        // null.
        var requestParams = RetrofitClient.getBaseData(HashMap<String,String>(), "fenvino_relation_addRoommate");
        requestParams["followId"]=followId
        RetrofitClient.getInstance().create(RelationApi::class.java).
        fenvino_relation_addRoommate(requestParams)
        .subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).subscribe(AddRoommateObserver(listener,mContext,followId));
    }

    fun cancleRoommate(mContext: Context,followId:String?,listener:RoommateListener){
        var requestParams = RetrofitClient.getBaseData(HashMap<String,String>(),"fenvino_relation_delRoommate");
        requestParams["followId"]=followId
        RetrofitClient.getInstance().create(RelationApi::class.java).
        fenvino_relation_delRoommate(requestParams).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).subscribe(CancelRoommateObserver(mContext,listener,followId))
    }

    interface RoommateListener{
        fun onError(error: String?)
        fun onSuccess()
    }

    /**
     * Declared inner so its retry callback can call cancleRoommate on the enclosing manager.
     */
    inner class CancelRoommateObserver(private val mContext: Context,private val listener: RoommateListener,private val followId:String?): MylObserver<Any, MRequest>() {
        override fun onType(): MRequest {
            return MRequest("fenvino_relation_delRoommate")
        }

        override fun onComplete() {
            super.onComplete()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // Passes e.message, which may be null, to the listener.
            listener?.onError(e.message)
        }
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }


        override fun onNext(res: MbaseResponse<Any>) {

            // The listener's onSuccess is only ever called from the callback given to dealStatus;
            // this observer never calls it directly.
            TokenManager.dealStatus(res, mContext, CancelRoommateRetryCallback())
            if ("1" == res.status) {
                listener?.onError(res.desc)
            }

        }

        inner class CancelRoommateRetryCallback :RequestCallback{
            override fun onSuccess() {
                listener?.onSuccess()
            }

            override fun onRequest() {
                // Sends the request again with the same arguments, building a new observer and a
                // new retry callback; this class sets no limit on repeats.
                cancleRoommate(mContext,followId,listener)
            }

        }


    }



    inner class AddRoommateObserver(private val listener: RoommateListener, private val mContext: Context, private val followId: String?):
        MylObserver<Any, MRequest>() {

        override fun onType(): MRequest {
            return MRequest("fenvino_relation_addRoommate")
        }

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


        override fun onNext(res: MbaseResponse<Any>) {


            // The base observer's onNext runs before the status handling below.
            super.onNext(res)
            TokenManager.dealStatus(res, mContext, AddRoommateRetryCallback());
            if ("1" == res.status) {
                listener?.onError(res.desc)
            }

        }

        inner class AddRoommateRetryCallback :RequestCallback{
            override fun onRequest() {
                // Sends the add request again with the same context, followId and listener.
                addRoommate(mContext,followId,listener)
            }

            override fun onSuccess() {
                listener?.onSuccess()
            }
        }


    }
}
