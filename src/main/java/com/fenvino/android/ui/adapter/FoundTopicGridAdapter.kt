package com.fenvino.android.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.TopicEntity
import com.fenvino.android.qiyin.R

class FoundTopicGridAdapter : MylBaseQuickAdapter<TopicEntity, BaseViewHolder>(R.layout.item_found_topic_text) {

    override fun convert(holder: BaseViewHolder, item: TopicEntity) {
        holder.setText(R.id.tv_name, item.topicName)

        // Same mapping as the topic card: "0" clears the label, and any value outside "0" to "3"
        // clears it too, so a recycled view does not keep the last image.
        when(item.topicType) {
            "0" -> {
                holder.setImageResource(R.id.iv_lable, 0)
            }
            "1" -> {
                holder.setImageResource(R.id.iv_lable, R.drawable.icon_news_xin)
            }
            "2" -> {
                holder.setImageResource(R.id.iv_lable, R.drawable.icon_news_hot)
            }
            "3" -> {
                holder.setImageResource(R.id.iv_lable, R.drawable.icon_news_tui)
            }
            else -> {
                holder.setImageResource(R.id.iv_lable, 0)
            }
        }
    }

}
