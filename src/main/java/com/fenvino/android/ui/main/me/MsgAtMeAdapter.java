/*
 * Fills one row of the mentions list from an AtMeEntity.AtMeBean: who mentioned the user, how long
 * ago, the referenced dynamic's nickname and one-line excerpt, a thumbnail, and a badge chosen
 * from the resType string. MsgAtMeFragment builds it over its atMeList and calls
 * notifyDataSetChanged after AtMeObserver merges a page, so convert runs again for every visible
 * row.
 */
package com.fenvino.android.ui.main.me;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.AtMeEntity;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.ui.weight.RichTextLayout;
import com.fenvino.android.utils.DateUtils;
import com.fenvino.android.utils.ImageLoader;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class MsgAtMeAdapter extends
        MylBaseQuickAdapter<AtMeEntity.AtMeBean, BaseViewHolder> {


    /**
     * Every row uses the item_msg_center_like layout, and the list passed in is the same atMeList
     * the fragment later mutates and indexes in its click listeners.
     */
    public MsgAtMeAdapter(List<AtMeEntity.AtMeBean> data) {
        super(R.layout.item_msg_center_like, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AtMeEntity.AtMeBean item) {
        MsgCommentsEntity.UserInfo userInfo = item.getUserInfo();
        // Rows are recycled, so the branch without a user clears the name, identity info and
        // avatar instead of keeping the previous row's values.
        if (userInfo != null) {
            helper.setText(R.id.tv_name, StringUtils.isEmpty(item.getUserInfo().getAccountNickname()) ? "" : item.getUserInfo().getAccountNickname());
            MylHeadImageView mylHeadImageView = helper.getView(R.id.head);
            mylHeadImageView.setIdentityInfo(item.getUserInfo().getCapacityInfo());
            // The avatar URL is the file host prefix plus headAvatar, with R.drawable.head passed
            // as the placeholder.
            ImageLoader.loadCircle(getContext(), "https://files.example/v1/AUTH_ACCOUNT_ID/" + item.getUserInfo().getHeadAvatar(), R.drawable.head, mylHeadImageView.getHeadImageView());
        } else {
            helper.setText(R.id.tv_name, "");
            MylHeadImageView mylHeadImageView = helper.getView(R.id.head);
            mylHeadImageView.setIdentityInfo(null);
            ImageLoader.loadCircle(getContext(), R.drawable.head, R.drawable.head, mylHeadImageView.getHeadImageView());
        }

        if (item != null) {
            // atTime arrives as a string and is parsed to a long before the span to the current
            // time is formatted.
            helper.setText(R.id.tv_time, DateUtils.getTimeSpan(System.currentTimeMillis(), StringUtils.parseLong(item.getAtTime())));
        }
        // The status label and reply text of the shared layout are always hidden for mentions.
        helper.setGone(R.id.tv_state, true);

        helper.setGone(R.id.tv_repaycontent, true);
        if (item.getDynamicUserInfo() != null) {
            helper.setText(R.id.tv_sub_name, (StringUtils.isEmpty(item.getDynamicUserInfo().getAccountNickname()) ? "" : item.getDynamicUserInfo().getAccountNickname()));
        } else {
            helper.setText(R.id.tv_sub_name, "");
        }
        RichTextLayout tvContent = helper.getView(R.id.tv_sub_content);
        tvContent.setTextSize(13);
        tvContent.setMaxLines(1);
        // Blank or whitespace-only content is shown as an empty string, but the links list is
        // still passed in both branches.
        if (StringUtils.isTrimEmpty(item.getResContent())) {
            tvContent.setText("", item.getLinks());
        } else {
            tvContent.setText(item.getResContent(), item.getLinks());
        }

        String imagePath = "";

        // The thumbnail path depends on resType: video uses the cover path and image uses the
        // media path, while any other type keeps imagePath empty, so only the host prefix is
        // requested.
        if (item.getVideoInfo() != null) {
            if ("video".equals(item.getResType())) {
                imagePath = item.getVideoInfo().getCoverPath();
            } else if ("image".equals(item.getResType())) {
                imagePath = item.getVideoInfo().getPath();
            }

            ImageLoader.loadRoundSmall(getContext(), "https://files.example/v1/AUTH_ACCOUNT_ID/" + imagePath, R.color.devider, (ImageView) helper.getView(R.id.iv_content), 2.5f, "500", "500");
        } else {
            // Without videoInfo, a gray rounded drawable replaces any thumbnail left from a
            // recycled row.
            helper.setImageResource(R.id.iv_content, R.drawable.yuanjiao_3_gray);
        }

        //显示是否有视屏标识或者相册标识
        if ("image".equals(item.getResType()) || "imageActivity".equals(item.getResType())) {
            helper.setVisible(R.id.iv_discow, false);
            helper.setVisible(R.id.iv_play_icon, false);
        } else if ("video".equals(item.getResType())) {
            helper.setVisible(R.id.iv_discow, false);
            helper.setVisible(R.id.iv_play_icon, true);
            helper.setImageResource(R.id.iv_play_icon, R.drawable.play_small);
        } else if ("music".equals(item.getResType())) {
            helper.setVisible(R.id.iv_discow, false);
            // Only video, music and news show iv_play_icon, each with its own drawable, and only
            // album shows iv_discow; image and imageActivity keep both hidden.
            helper.setVisible(R.id.iv_play_icon, true);
            helper.setImageResource(R.id.iv_play_icon, R.drawable.mu_music_biaoshi);
        } else if ("news".equals(item.getResType())) {
            helper.setVisible(R.id.iv_discow, false);
            helper.setVisible(R.id.iv_play_icon, true);
            helper.setImageResource(R.id.iv_play_icon, R.drawable.icon_news_biaozhi);
        } else if ("album".equals(item.getResType())) {
            helper.setVisible(R.id.iv_discow, true);
            helper.setVisible(R.id.iv_play_icon, false);
        }
    }
}
