/*
 * Once the unfollow request succeeds, sets the attention flag on the entity's dynamic info to "0";
 * if either is null, nothing changes.
 */
package com.fenvino.android.ui.adapter

import com.fenvino.android.emoji.FocusHelper
import com.fenvino.android.entity.MainRecycDataEntity

class UnfollowCallback3(private val entity: MainRecycDataEntity?) : FocusHelper.FocusListener {
    override fun onSuccess() {
            entity?.dynamicInfo?.isAttention = "0"
    }

    override fun onError(message: String?) {

    }

}
