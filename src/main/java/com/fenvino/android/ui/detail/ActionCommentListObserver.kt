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
            // Load-more stays on only while the last page came back full. For example, with
            // pageSize 10 a page of 7 turns it off.
            smart.setEnableLoadMore(hasMore)
            hideOrderLoading()
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // On error the loading indicator is hidden and a load-more gives its page back, so the
        // next one asks for it again.
        giveBack()
        activity.hideOrderLoading()
    }

    override fun onNext(res: MbaseResponse<List<CommentsEntity>>) {
        super.onNext(res)
        TokenManager.dealStatus(res, activity, ActionCommentListCallback(this, res))
        if (res.status == "1") giveBack()
    }

    private fun giveBack() {
        if (page == 2) {
            activity.pageNum--
            activity.hasMore = true
        }
    }

}
