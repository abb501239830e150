package com.fenvino.android.utils

import android.content.res.Resources

/** App values: the screen size, how videos are shown, the carrier one-tap login keys, a user change at login. */
object AppConstants {
    val screenWidth: Int get() = Resources.getSystem().displayMetrics.widthPixels
    val screenHeight: Int get() = Resources.getSystem().displayMetrics.heightPixels
    var videoDisplayType: String? = null
    var cmccAppId: String? = null
    var cmccAppKey: String? = null
    var userChanged = false
    /** The height (px) of the bar under the home feeds; a feed row lower than visibleBottom is out of sight. */
    var bottomOffset = 0
    val visibleBottom: Int get() = screenHeight - bottomOffset
    /** While set, a home feed does not take its video back up when it starts again. */
    var blockAutoPlay = false
}
