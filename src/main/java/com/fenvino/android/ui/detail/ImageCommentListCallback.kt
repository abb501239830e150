/*
 * Applies a comment-list page to ImageDetailActivity. onRequest asks again for the observer's
 * resId, resType and page. onSuccess replaces the adapter list on page 1, appends later pages,
 * then updates hasMore and picks the footer.
 */
package com.fenvino.android.ui.detail

import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.entity.CommentsEntity
import me.fenvino.android.http.MbaseResponse

class ImageCommentListCallback(
    private val observer: ImageCommentListObserver,
    private val response: MbaseResponse<*>
) : RequestCallback {
    override fun onRequest() {
        with(observer) {
            activity.getCommentList(resId, resType, page)
        }

    }

    override fun onSuccess() {
        with(observer.activity) {
            response.data?.let {
                if (observer.page == 1) {
                    commentAdapter.setNewInstance(it as MutableList<CommentsEntity?>?)
                } else {
                    commentAdapter.addData(it as List<CommentsEntity?>)
                }
            }
            val size = if (response.data == null) 0 else (response.data as List<*>).size
            // With pageSize 20, a page of 20 sets hasMore true, while null data counts as 0 and
            // sets it false.
            hasMore = size >= pageSize
            // This checks the whole list, so an empty later page still gets the paged footer.
            if (commentAdapter.data.size > 0) {
                commentAdapter.addMylFooterView(pageNum, pageSize, size)
            } else {
                commentAdapter.addMylFooterViewForNoData(response.desc)
            }
        }
    }
}
