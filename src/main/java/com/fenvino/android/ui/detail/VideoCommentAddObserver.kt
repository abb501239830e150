/*
 * Handles the reply to a comment-add request sent from VideoDetailActivity, keeping the submitted
 * text so it can be resent. A network error shows the net-error toast. A reply goes to
 * TokenManager.dealStatus with a fixed flag, code 1001 and a VideoCommentRetryCallback.
 */
package com.fenvino.android.ui.detail

import com.fenvino.android.entity.CommentRespEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.utils.TokenManager

import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.utils.ToastUtils

class VideoCommentAddObserver(val activity: VideoDetailActivity, val content: String) :
    MylObserver<CommentRespEntity, MRequest>() {
    override fun onType(): MRequest {
        return MRequest("fenvino_service_comment_add");
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        ToastUtils.showToastErrorText(activity.resources.getString(R.string.com_net_error))
    }

    override fun onNext(res: MbaseResponse<CommentRespEntity>) {
        super.onNext(res)
        TokenManager.dealStatus(
            res,
            activity,
            true,
            1001,
            VideoCommentRetryCallback(this, res)
        );
    }
}
