/*
 * Records each positive soft keyboard height under SOFT_HEIGHT; a height of zero or less leaves
 * the stored value unchanged.
 */
package com.fenvino.android.ui.login

import com.fenvino.android.utils.KeyboardUtils
import me.fenvino.android.utils.SharedPrefs

// 软键盘状态监听器
internal object SoftInputHeightListener : KeyboardUtils.SoftInputChangedListener {

    override fun onSoftInputChanged(height: Int) {
        if (height > 0) {
            SharedPrefs.getInstance().put("SOFT_HEIGHT", height)
        }

    }
}
