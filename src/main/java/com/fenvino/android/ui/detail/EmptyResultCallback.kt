/*
 * A ResultCallback that ignores both success and error.
 */
package com.fenvino.android.ui.detail

import com.fenvino.android.emoji.ActionRepository

internal class EmptyResultCallback : ActionRepository.ResultCallback {
    override fun onSuccess() {}
    override fun onError() {}
}
