/*
 * Once the follow request succeeds, sets the attention flag on the entity's dynamic info to "1";
 * if either is null, nothing changes.
 */
package com.fenvino.android.ui.adapter

import com.fenvino.android.emoji.FocusHelper
import com.fenvino.android.entity.MainRecycDataEntity

 class FollowCallback3(private val entity: MainRecycDataEntity?) : FocusHelper.FocusListener {
    override fun onSuccess() { // 更新处理
        entity?.dynamicInfo?.isAttention = "1"
    }


    override fun onError(message: String?) {

    }

}
