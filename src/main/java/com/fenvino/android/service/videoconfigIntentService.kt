/*
 * Background job that fetches video configuration through Retrofit, stores it in the app
 * database and then reads every row from the video config DAO. The request is built from an empty header
 * map and an API name string. It is subscribed on the io scheduler and observed on a new thread,
 * so the database read stays off the main thread. Errors and completion are ignored.
 */
package com.fenvino.android.service

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.fenvino.android.data.source.http.service.VideoConfigApi
import com.fenvino.android.data.source.local.room.AppDatabase
import com.fenvino.android.entity.RecoderEntity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.AppUtils as Utils

class videoconfigIntentService:JobIntentService() {
    var ss: VideoConfigApi? = null


    /**
     * Uses fixed job id 123; JobIntentService needs one consistent id for all work queued to a
     * class.
     */
    fun enqueueWork(context:Context,work:Intent){
        enqueueWork(context,videoconfigIntentService::class.java,123,work)
    }
    override fun onHandleWork(intent: Intent) {
        // The API proxy is created again for every intent that is handled.
        ss = RetrofitClient.getInstance()
            .create(VideoConfigApi::class.java)
        var headerMap: HashMap<String, String?> = HashMap<String, String?>()
        var baseBody = RetrofitClient.getBaseData(headerMap,"fenvino_pass_dynamics_searchVideoConf")
        ss!!.fenvino_pass_dynamics_searchVideoConf(baseBody).subscribeOn(
            Schedulers.io()).observeOn(
            Schedulers.newThread()).blockingSubscribe(object : Observer<MbaseResponse<RecoderEntity>> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: MbaseResponse<RecoderEntity>) {

                // Runs on the job's worker thread, not the UI thread.
                var mAp = AppDatabase.getDatabase(Utils.getContext())
                if (t.status == "0" && t.data != null) mAp.VideoconfigDao().insert(t.data)
                var s = mAp.VideoconfigDao().all.size

            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }

        })
    }
}
