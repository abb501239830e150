/*
 * Reacts to the submit reply: on onRequest it resends the same report through
 * ReportActivity.uploadReport with the observer's stored arguments; on onSuccess it shows the
 * server's desc and closes the screen.
 */
package com.fenvino.android.ui.report

import com.fenvino.android.callback.RequestCallback

import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.utils.ToastUtils

class UploadReportCallback(val observer: UploadReportObserver,val response: MbaseResponse<Any?>?):
    RequestCallback {
    override fun onRequest() {
        observer.activity.uploadReport(observer.wId,observer.qId,observer.desc,observer.materialType)
    }

    override fun onSuccess() {
        ToastUtils.showToastText(response?.desc)
        observer.activity.finish()
    }

}
