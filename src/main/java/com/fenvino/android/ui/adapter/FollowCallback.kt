/*
 * Once the follow request succeeds, sets the held dynamic item's attention flag to "1" so it reads
 * as followed.
 */
package com.fenvino.android.ui.adapter

import com.fenvino.android.emoji.FocusHelper
import com.fenvino.android.entity.MainRecycDataEntity

 class FollowCallback(private val bean: MainRecycDataEntity.DynamicInfoBean) : FocusHelper.FocusListener {
    override fun onSuccess() { // 更新处理
        bean.isAttention = "1"
    }


    override fun onError(message: String?) {

    }

}
