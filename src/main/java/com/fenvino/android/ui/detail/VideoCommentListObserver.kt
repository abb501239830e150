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
        // Load-more is enabled only when the last page came back full. For example, with pageSize
        // 10 a page of 10 keeps it on, while a page of 9 turns it off.
        activity.smart.setEnableLoadMore(activity.hasMore)
        activity.hideOrderLoading()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        giveBack()
        activity.hideOrderLoading()
    }

    override fun onNext(res: MbaseResponse<List<CommentsEntity>>) {
        super.onNext(res)
        TokenManager.dealStatus(res, activity, VideoCommentListCallback(this, res));
        if (res.status == "1") giveBack()
    }

    /** A load-more that brought no page gives its page number back, so the next one asks again. */
    private fun giveBack() {
        if (page == 2) {
            activity.pageNum--
            activity.hasMore = true
        }
    }
}
