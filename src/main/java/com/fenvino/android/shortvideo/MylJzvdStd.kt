package com.fenvino.android.shortvideo

import android.content.Context
import android.util.AttributeSet
import android.widget.PopupWindow
import cn.jzvd.JzvdStd

/**
 * The app's base of the short-video players: JzvdStd plus the network-error and double-tap hooks
 * the players override, the loading indicator shown or hidden on demand, the play position, the
 * clarity popup and whether the video played to its end.
 */
open class MylJzvdStd : JzvdStd {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    var isCompleted = false

    val currentPosition: Long
        get() = currentPositionWhenPlaying

    val popupWindow: PopupWindow?
        get() = clarityPopWindow

    open fun onNetError() {
    }

    open fun onScreenDoubleClick() {
    }

    fun showloadingDelayed(visibility: Int) {
        loadingProgressBar.visibility = visibility
    }
}
