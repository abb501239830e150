/*
 * Callback for a comment add: onRequest resubmits the observer's content through commitComent, and
 * onSuccess hands that content and the reply data to dealCommentData.
 */
package com.fenvino.android.ui.detail

import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.entity.CommentRespEntity

import me.fenvino.android.http.MbaseResponse

class CommentRetryCallback(
    val parent: CommentAddObserver,
    val response: MbaseResponse<CommentRespEntity>
) : RequestCallback {
    override fun onRequest() {
        parent.activity.commitComent(parent.content)
    }

    override fun onSuccess() {
        parent.activity.dealCommentData(parent.content, response.data)
    }
}
