/*
 * Runnable singleton that clears the app database through DataBaseUtil.clearDataBase.
 */
package com.fenvino.android.ui.main.me

import com.fenvino.android.utils.DataBaseUtil

object ClearDatabaseTask : Runnable {
    override fun run() {
        DataBaseUtil.clearDataBase()
    }
}
