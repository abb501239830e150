package com.fenvino.android.ui.detail

import com.fenvino.android.utils.TokenManager
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver

class ImageCommentListObserver(
    val activity: ImageDetailActivity,
    val page: Int,
    val resId: String,
    val resType: String
) : MylObserver<Any?, MRequest>() {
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
        // On error the loading indicator is hidden and the page number goes back, so the next
        // load-more asks for the same page; the load-more state is left unchanged.
        giveBack()
        activity.hideOrderLoading()
    }

    override fun onNext(res: MbaseResponse<Any?>) {
        super.onNext(res)
        TokenManager.dealStatus(res, activity, ImageCommentListCallback(this, res))
        if (res.status == "1") giveBack()
    }

    private fun giveBack() {
        if (page > 1) activity.pageNum = page - 1
    }
}
