/*
 * A shared click listener whose onClick does nothing.
 */
package com.fenvino.android.ui.tribe

import android.view.View

/**
 * 空点击事件，用于防止item穿透
 */
internal object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        

    }
}
