/*
 * On confirm, closes the dialog and deletes the comment, passing the position as -position-1, so
 * position 3 becomes -4.
 */
package com.fenvino.android.ui.detail

import android.view.View
import com.fenvino.android.dialog.CommonDialog

class DeleteConfirmListener(val parent: CommentDeleteClickListener) :
    CommonDialog.ClickListener {

    override fun onSure(v: View, dialog: CommonDialog) {

        dialog.dismisss()
        parent.activity.deleteComment(parent.comment, -parent.position - 1)
    }

    override fun onCancle(v: View) {
    }
}
