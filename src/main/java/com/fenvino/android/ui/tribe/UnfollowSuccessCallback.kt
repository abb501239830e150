/*
 * When an unfollow request succeeds, marks the held dynamic entry as not followed by setting its
 * isAttention to "0".
 */
package com.fenvino.android.ui.tribe

import com.fenvino.android.emoji.FocusHelper
import com.fenvino.android.entity.MainRecycDataEntity

/**
 * 取消关注成功后将动态标记为未关注
 */
class UnfollowSuccessCallback(private var entity: MainRecycDataEntity?):FocusHelper.RequestCallback {
    override fun onSuccess() {
        // Both entity and its dynamicInfo must be non-null here, because the !! throws otherwise.
        entity?.dynamicInfo!!.isAttention = "0"
    }

    /**
     * On error nothing changes, so isAttention keeps its earlier value.
     */
    override fun onError(msg: String?) {

    }
}
