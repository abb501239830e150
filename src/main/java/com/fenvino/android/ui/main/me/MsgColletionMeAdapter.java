/*
 * Binds each collection message row: who collected, when, the owner of the collected item, a
 * one-line text, a thumbnail and a type badge. The adapter is built over the fragment's items
 * list, so rows follow whatever DealStatusCallback writes there before it notifies. convert runs
 * per visible row, and a recycled view keeps earlier values wherever a branch does not set them.
 */
package com.fenvino.android.ui.main.me;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.CollectionEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.ui.weight.RichTextLayout;
import com.fenvino.android.utils.DateUtils;
import com.fenvino.android.utils.ImageLoader;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

/**
 * 消息适配器
 */

public class MsgColletionMeAdapter extends MylBaseQuickAdapter<CollectionEntity.CollectionBean, BaseViewHolder> {
    public MsgColletionMeAdapter(List<CollectionEntity.CollectionBean> data) {
        super(R.layout.item_msg_center_like, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionEntity.CollectionBean items) {

        // Missing user info still resets the name, identity badge and avatar to defaults so a
        // recycled view does not keep another row's poster.
        if (items.getUserInfo() != null) {
            helper.setText(R.id.tv_name, StringUtils.isEmpty(items.getUserInfo().getAccountNickname()) ? "" : items.getUserInfo().getAccountNickname());
            MylHeadImageView headView = helper.getView(R.id.head);
            headView.setIdentityInfo(items.getUserInfo().getCapacityInfo());
            // The avatar path is appended to the file host base, with the default head drawable as
            // placeholder.
            ImageLoader.loadCircle(getContext(), "https://files.example/v1/AUTH_ACCOUNT_ID/" + items.getUserInfo().getHeadAvatar(), R.drawable.head, headView.getHeadImageView());
        } else {
            helper.setText(R.id.tv_name, "");
            MylHeadImageView headView = helper.getView(R.id.head);
            headView.setIdentityInfo(null);
            ImageLoader.loadCircle(getContext(), R.drawable.head, R.drawable.head, headView.getHeadImageView());
        }
        if (items != null)
            helper.setText(R.id.tv_time, DateUtils.getTimeSpan(System.currentTimeMillis(), StringUtils.parseLong(items.getCreateTime())));
        // Every row gets the same fixed action label, and the reply content view is always hidden.
        helper.setText(R.id.tv_state, "收藏了你的动态");
        helper.setGone(R.id.tv_repaycontent, true);


        // The item owner's nickname fills the sub name; music rows with audio info and album rows
        // overwrite it with the singer below.
        if(items.getDynamicUserInfo()!=null){
            helper.setText(R.id.tv_sub_name, StringUtils.isEmpty(items.getDynamicUserInfo().getAccountNickname()) ? "" : items.getDynamicUserInfo().getAccountNickname());
        } else {
            helper.setText(R.id.tv_sub_name, "");
        }


        RichTextLayout richTextLayout = helper.getView(R.id.tv_sub_content);
        // The content preview is limited to one line at size 13.
        richTextLayout.setTextSize(13);
        richTextLayout.setMaxLines(1);
        // Blank content is shown as empty text, but the links are still passed along.
        if (StringUtils.isTrimEmpty(items.getResContent())) {

            richTextLayout.setText("",items.getLinks());
        } else {
            richTextLayout.setText(items.getResContent(), items.getLinks());
        }
        // The cover thumbnail loads with rounded corners of 2.5 using the server's width and
        // height; without a cover a gray placeholder drawable is set.
        if (items.getCover() != null) {
            ImageLoader.loadRoundSmall(getContext(), "https://files.example/v1/AUTH_ACCOUNT_ID/" + items.getCover().getCoverPath(),
                    R.color.devider, helper.getView(R.id.iv_content), 2.5f,
                    items.getCover().getCoverW(), items.getCover().getCoverH());

        } else {
            helper.setImageResource(R.id.iv_content, R.drawable.yuanjiao_3_gray);
        }
        // Badges by type: image and imageActivity show none, video, music and news each show their
        // own play icon, and album shows iv_discow instead.
        if ("image".equals(items.getResType()) ||"imageActivity".equals(items.getResType())) {
            helper.setVisible(R.id.iv_discow, false);
            helper.setVisible(R.id.iv_play_icon, false);
        } else if ("video".equals(items.getResType())) {
            helper.setVisible(R.id.iv_discow, false);
            helper.setVisible(R.id.iv_play_icon, true);
            helper.setImageResource(R.id.iv_play_icon, R.drawable.play_small);
        } else if ("music".equals(items.getResType())) {
            helper.setVisible(R.id.iv_discow, false);
            helper.setVisible(R.id.iv_play_icon, true);
            helper.setImageResource(R.id.iv_play_icon, R.drawable.mu_music_biaoshi);
            if(items.getAudioInfo() != null)
            helper.setText(R.id.tv_sub_name, items.getSinger());
        } else if ("news".equals(items.getResType())) {
            helper.setVisible(R.id.iv_discow, false);
            helper.setVisible(R.id.iv_play_icon, true);
            helper.setImageResource(R.id.iv_play_icon, R.drawable.icon_news_biaozhi);
        } else if ("album".equals(items.getResType())) {
            helper.setVisible(R.id.iv_discow, true);
            helper.setVisible(R.id.iv_play_icon, false);
            helper.setText(R.id.tv_sub_name, items.getSinger());
        }

    }

}
