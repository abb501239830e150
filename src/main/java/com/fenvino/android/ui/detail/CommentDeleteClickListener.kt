/*
 * Handles a delete tap on a comment: a position above zero asks for confirmation first, and any
 * other position deletes at once.
 */
package com.fenvino.android.ui.detail

import android.view.View
import com.fenvino.android.dialog.CommonDialog
import com.fenvino.android.entity.CommentsEntity
import com.fenvino.android.ui.comment.CommentDeletePop

class CommentDeleteClickListener(
    val activity: NewsDetailActivity,
    val position: Int,
    val comment: CommentsEntity
) : CommentDeletePop.DeleteListener {
    override fun onClick(v: View?) {
        if (position > 0) {
            val y: CommonDialog = CommonDialog(activity)
            y.setContentStr("删除评论后\n评论下所有的回复都会删除")
            y.setOnClickListener(DeleteConfirmListener(this))
            y.show()
        } else {
            // Position 0 or below skips the dialog and passes -1 to deleteComment.
            activity.deleteComment(comment, -1)
        }
    }
}
