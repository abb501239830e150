/*
 * Empty cancel handler for the gallery preview; closing it changes nothing.
 */
package com.fenvino.android.ui.report

import com.yanzhenjie.album.Action

class PicCancelCallback:Action<String> {
    override fun onAction(result: String) {

    }
}
