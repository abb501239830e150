package com.fenvino.android.ui.im;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.account.ImAccountUtil;
import com.fenvino.android.qiyin.R;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;

import java.util.List;

/**
 * A row per conversation: its name (the stored account's or tribe's name when the chat has none),
 * the text of its latest message and its unread count when there is one.
 */
public class ImChatListAdapter extends BaseQuickAdapter<ChatInfo, BaseViewHolder> {

    public ImChatListAdapter(List<ChatInfo> data) {
        super(R.layout.item_im_chat_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatInfo item) {
        holder.setText(R.id.tv_name, chatName(item));
        List<ImMessage> messages = item.getMessages();
        holder.setText(R.id.tv_content, messages == null || messages.isEmpty() ? "" : messages.get(messages.size() - 1).msgContent);
        holder.setText(R.id.tv_count, String.valueOf(item.getNoReadMsgCount()));
        holder.setGone(R.id.tv_count, item.getNoReadMsgCount() == 0);
    }

    public static String chatName(ChatInfo item) {
        String name = item.getNikeName();
        if (name == null || name.isEmpty()) {
            if (ImAccountUtil.isTribe(item.getChatId())) return "部落";
            name = item.getChatType() == ChatInfo.Type.GROUP ? ImAccountUtil.getTribeName(item.getChatId()) : ImAccountUtil.getUserName(item.getChatId());
        }
        return name == null || name.isEmpty() ? item.getChatId() : name;
    }
}
