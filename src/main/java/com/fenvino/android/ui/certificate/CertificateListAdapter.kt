/*
 * Binds certificate beans into item_my_certificate rows, showing each certificate name and showing
 * the more button only when searchType is "1"; any other value hides it.
 */
package com.fenvino.android.ui.certificate

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.CertificateEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter

class CertificateListAdapter(var searchType: String) : MylBaseQuickAdapter<CertificateEntity.CertificateBean, BaseViewHolder>(R.layout.item_my_certificate) {

    override fun convert(holder: BaseViewHolder, item: CertificateEntity.CertificateBean) {
        holder.setText(R.id.tv_name, item.certificateName)
        // searchType is a var, so a change only reaches rows as they are bound again.
        if (searchType == "1") {
            holder.setGone(R.id.btn_more, false)
        } else {
            holder.setGone(R.id.btn_more, true)
        }
    }
}
