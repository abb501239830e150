/*
 * A delete callback that shows the success string as a toast and ignores errors.
 */
package com.fenvino.android.ui.detail

import com.fenvino.android.emoji.DynamicDeleteRequest
import me.fenvino.android.utils.ToastUtils

internal class ImageToastCallback : DynamicDeleteRequest.DeleteCallback {
    override fun onSuccess(str: String) {
        ToastUtils.showToastText(str)
    }

    override fun onError() {}
}
