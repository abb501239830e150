/*
 * When a follow request succeeds, marks the held dynamic entry as followed by setting its
 * isAttention to "1".
 */
package com.fenvino.android.ui.tribe

import com.fenvino.android.emoji.FocusHelper
import com.fenvino.android.entity.MainRecycDataEntity

/**
 * 关注成功后将动态标记为已关注
 */
class FollowSuccessCallback(private var entity: MainRecycDataEntity?):FocusHelper.RequestCallback {
    override fun onSuccess() {
        // Both entity and its dynamicInfo must be non-null here, because the !! throws otherwise.
        entity?.dynamicInfo!!.isAttention = "1"
    }

    /**
     * On error nothing changes, so isAttention keeps its earlier value.
     */
    override fun onError(msg: String?) {
        
    }
}
