/*
 * Gives the agreement checkbox a listener that ignores every change.
 */
package com.fenvino.android.ui.login

import android.widget.CompoundButton

// 空的选中状态监听器
internal object NoOpCheckedListener : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

    }
}
