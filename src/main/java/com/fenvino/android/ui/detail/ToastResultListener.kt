/*
 * Delete callback that shows the returned result string as a toast and ignores errors.
 */
package com.fenvino.android.ui.detail

import com.fenvino.android.emoji.DynamicDeleteRequest
import me.fenvino.android.utils.ToastUtils

class ToastResultListener : DynamicDeleteRequest.DeleteCallback {
    override fun onSuccess(result: String) {
        ToastUtils.showToastText(result);
    }

    override fun onError() {
    }
}
