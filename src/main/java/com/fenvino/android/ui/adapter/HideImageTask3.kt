/*
 * When run, hides the ImageView stored in the shared reference, but only if one has been stored by
 * then.
 */
package com.fenvino.android.ui.adapter

import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref

internal class HideImageTask3(private val ref: Ref.ObjectRef<*>) : Runnable {
    override fun run() {
        if (ref.element!=null){
            (ref.element as ImageView).visibility = View.GONE
        }

    }
}
