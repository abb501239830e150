/*
 * Once the unfollow request succeeds, sets the dynamic item's attention flag to "0", and ignores a
 * null item.
 */
package com.fenvino.android.ui.adapter

import com.fenvino.android.emoji.FocusHelper
import com.fenvino.android.entity.MainRecycDataEntity

class UnfollowCallback(private val bean: MainRecycDataEntity.DynamicInfoBean?) : FocusHelper.FocusListener {
    override fun onSuccess() {
        if (bean != null) {
            bean.isAttention = "0"
        }
    }

    override fun onError(message: String?) {

    }

}
