/*
 * Handles a delete tap on a video comment. Positions above zero go through a confirmation dialog,
 * and all others delete immediately.
 */
package com.fenvino.android.ui.detail

import android.view.View
import com.fenvino.android.dialog.CommonDialog
import com.fenvino.android.entity.CommentsEntity
import com.fenvino.android.ui.comment.CommentDeletePop

class VideoCommentDeleteClickListener(
    val activity: VideoDetailActivity,
    val position: Int,
    val comment: CommentsEntity
) : CommentDeletePop.DeleteListener {
    override fun onClick(v: View?) {
        if (position > 0) {
            val y: CommonDialog = CommonDialog(activity)
            y.setContentStr("删除评论后\n评论下所有的回复都会删除")
            y.setOnClickListener(VideoDeleteConfirmListener(this))
            y.show()
        } else {
            // Position 0 or a negative position deletes without asking and passes -1 to
            // deleteComment.
            activity.deleteComment(comment, -1)
        }
    }
}
