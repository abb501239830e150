/*
 * Applies a received video comment page to the activity's adapter, or requests the same page again
 * through onRequest.
 */
package com.fenvino.android.ui.detail

import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.entity.CommentsEntity

import me.fenvino.android.http.MbaseResponse

class VideoCommentListCallback(
    val parent: VideoCommentListObserver,
    val response: MbaseResponse<List<CommentsEntity>>
) : RequestCallback {
    override fun onRequest() {
        parent.activity.getCommentList(parent.articleId, parent.commentType, parent.page);
    }

    override fun onSuccess() {
        if (response.data != null) {
            // The first page replaces the adapter contents and any later page is appended. Null
            // data changes nothing.
            if (parent.page == 1) {
                parent.activity.commentAdapter.setNewInstance(response.data as MutableList<CommentsEntity>);
            } else {
                parent.activity.commentAdapter.addData(response.data!!)
            }
        }
        var count = 0
        if (response.data != null && response.data!!.size > 0) {
            count = response.data!!.size
        }
        parent.activity.hasMore = count >= parent.activity.pageSize
        // The footer depends on the total list size. An empty first page leaves no items and shows
        // the no-data footer with the reply's desc. An empty later page keeps the normal footer
        // with count 0.
        if (parent.activity.commentAdapter.data.size > 0) {
            parent.activity.commentAdapter.addMylFooterView(
                parent.activity.pageNum,
                parent.activity.pageSize, count
            ); // 设置特殊的footview
        } else {
            parent.activity.commentAdapter.addMylFooterViewForNoData(response.desc);
        }
    }
}
