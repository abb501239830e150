/*
 * Supplies a shared confirm listener for result dialogs needing no follow-up.
 */
package com.fenvino.android.ui.main.me

import android.view.View

import com.fenvino.android.dialog.ResultDialog

// Ignores the confirm click.
internal object EmptySureListener : ResultDialog.OnSureListener {
    override fun onSure(view: View?, dialog: ResultDialog?) {
    }
}
