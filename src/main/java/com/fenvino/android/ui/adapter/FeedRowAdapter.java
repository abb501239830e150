package com.fenvino.android.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.emoji.FocusHelper;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.shortvideo.JzvdStdTikTok;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.utils.ImageLoader;
import com.fenvino.android.utils.PlayerUtils;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

/**
 * A row of a dynamics feed (home channels, tribes): the author with follow state and college,
 * the text, a video that plays in the row on a tap of its cover (one shared player), the counts
 * and the first three comments. mindPositon is the row that takes the player back when it is
 * bound again while that video still plays (coming back from its detail); mPlayPosition is the
 * row playing now. The follow button follows or unfollows the author; the row's callback marks
 * the dynamic once the backend agrees.
 */
public abstract class FeedRowAdapter<T> extends MylBaseQuickAdapter<T, BaseViewHolder> {

    private static final String FILE_HOST = "https://files.example/v1/AUTH_ACCOUNT_ID/";
    private static final int[] COMMENT_IDS = {R.id.pinglunstr1, R.id.pinglunstr2, R.id.pinglunstr3};

    protected final Activity activity;
    private int mindPositon = -1;
    private int mPlayPosition = -1;
    private int mClickPosition = -1;

    protected FeedRowAdapter(Activity activity, int layoutResId) {
        super(layoutResId);
        this.activity = activity;
    }

    /** The dynamic a row shows. */
    protected abstract MainRecycDataEntity.DynamicInfoBean dynamicOf(T item);

    /** What marks the row's dynamic followed (follow true) or unfollowed once the backend agrees. */
    protected abstract FocusHelper.FocusListener focusCallback(T item, boolean follow);

    public int getMindPositon() {
        return mindPositon;
    }

    public void setMindPositon(int position) {
        mindPositon = position;
    }

    public int getMPlayPosition() {
        return mPlayPosition;
    }

    public int getMClickPosition() {
        return mClickPosition;
    }

    /** The row whose comments were opened. */
    public void setMClickPosition(int position) {
        mClickPosition = position;
    }

