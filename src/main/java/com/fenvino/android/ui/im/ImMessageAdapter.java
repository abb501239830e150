/*
 * Renders each message of a conversation as a sender name and its text.
 */
package com.fenvino.android.ui.im;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.account.ImAccountUtil;
import com.fenvino.android.qiyin.R;
import com.fenvino.app.im.data.entity.ImMessage;

import java.util.List;

/** The messages of a conversation: who sent each one and its text. */
public class ImMessageAdapter extends BaseQuickAdapter<ImMessage, BaseViewHolder> {

    public ImMessageAdapter(List<ImMessage> data) {
        super(R.layout.item_im_message, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ImMessage item) {
        // The name falls back from the message's nikeName to the stored user name for formId, then
        // to formId itself. With neither name known, the row shows the raw id.
        String name = item.nikeName != null ? item.nikeName : ImAccountUtil.getUserName(item.formId);
        holder.setText(R.id.tv_name, name != null ? name : item.formId);
        holder.setText(R.id.tv_content, item.msgContent);
    }
}
