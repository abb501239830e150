/*
 * Receives one page of comments for a VideoDetailActivity item and keeps the page, article id and
 * type so VideoCommentListCallback can reissue the request. Replies pass through
 * TokenManager.dealStatus.
 */
package com.fenvino.android.ui.detail

import com.fenvino.android.entity.CommentsEntity
import com.fenvino.android.utils.TokenManager

import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver

class VideoCommentListObserver(
    val activity: VideoDetailActivity,
    val page: Int,
    val articleId: String,
    val commentType: String
) : MylObserver<List<CommentsEntity>, MRequest>() {
    override fun onType(): MRequest {
        return MRequest("fenvino_service_comment_commentList")
    }

    override fun onComplete() {
        super.onComplete()
        // Load-more is enabled only when the adapter holds at least pageNum*pageSize items. For
        // example, pageNum 3 and pageSize 10 with 30 items keeps it on, while 29 items turns it
        // off.
        if (activity.commentAdapter.data.size < activity.pageNum * activity.pageSize) {
            activity.smart.setEnableLoadMore(false)
        } else {
            activity.smart.setEnableLoadMore(true)
        }
        activity.hideOrderLoading()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        activity.hideOrderLoading()
    }

    override fun onNext(res: MbaseResponse<List<CommentsEntity>>) {
        super.onNext(res)
        TokenManager.dealStatus(res, activity, VideoCommentListCallback(this, res));
    }
}
