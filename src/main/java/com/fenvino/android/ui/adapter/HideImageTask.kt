/*
 * Runnable that hides the ImageView held in the shared reference, and does nothing if the
 * reference is still empty when it runs.
 */
package com.fenvino.android.ui.adapter

import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref

internal class HideImageTask(private val ref: Ref.ObjectRef<*>) : Runnable {
    override fun run() {
        if (null!=ref.element){
            (ref.element as ImageView).visibility = View.GONE
        }
    }

}
