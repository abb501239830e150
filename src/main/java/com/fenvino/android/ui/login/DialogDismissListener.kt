/*
 * Closes the CommonDialog when its confirm button is pressed and ignores cancel; the login screen
 * uses it for its agreement prompt.
 */
package com.fenvino.android.ui.login

import android.view.View
import com.fenvino.android.dialog.CommonDialog

internal class DialogDismissListener : CommonDialog.ClickListener {

    override fun onSure(view: View?, dialog: CommonDialog?) {

        dialog?.dismisss()
    }

    override fun onCancle(view: View?) {

    }
}
