/*
 * Links a comment-add response back to ActionDetailActivity: onRequest calls commitComent again
 * with the observer's text, and onSuccess hands that text and the response data to
 * dealCommentData.
 */
package com.fenvino.android.ui.detail

import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.entity.CommentRespEntity
import me.fenvino.android.http.MbaseResponse

class ActionCommentAddCallback(private val observer: ActionCommentAddObserver, private val response: MbaseResponse<CommentRespEntity>) : RequestCallback {
    override fun onRequest() {
        observer.activity.commitComent(observer.text)
    }

    override fun onSuccess() {
        observer.activity.dealCommentData(observer.text, response.data)
    }
}
