/*
 * Handles the delete action from the comment delete popup on the image screen. A positive level
 * first opens a CommonDialog warning that replies are removed too, and only its confirm, through
 * ImageDeleteConfirmListener, deletes. A level of 0 or below deletes at once with position -1.
 */
package com.fenvino.android.ui.detail

import android.view.View
import com.fenvino.android.dialog.CommonDialog
import com.fenvino.android.entity.CommentsEntity
import com.fenvino.android.ui.comment.CommentDeletePop.DeleteListener

internal class ImageCommentDeleteClickListener(
    val activity: ImageDetailActivity,
    val level: Int,
    val comment: CommentsEntity
) : DeleteListener {

    override fun onClick(view: View?) {
        if (level > 0) {
            val deleteConfirmDialog = CommonDialog(activity)
            deleteConfirmDialog.setContentStr("删除评论后\n评论下所有的回复都会删除")
            deleteConfirmDialog.setOnClickListener(ImageDeleteConfirmListener(this))
            deleteConfirmDialog.show()
        } else {
            activity.deleteComment(comment, -1)
        }
    }
}
