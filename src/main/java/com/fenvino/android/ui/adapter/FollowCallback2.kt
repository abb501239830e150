/*
 * Once the follow request succeeds, sets the entity's dynamic info attention flag to "1"; a null
 * entity or dynamic info is skipped.
 */
package com.fenvino.android.ui.adapter

import com.fenvino.android.emoji.FocusHelper
import com.fenvino.android.entity.MainRecycDataEntity

 class FollowCallback2(private val entity: MainRecycDataEntity?) : FocusHelper.FocusListener {
    override fun onSuccess() { // 更新处理
        entity?.dynamicInfo?.isAttention = "1"
    }


    override fun onError(message: String?) {

    }

}
