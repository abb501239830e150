/*
 * On confirm, closes the dialog and deletes at -level-1, so level 2 gives -3. Cancel does nothing.
 */
package com.fenvino.android.ui.detail

import android.view.View
import com.fenvino.android.dialog.CommonDialog

internal class ImageDeleteConfirmListener(private val observer: ImageCommentDeleteClickListener) : CommonDialog.ClickListener {
    override fun onSure(v: View, dialog: CommonDialog) {
        dialog.dismisss()
        val pos = -observer.level - 1
        observer.activity.deleteComment(observer.comment, pos)
    }

    override fun onCancle(v: View) {

    }
}
