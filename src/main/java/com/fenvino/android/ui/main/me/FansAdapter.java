/*
 * Binds a follower or followee row: avatar with identity badge, nickname, and a follow button
 * whose text and selected state come from the item's relationType and the adapter mode. In mode 2
 * it can also show a roommate button, depending on AppConfig.isZxqx() and the item's isRoommate
 * flag.
 */
package com.fenvino.android.ui.main.me;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.FansEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.utils.ImageLoader;

import java.util.List;

import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.StringUtils;

public class FansAdapter extends MylBaseQuickAdapter<FansEntity, BaseViewHolder> {

    // 1 or 2, selects the button texts and whether the roommate button is shown
    private int mode = 1;

    public FansAdapter(int layoutResId, List<FansEntity> data, int mode) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FansEntity item) {
        MylHeadImageView headImageView = helper.getView(R.id.iv_header);

        // The avatar path is appended to the file-store base URL and loaded as a circle, with
        // R.drawable.head passed along.
        ImageLoader.loadCircle(getContext(), "https://files.example/v1/AUTH_YOUR_ACCOUNT_ID/" + item.getHeadAvatar(), R.drawable.head, headImageView.getHeadImageView());
        headImageView.setIdentityInfo(item.getCapacityInfo());

        // A missing or empty nickname is shown as an empty string.
        helper.setText(R.id.tv_name, StringUtils.isEmpty(item.getAccountNickname()) ? "" : item.getAccountNickname());

        // For relationType "1", mode 1 shows the unselected 关注 text and mode 2 the selected 已关注;
        // "2" gives the selected 互相关注 in either mode.
        if ("1".equals(item.getRelationType())) {
            if (mode == 1) {
                helper.setText(R.id.btn_focus, "关注");
                helper.getView(R.id.btn_focus).setSelected(false);
            } else {
                helper.setText(R.id.btn_focus, "已关注");
                helper.getView(R.id.btn_focus).setSelected(true);
            }
        } else if ("2".equals(item.getRelationType())) {
            if (mode == 1) {
                helper.setText(R.id.btn_focus, "互相关注");
                helper.getView(R.id.btn_focus).setSelected(true);
            } else {
                helper.setText(R.id.btn_focus, "互相关注");
                helper.getView(R.id.btn_focus).setSelected(true);
            }
        } else if ("0".equals(item.getRelationType())) {
            if (mode == 2) {
                helper.setText(R.id.btn_focus, "关注");
                helper.getView(R.id.btn_focus).setSelected(false);
            }
        } else if ("-1".equals(item.getRelationType())) {
            if (mode == 2) {
                helper.setText(R.id.btn_focus, "关注");
                helper.getView(R.id.btn_focus).setSelected(false);
            }
        }

        // Mode 1 hides the roommate button and its divider. Mode 2 changes them only when
        // AppConfig.isZxqx() is false, showing the follow button and divider and setting the
        // roommate text from isRoommate.
        if (mode == 1) {
            helper.setVisible(R.id.btn_room, false);
            helper.setVisible(R.id.deliver_h, false);
        } else {
            if (!AppConfig.isZxqx()){
                helper.setVisible(R.id.btn_focus, true);
                helper.setVisible(R.id.deliver_h, true);
                // isRoommate "0" shows the selected 室友 label; any other value, null included,
                // shows the unselected + 室友 label.
                if ("0".equals(item.getIsRoommate())){
                    helper.setText(R.id.btn_room, "室友");
                    helper.getView(R.id.btn_room).setSelected(true);
                } else {
                    helper.setText(R.id.btn_room, "+ 室友");
                    helper.getView(R.id.btn_room).setSelected(false);
                }
            }
        }


    }
}
