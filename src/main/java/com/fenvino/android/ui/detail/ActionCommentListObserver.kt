package com.fenvino.android.ui.detail

import com.fenvino.android.entity.CommentsEntity
import com.fenvino.android.utils.TokenManager
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver

class ActionCommentListObserver(
    val activity: ActionDetailActivity,
    val page: Int,
    val resId: String,
    val resType: String
) : MylObserver<List<CommentsEntity>, MRequest>() {
    override fun onType(): MRequest {
        return MRequest("fenvino_service_comment_commentList")
    }

    override fun onComplete() {
        super.onComplete()
        with(activity) {
            // Load-more stays on only while every page so far came back full. For example, pageNum
            // 2 with pageSize 10 needs at least 20 items.
            if (commentAdapter.data.size < pageNum * pageSize) {
                smart.setEnableLoadMore(false)
            } else {
                smart.setEnableLoadMore(true)
            }
            hideOrderLoading()
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // On error only the loading indicator is hidden, and the load-more state is left
        // unchanged.
        activity.hideOrderLoading()
    }

    override fun onNext(res: MbaseResponse<List<CommentsEntity>>) {
        super.onNext(res)
        TokenManager.dealStatus(res, activity, ActionCommentListCallback(this, res))
    }

}