    /** The feed reloads from the top: no row holds or takes back the player. */
    public void setReFresh(boolean refresh) {
        if (refresh) {
            mPlayPosition = -1;
            mindPositon = -1;
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, T item) {
        MainRecycDataEntity.DynamicInfoBean dynamic = dynamicOf(item);
        if (dynamic == null) {
            return;
        }
        MainRecycDataEntity.DynamicInfoBean.UserInfoBean user = dynamic.getUserInfo();
        MylHeadImageView head = holder.getView(R.id.head);
        head.setIdentityInfo(user == null ? null : user.getCapacityInfo());
        ImageLoader.loadCircle(getContext(), user == null ? R.drawable.head : FILE_HOST + user.getHeadAvatar(), R.drawable.head, head.getHeadImageView());
        holder.setText(R.id.name, user == null ? "" : user.getAccountNickName());
        String college = user == null ? null : user.getOrgName();
        TextView university = holder.getViewOrNull(R.id.university) != null ? holder.getView(R.id.university) : holder.getView(R.id.tv_university);
        university.setText(college);
        holder.setGone(R.id.rl_university_wrap, StringUtils.isEmpty(college));
        showFocus(holder, dynamic);
        holder.setText(R.id.title, StringUtils.isEmpty(dynamic.getDynamicContent()) ? dynamic.getDynamicTitle() : dynamic.getDynamicContent());
        holder.setText(R.id.pinglun, StringUtils.isEmpty(dynamic.getTotalCommentNum()) ? "0" : dynamic.getTotalCommentNum());
        holder.setText(R.id.zhuanfa, StringUtils.isEmpty(dynamic.getShareNum()) ? "0" : dynamic.getShareNum());
        holder.setText(R.id.dianzan, StringUtils.isEmpty(dynamic.getLikeNum()) ? "0" : dynamic.getLikeNum());
        holder.setText(R.id.shoucang, StringUtils.isEmpty(dynamic.getCollectNum()) ? "0" : dynamic.getCollectNum());
        List<MainRecycDataEntity.DynamicInfoBean.CommentBean> comments = dynamic.getComment();
        for (int i = 0; i < COMMENT_IDS.length; i++) {
            boolean has = comments != null && i < comments.size();
            holder.setGone(COMMENT_IDS[i], !has);
            if (has) {
                holder.setText(COMMENT_IDS[i], comments.get(i).getNickName() + "：" + comments.get(i).getContent());
            }
        }
        holder.setGone(R.id.quanbupinglun, StringUtils.parseInt(dynamic.getTotalCommentNum()) <= COMMENT_IDS.length);
        bindVideo(holder, item, dynamic);
    }

    private void bindVideo(BaseViewHolder holder, T item, MainRecycDataEntity.DynamicInfoBean dynamic) {
        FrameLayout container = holder.getView(R.id.container_video);
        boolean video = "video".equals(dynamic.getDynamicType()) && dynamic.getVideoInfo() != null;
        container.setVisibility(video ? View.VISIBLE : View.GONE);
        if (!video) {
            return;
        }
        JzvdStdTikTok player = PlayerUtils.create(activity);
        if (holder.getLayoutPosition() == mindPositon && PlayerUtils.isCurrentPaly(dynamic.getDynamicId())) {
            addBack2Video(container, player, item, holder);
            return;
        }
        if (player.getParent() == container) {
            container.removeView(player);
        }
        holder.setVisible(R.id.video_cover, true);
        ImageLoader.loadCoverClip(getContext(), FILE_HOST + dynamic.getVideoInfo().getCoverUrl(), R.drawable.shape_gray_devider, holder.getView(R.id.video_cover));
        holder.getView(R.id.video_cover).setOnClickListener(v -> {
            addBack2Video(container, player, item, holder);
            player.setCurrentId(dynamic.getDynamicId());
            player.setUp(dynamic.getVideoInfo().getUrl(), dynamic.getDynamicId());
            player.startVideo();
        });
    }

    /** Puts the shared player into this row's video frame over the cover; the row becomes the playing one. */
    public void addBack2Video(FrameLayout container, JzvdStdTikTok player, T item, BaseViewHolder holder) {
        if (player.getParent() != container) {
            if (player.getParent() != null) {
                ((ViewGroup) player.getParent()).removeView(player);
            }
            container.addView(player, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        holder.setVisible(R.id.video_cover, false);
        mPlayPosition = holder.getLayoutPosition();
    }

    /** The like state came back from the detail page: 1 liked, anything else unliked; the count follows. */
    public void changeLikeNum(int isLike, T item, BaseViewHolder holder) {
        MainRecycDataEntity.DynamicInfoBean dynamic = dynamicOf(item);
        if (dynamic == null || String.valueOf(isLike).equals(dynamic.getIsLike())) {
            return;
        }
        dynamic.setIsLike(String.valueOf(isLike));
        dynamic.setLikeNum(String.valueOf(Math.max(0, StringUtils.parseInt(dynamic.getLikeNum()) + (isLike == 1 ? 1 : -1))));
        holder.setText(R.id.dianzan, dynamic.getLikeNum());
    }

    /** The collection state came back from the detail page: 1 collected, anything else not; the count follows. */
    public void changeCollectionNum(int isCollection, T item, BaseViewHolder holder) {
        MainRecycDataEntity.DynamicInfoBean dynamic = dynamicOf(item);
        if (dynamic == null || String.valueOf(isCollection).equals(dynamic.getIsCollect())) {
            return;
        }
        dynamic.setIsCollect(String.valueOf(isCollection));
        dynamic.setCollectNum(String.valueOf(Math.max(0, StringUtils.parseInt(dynamic.getCollectNum()) + (isCollection == 1 ? 1 : -1))));
        holder.setText(R.id.shoucang, dynamic.getCollectNum());
    }

    /** The follow button: follows the author, or unfollows one already followed. */
    public void guanzhuClick(T item, BaseViewHolder holder) {
        MainRecycDataEntity.DynamicInfoBean dynamic = dynamicOf(item);
        if (dynamic == null || dynamic.getUserInfo() == null) {
            return;
        }
        boolean follow = !"1".equals(dynamic.getIsAttention());
        FocusHelper.FocusListener callback = focusCallback(item, follow);
        FocusHelper.FocusListener shown = new FocusHelper.FocusListener() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
                showFocus(holder, dynamic);
            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }
        };
        if (follow) {
            new FocusHelper().addFocus(activity, dynamic.getUserInfo().getUserId(), shown);
        } else {
            new FocusHelper().cancleFocus(activity, dynamic.getUserInfo().getUserId(), shown);
        }
    }

    /** A user was followed or unfollowed elsewhere: every row of that author shows it. */
    public void notifyAllFocus(String userId, String isAttention) {
        for (int i = 0; i < getData().size(); i++) {
            MainRecycDataEntity.DynamicInfoBean dynamic = dynamicOf(getData().get(i));
            if (dynamic != null && dynamic.getUserInfo() != null && userId != null && userId.equals(dynamic.getUserInfo().getUserId())) {
                dynamic.setIsAttention(isAttention);
                notifyItemChanged(i + getHeaderLayoutCount());
            }
        }
    }

    protected void showFocus(BaseViewHolder holder, MainRecycDataEntity.DynamicInfoBean dynamic) {
        holder.setText(R.id.guanzhu, "1".equals(dynamic.getIsAttention()) ? "已关注" : "关注");
    }
}
