/*
 * Binds one task row: a circular icon, a title line that joins the title and reward text, a
 * progress subtitle, a go/done button and a divider. Both text lines are first built as plain
 * strings. The character range to style is computed from their pieces before StringUtils turns
 * them into styled text.
 */
package com.fenvino.android.ui.main.me

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.TodayTaskEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

/**
 *<pre>
 * 描述：个人主页-任务列表adapter
 *</pre>
 */
class MeTaskListAdapter : MylBaseQuickAdapter<TodayTaskEntity, BaseViewHolder>(R.layout.item_me_task_list) {

    override fun convert(holder: BaseViewHolder, item: TodayTaskEntity) {
        ImageLoader.loadCircle(context, "https://files.example/v1/AUTH_ACCOUNT_ID/" + item.icon, R.drawable.transport, holder.getView(R.id.iv_icon))
        // The styled range starts where the title ends and runs to the end, covering the two
        // spaces and the reward. For title "Sign in" and reward "+10" the text is "Sign in  +10"
        // and the range is 7 to 12. With no title the range starts at 0.
        val firstSpanStart = item.title?.length ?: 0
        val sb = StringBuilder()
        if (!item.title.isNullOrEmpty()) {
            sb.append(item.title).append("  ")
        }
        if (!item.rewardDesc.isNullOrEmpty()) {
            sb.append(item.rewardDesc)
        }
        holder.setText(R.id.tv_title, StringUtils.addTextSize4TaskTitle(sb.toString(), firstSpanStart, sb.toString().length))
        // Only a positive finished count gets its digits styled. A count of zero or null falls
        // back to plain text.
        if (item.finishedCount?.toInt() ?: 0 > 0) {
            val sb2 = StringBuilder()
            sb2.append(item.subTitle).append("(")
            val firstSpanStart2 = sb2.toString().length
            // For subtitle "Read", count "2" and limit "5", the text is "Read(2/5)" and the range
            // 5 to 6 covers just the "2".
            val firstSpanEnd2 = firstSpanStart2 + (item.finishedCount?.length ?: 0)
            sb2.append(item.finishedCount).append("/").append(item.completionLimit).append(")")
            holder.setText(R.id.tv_subtitle, StringUtils.addTextSize4TaskTitle2(sb2.toString(), firstSpanStart2, firstSpanEnd2))
        } else {
            holder.setText(R.id.tv_subtitle, "${item.subTitle}(${item.finishedCount}/${item.completionLimit})")

        }
        // isFinish "1" marks the button done and selected so its selected-state look applies. Any
        // other value resets both, which recycled rows need.
        if ("1" == item.isFinish) {
            holder.setText(R.id.btn_go, "已完成")
            holder.getView<TextView>(R.id.btn_go).isSelected = true
        } else {
            holder.setText(R.id.btn_go, "去完成")
            holder.getView<TextView>(R.id.btn_go).isSelected = false
        }
        // The divider is hidden only under the last row.
        if (holder.adapterPosition == data.size - 1) {
            holder.setVisible(R.id.deliver, false)
        } else {
            holder.setVisible(R.id.deliver, true)
        }
    }

}
