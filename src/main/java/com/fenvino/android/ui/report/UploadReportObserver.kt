/*
 * Receives the submit reply on the main thread and passes it to TokenManager through
 * UploadReportCallback. It keeps the submitted arguments so a resend can reuse them. Completion or
 * error closes the loading dialog, and an error also shows a retry prompt.
 */
package com.fenvino.android.ui.report

import com.fenvino.android.entity.ReportTypeEntity.MaterialType
import com.fenvino.android.utils.TokenManager

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.utils.ToastUtils

class UploadReportObserver(val activity:ReportActivity,val wId: ArrayList<String>,
val qId: ArrayList<String>,
val desc:String,
val materialType:ArrayList<MaterialType>):Observer<MbaseResponse<Any?>> {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: MbaseResponse<Any?>) {
        TokenManager.dealStatus(t, activity.applicationContext, UploadReportCallback(this,t))
    }

    override fun onError(e: Throwable) {
        activity.dismissLoading()
        ToastUtils.showToastText("提交举报失败，请重试！")
    }

    override fun onComplete() {
        activity.dismissLoading()
    }

}
