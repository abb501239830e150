package com.fenvino.android.ui.im;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.qiyin.R;
import com.fenvino.app.im.entity.ChatInfo;

import java.util.List;

/** The notice entries over the chat list: each one's icon (its top drawable), name and unread count. */
public class ImChatTopAdapter extends BaseQuickAdapter<ChatInfo, BaseViewHolder> {

    public ImChatTopAdapter(List<ChatInfo> data) {
        super(R.layout.item_im_chat_top, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatInfo item) {
        holder.setImageResource(R.id.iv_icon, item.getTop());
        holder.setText(R.id.tv_name, item.getNikeName());
        holder.setText(R.id.tv_count, String.valueOf(item.getNoReadMsgCount()));
        holder.setGone(R.id.tv_count, item.getNoReadMsgCount() == 0);
    }
}
