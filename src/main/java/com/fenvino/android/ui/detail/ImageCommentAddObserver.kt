/*
 * Observes the fenvino_service_comment_add request for ImageDetailActivity and holds the comment
 * text being sent. An error shows the network-error string as a toast. Each response goes to
 * TokenManager.dealStatus along with an ImageCommentAddCallback, which can either redo the add or
 * apply the result.
 */
package com.fenvino.android.ui.detail

import com.fenvino.android.entity.CommentRespEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.utils.TokenManager
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.utils.ToastUtils

class ImageCommentAddObserver(val activity: ImageDetailActivity, val text: String) : MylObserver<CommentRespEntity, MRequest>() {
    override fun onType(): MRequest {
        return MRequest("fenvino_service_comment_add")
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        ToastUtils.showToastErrorText(activity.resources.getString(R.string.com_net_error))
    }

    override fun onNext(res: MbaseResponse<CommentRespEntity>) {
        super.onNext(res)
        // The callback is built from this observer and this response, so it sees the same text and
        // data.
        TokenManager.dealStatus(res, activity, true, 1001, ImageCommentAddCallback(this, res))
    }
}
