/*
 * On confirm, dismisses the dialog and deletes the comment with index -position-1. For example,
 * position 5 is passed as -6.
 */
package com.fenvino.android.ui.detail

import android.view.View
import com.fenvino.android.dialog.CommonDialog

class VideoDeleteConfirmListener(val parent: VideoCommentDeleteClickListener) :
    CommonDialog.ClickListener {

    override fun onSure(v: View, dialog: CommonDialog) {
        dialog.dismisss()
        parent.activity.deleteComment(parent.comment, -parent.position - 1)
    }

    override fun onCancle(v: View) {
    }
}
