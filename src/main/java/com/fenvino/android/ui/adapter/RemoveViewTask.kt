/*
 * Runnable that removes the view held in the shared reference from the given FrameLayout when run.
 */
package com.fenvino.android.ui.adapter

import android.view.View
import android.widget.FrameLayout
import kotlin.jvm.internal.Ref

internal class RemoveViewTask(private val ref: Ref.ObjectRef<*>, private val layout: FrameLayout) : Runnable {

    override fun run() {
        layout.removeView(ref.element as View)
    }
}
