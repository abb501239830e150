/*
 * Holds chat messages for the live screen and renders each one as a single styled line of text.
 * Messages are appended one at a time or in batches through addData, and compatibilityDataChanged
 * decides when a full redraw runs. convert dispatches on the message body type. Notices and
 * role-tagged chats are delegated to LiveMessageSpans. Like, plain chat and follow messages are
 * built here with SpanTextBuilder, with the name tinted and the description appended in the
 * default colour.
 */
package com.fenvino.livebroadcast.adapter

import android.graphics.Color
import android.text.style.ForegroundColorSpan
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.LiveClientMessage
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.livebroadcast.R
import com.fenvino.livebroadcast.util.LiveMessageSpans
import me.fenvino.android.text.SpanTextBuilder

class LiveMsgAdapter : MylBaseQuickAdapter<LiveClientMessage, BaseViewHolder>(R.layout.myllb_item_live_msg_content) {

    fun appendItem(string: LiveClientMessage) {
        addData(string)
    }

    fun appendItems(newData: Collection<LiveClientMessage>) {
        addData(newData)
    }

    /**
     * 数据量等于 count 或少于 20 条时才整体刷新
     */
    fun compatibilityDataChanged( count: Int){
        // A full refresh runs when the list size equals the caller's count, or whenever fewer than
        // 20 items are held. For example, with 25 items and a count of 30 nothing is redrawn,
        // while with 15 items a redraw happens regardless of count.
        if(data.size == count || data.size < 20){
            notifyDataSetChanged()
        }
    }

    override fun convert(holder: BaseViewHolder, item: LiveClientMessage) {
        // Rows are picked by msgType. An unknown type, or a notice with an empty context, shows
        // empty text.
        holder.setText(R.id.tv_msg_content, "")
        // The notice span is built by LiveMessageSpans from the whole message, not just from the
        // context text checked here.
        if(item.body?.msgType ==  "fenvino_live_notice"){
            val p = item.body?.msgContent?.context
            if(!p.isNullOrEmpty()){
                holder.setText(R.id.tv_msg_content, LiveMessageSpans.getSpannableNotice(item))
            }
        }
        else if(item.body?.msgType == "fenvino_live_thumbNotice"){
            // The like row is the tinted nickname plus two spaces, then the like description. Each
            // part is skipped when null or empty, so a message with neither part leaves the row
            // blank.
            val builder = SpanTextBuilder()
            val v = item.body?.msgContent?.nickName
            if(v.isNullOrEmpty()){
                builder.append("")
            }
            else{
                builder.append(item.body?.msgContent?.nickName+"  ", ForegroundColorSpan(Color.parseColor("#FFFFDAEE")))
            }
            val res = item.body?.msgContent?.thumbDesc
            if(res.isNullOrEmpty()){
                builder.append("")
            }
            else{
                builder.append(item.body?.msgContent?.thumbDesc)
            }
            holder.setText(R.id.tv_msg_content,builder)
        }
        else if(item.body?.msgType == "fenvino_im_text"){
            // Chats whose sender has a non-empty live role use the role-styled span from
            // LiveMessageSpans. All other chats are built below as nickname, separator and text.
            val role = item.roleInfo?.liveRole
            if(!role.isNullOrEmpty()){
                holder.setText(R.id.tv_msg_content, LiveMessageSpans.getSpannableRole(item))
            }
            else{
                val builder = SpanTextBuilder()
                val v = item.senderNickname
                if(v.isNullOrEmpty()){
                    builder.append("")
                }
                else{
                    // The separator is appended with the name, so it is tinted too. For example,
                    // sender "Ann" with text "hi" shows "Ann : hi" with "Ann : " coloured.
                    builder.append(item.senderNickname+" : ", ForegroundColorSpan(Color.parseColor("#FFFFDAEE")))
                }
                val res = item.body?.msgContent?.text
                if(res.isNullOrEmpty()){
                    builder.append("")
                }
                else{
                    builder.append(item.body?.msgContent?.text)
                }
                holder.setText(R.id.tv_msg_content, builder)
            }
        }
        else if(item.body?.msgType == "fenvino_live_attention"){
            // The follow row reads nickname and attentionDesc from the content, using the same
            // tint and two-space gap as the like row.
            val builder = SpanTextBuilder()
            val v = item.body?.msgContent?.nickname
            if(v.isNullOrEmpty()){
                builder.append("")
            }
            else{
                builder.append(item.body?.msgContent?.nickname+"  ", ForegroundColorSpan(Color.parseColor("#FFFFDAEE")))
            }
            val res = item.body?.msgContent?.attentionDesc
            if(res.isNullOrEmpty()){
                builder.append("")
            }
            else{
                builder.append(item.body?.msgContent?.attentionDesc)
            }
            holder.setText(R.id.tv_msg_content,builder)
        }
    }

}
