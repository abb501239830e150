/*
 * Flips the bound entity's isChecked on click, then mirrors the new value onto the clicked view's
 * selected state.
 */
package com.fenvino.android.ui.report

import android.view.View

import com.fenvino.android.entity.ReportTypeEntity

internal class ReportTypeClickListener(private val item: ReportTypeEntity.RealyType) : View.OnClickListener {

    override fun onClick(v: View) {
        item.isChecked = !item.isChecked
        v.isSelected = item.isChecked
    }
}
