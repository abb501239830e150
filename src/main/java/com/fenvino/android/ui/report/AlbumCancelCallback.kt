/*
 * Empty cancel handler for the album picker; cancelling does nothing.
 */
package com.fenvino.android.ui.report

import com.yanzhenjie.album.Action

class AlbumCancelCallback:Action<String> {
    override fun onAction(result: String) {

    }
}
