/*
 * Applies a received comment page to the activity's adapter, or asks the activity for the same
 * page again through onRequest.
 */
package com.fenvino.android.ui.detail

import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.entity.CommentsEntity

import me.fenvino.android.http.MbaseResponse

class CommentListCallback(
    val parent: CommentListObserver,
    val response: MbaseResponse<List<CommentsEntity>>
) : RequestCallback {
    override fun onRequest() {
        parent.activity.getCommentList(parent.articleId, parent.commentType, parent.page);
    }

    override fun onSuccess() {
        if (response.data != null) {
            // Page 1 replaces the adapter's list and later pages append to it. Null data leaves
            // the list untouched.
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
        // The footer choice uses the whole list, not just this page. An empty first page clears
        // the adapter and shows the no-data footer with desc. An empty later page keeps the normal
        // footer with count 0.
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
