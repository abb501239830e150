/*
 * Fills item_found_topic cards from TopicEntity with the topic name between # marks, a nickname, a
 * rounded cover, a circular avatar with identity info, a raw heat value and a label image chosen
 * by topicType. Each image URL is the fixed prefix plus a field turned to text, so a null field
 * becomes "null" in the URL.
 */
package com.fenvino.android.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.TopicEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageLoader

class FoundTopicAdapter : MylBaseQuickAdapter<TopicEntity, BaseViewHolder>(R.layout.item_found_topic) {
    var bgs: Array<Int> = arrayOf(R.drawable.icon_topic_1, R.drawable.icon_topic_2, R.drawable.icon_topic_3)

    override fun convert(holder: BaseViewHolder, item: TopicEntity) {
        // For example, topicName "travel" is shown as "#travel#", and a null name as "#null#".
        holder.setText(R.id.tv_topic_name, "#${item.topicName}#")
        holder.setText(R.id.tv_college, item.accountNickName)
        ImageLoader.loadRoundClipMiddle(context, "https://files.example/v1/AUTH_PLACEHOLDER/" + "${item.coverPath}",
            R.drawable.shape_gray_devider, holder.getView(R.id.iv_cover), 4f)
        ImageLoader.loadCircle(context, "https://files.example/v1/AUTH_PLACEHOLDER/" + "${item.headAvatar}",
            R.drawable.head, holder.getView<MylHeadImageView>(R.id.iv_header).headImageView)
        holder.getView<MylHeadImageView>(R.id.iv_header).setIdentityInfo(item.capacityInfo)
        // heatValue is set as it is, without passing through formatNum2W as the action adapters
        // do.
        holder.setText(R.id.tv_topic_num, item.heatValue)
        // "0" clears the label by setting resource 0. Values other than "0" to "3" clear iv_lable
        // the same way, so a recycled row does not keep the previous topic's label.
        when(item.topicType) {
            "0" -> {
                holder.setImageResource(R.id.iv_lable, 0)
            }
            "1" -> {
                // "1", "2" and "3" map to the icon_news_xin, icon_news_hot and icon_news_tui
                // drawables, in that order.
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
