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
        // Load-more stays on only while the last page came back full. For example, with pageSize
        // 10 a page of 7 turns it off.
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
        TokenManager.dealStatus(res, activity, CommentListCallback(this, res));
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
