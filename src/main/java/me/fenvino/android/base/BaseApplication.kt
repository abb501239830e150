package me.fenvino.android.base

import android.app.Application
import android.os.Handler

import me.fenvino.android.utils.AppUtils

/**
 * The application base of the app and of hosts that embed its SDK: it makes itself the
 * application the base library's helpers reach (getInstance) and offers a main-thread handler
 * that subclasses set.
 */
open class BaseApplication : Application() {

    open var mHandler: Handler? = null

    override fun onCreate() {
        super.onCreate()
        setApplication(this)
    }

    companion object {
        private var sInstance: Application? = null

        @JvmStatic
        fun getInstance(): Application? = sInstance

        @JvmStatic
        @Synchronized
        fun setApplication(application: Application) {
            sInstance = application
            AppUtils.init(application)
        }
    }
}
