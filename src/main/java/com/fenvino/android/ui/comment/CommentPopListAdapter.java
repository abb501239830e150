package com.fenvino.android.ui.comment;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.utils.ImageLoader;

import me.fenvino.android.utils.StringUtils;

/**
 * The first-level comments under a dynamic (news, action or video, by dynamicId): the commenter's
 * avatar, name and college, the comment and its reply count. The detail screens register the
 * clicks on the row, the name, the avatar, the college and the reply count.
 */
public class CommentPopListAdapter extends MylBaseQuickAdapter<CommentsEntity, BaseViewHolder> {

    /** The dynamic whose comments these are. */
    private final String dynamicId;

    public CommentPopListAdapter(String dynamicId) {
        super(R.layout.comment_pop_list_adapter);
        this.dynamicId = dynamicId;
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentsEntity item) {
        CommentsEntity.UserInfo user = item.getUserInfo();
        MylHeadImageView head = holder.getView(R.id.iv_header);
        holder.setText(R.id.tv_nike, user == null ? "" : user.getAccountNickname());
        holder.setText(R.id.tv_college, user == null ? "" : user.getOrgName());
        head.setIdentityInfo(user == null ? null : user.getCapacityInfo());
        ImageLoader.loadCircle(getContext(), user == null ? R.drawable.head : "https://files.example/v1/AUTH_ACCOUNT_ID/" + user.getHeadAvatar(),
                R.drawable.head, head.getHeadImageView());
        CommentsEntity.CommentInfo comment = item.getCommentInfo();
        holder.setText(R.id.tv_content, comment == null ? "" : comment.getContent());
        int replies = comment == null ? 0 : StringUtils.parseInt(comment.getReplayNum());
        holder.setText(R.id.replayNum, replies > 0 ? replies + "条回复" : "回复");
    }
}
