/*
 * Binds wallet transaction rows, showing the note, the formatted transaction time and a signed
 * amount.
 */
package com.fenvino.android.ui.wallet

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.BalanceDetailEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.DateUtils
import me.fenvino.android.utils.StringUtils

class BalanceDetailsAdapter : MylBaseQuickAdapter<BalanceDetailEntity.BalanceDetail, BaseViewHolder>(R.layout.item_balance_detail_list){
    override fun convert(holder: BaseViewHolder, item: BalanceDetailEntity.BalanceDetail) {
        holder.setText(R.id.tv_detail_money_type,item.notes)
        // transactionTime arrives as a string and is parsed to a Long before it is formatted.
        holder.setText(R.id.tv_detail_money_time,DateUtils.dataFormatAll(StringUtils.parseLong(item.transactionTime)))
        // Only type "0" counts as income. Every other type is shown as an outflow.
        if ("0" == item.transactionType){
            holder.setText(R.id.tv_detail_money_value,"+" + item.changeValue)
        }else {
            // All "-" characters are stripped before one is prepended, so both "12.5" and "-12.5"
            // display as "-12.5".
            holder.setText(R.id.tv_detail_money_value,"-" + item.changeValue.replace("-",""))
        }
    }
}
