/*
 * A Runnable that removes, from the given FrameLayout, whatever view the shared reference holds at
 * the moment it runs.
 */
package com.fenvino.android.ui.tribe

import android.view.View
import android.widget.FrameLayout
import kotlin.jvm.internal.Ref

/**
 * 从容器中移除视图
 * @Param viewRef 要移除的视图
 *
 */
class RemoveViewRunnable(var viewRef: Ref.ObjectRef<View>, var layout : FrameLayout) : Runnable {

    override fun run() {
        // The element is read at run time, so a view assigned to the reference after construction
        // is still the one removed.
        layout?.removeView(viewRef?.element)
    }
}
