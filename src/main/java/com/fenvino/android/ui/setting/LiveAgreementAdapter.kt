/*
 * Lists applets by title only, writing each title into tv_name of item_live_agreement_setting; it
 * extends BaseQuickAdapter directly rather than MylBaseQuickAdapter.
 */
package com.fenvino.android.ui.setting

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MyAppletsEntity
import com.fenvino.android.qiyin.R

class LiveAgreementAdapter : BaseQuickAdapter<MyAppletsEntity.Applets, BaseViewHolder>(R.layout.item_live_agreement_setting) {


    override fun convert(holder: BaseViewHolder, item: MyAppletsEntity.Applets) {
        holder.setText(R.id.tv_name, item.title)
    }

}
