/*
 * Once the unfollow request succeeds, sets the entity's dynamic info attention flag to "0"; a null
 * entity or dynamic info is skipped.
 */
package com.fenvino.android.ui.adapter

import com.fenvino.android.emoji.FocusHelper
import com.fenvino.android.entity.MainRecycDataEntity

class UnfollowCallback2(private val entity: MainRecycDataEntity?) : FocusHelper.FocusListener {
    override fun onSuccess() {
            entity?.dynamicInfo?.isAttention = "0"
    }

    override fun onError(message: String?) {

    }

}
