/*
 * Callback for a video comment add: onRequest resubmits the observer's content via commitComent,
 * and onSuccess passes that content and the reply data to dealCommentData.
 */
package com.fenvino.android.ui.detail

import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.entity.CommentRespEntity

import me.fenvino.android.http.MbaseResponse

class VideoCommentRetryCallback(
    val parent: VideoCommentAddObserver,
    val response: MbaseResponse<CommentRespEntity>
) : RequestCallback {
    override fun onRequest() {
        parent.activity.commitComent(parent.content)
    }

    override fun onSuccess() {
        parent.activity.dealCommentData(parent.content, response.data)
    }
}
