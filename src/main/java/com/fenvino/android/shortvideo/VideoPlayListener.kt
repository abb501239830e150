package com.fenvino.android.shortvideo

/** Taps and state changes of a short-video player, for the screen that shows it. */
interface VideoPlayListener {
    fun onDoubleClick()

    fun onPreparing()

    fun onComplete()
}
