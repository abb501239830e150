/*
 * A Runnable that hides, when it runs, whatever ImageView the shared reference holds at that
 * moment.
 */
package com.fenvino.android.ui.tribe

import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref

class HideImageRunnable(var imageRef : Ref.ObjectRef<ImageView>) : Runnable {
    override fun run() {
        // A null element makes this a no-op.
        imageRef.element?.visibility = View.GONE
    }
}
