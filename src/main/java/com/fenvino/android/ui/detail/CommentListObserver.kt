/*
 * Receives one page of comments for a NewsDetailActivity article and keeps the page, article id
 * and type so CommentListCallback can reissue the same request. Replies go through
 * TokenManager.dealStatus.
 */
package com.fenvino.android.ui.detail

import com.fenvino.android.entity.CommentsEntity
import com.fenvino.android.utils.TokenManager

import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver

class CommentListObserver(
    val activity: NewsDetailActivity,
    val page: Int,
    val articleId: String,
    val commentType: String
) : MylObserver<List<CommentsEntity>, MRequest>() {
    override fun onType(): MRequest {
        return MRequest("fenvino_service_comment_commentList")
    }

    override fun onComplete() {
        super.onComplete()
        // Load-more stays on only while the adapter holds at least pageNum*pageSize items. For
        // example, with pageNum 2, pageSize 10 and 17 items, 17 < 20, so it turns off.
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
        TokenManager.dealStatus(res, activity, CommentListCallback(this, res));
    }
}
