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
}
