/*
 * Binds a topic's posts into two cell layouts for the staggered grid. DynamicItemTypeDelegate
 * picks layout 0 or the larger layout 1 for each item, and convert fills in the cover, description
 * and like state to match. Covers come from the video's cover or the first image. Images that
 * StringUtils judges long are loaded through the overload that also receives the image size.
 */
package com.fenvino.android.ui.topic;

import android.widget.ImageView;

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.MsgLikeEntity;
import com.fenvino.android.entity.TopicDetailEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.adapter.MylBaseDelegateMultiAdapter;
import com.fenvino.android.ui.weight.RichCollapsedTextLayout;
import com.fenvino.android.utils.ImageLoader;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

/**
 *
 * 话题详情动态列表适配器
 */
public class TopicDetailAdapter extends MylBaseDelegateMultiAdapter<TopicDetailEntity.DynamicInfo, BaseViewHolder> {
    public TopicDetailAdapter() {
        super();
        setMultiTypeDelegate(new DynamicItemTypeDelegate());
    }

    @Override
    protected void convert(BaseViewHolder holder, TopicDetailEntity.DynamicInfo dynamicInfo) {
        // Type 0 holds videos and non-vertical images, so it checks the dynamic type again. Videos
        // take their cover from videoInfo and show the play icon, and everything else uses the
        // first image and hides the icon. Type 1 is only ever a vertical image, so the play icon
        // is not touched.
        switch (holder.getItemViewType()) {
            case 0:
                if("video".equals(dynamicInfo.getDynamicType())){
                    //视频
                    MsgLikeEntity.VideoInfo videoInfo = dynamicInfo.getVideoInfo();
                    if (videoInfo != null) {
                        ImageLoader.loadRoundClipMiddle(getContext().getApplicationContext(), "https://files.example/v1/AUTH_PLACEHOLDER/" + videoInfo.getCoverUrl(), R.drawable.yuanjiao_9_grayf4, (ImageView) holder.getView(R.id.iv_cover), 9);
                    }
                    holder.setVisible(R.id.iv_play_icon, true);
                }else {
                    //图片
                    loadCover(dynamicInfo, holder);
                    holder.setVisible(R.id.iv_play_icon, false);
                }

                break;
            case 1:
                //竖图
                loadCover(dynamicInfo,holder);
                break;
        }
        // Shared by both layouts: the description with its links is drawn uncollapsed at size 12.
        // The like count goes through formatNum2W, and an isLike value of "1" picks the filled
        // like icon.
        RichCollapsedTextLayout autoText = holder.getView(R.id.rtv_desc);
        autoText.setTextSize(12);
        autoText.setNoCollapsedText();
        autoText.setText(dynamicInfo.getDynamicContent(),dynamicInfo.getLinks());
        holder.setText(R.id.tv_like, StringUtils.formatNum2W(dynamicInfo.getLikeNum()));
        if ("1".equals(dynamicInfo.getIsLike())) {
            holder.setImageResource(R.id.iv_like, R.drawable.dianzan_icon);
        } else {
            holder.setImageResource(R.id.iv_like, R.drawable.like_white);
        }
    }
    private void loadCover(TopicDetailEntity.DynamicInfo dynamicInfo, BaseViewHolder holder){
        // For a post with no images, or a null first image, nothing is loaded into the cover view.
        if (dynamicInfo.getImgList() != null && dynamicInfo.getImgList().size() >0){
            MainRecycDataEntity.ImageBean imageBean = dynamicInfo.getImgList().get(0);
            if (imageBean != null) {
                //判断是否为长图
                if(StringUtils.isLongImage(imageBean.getImgW(),imageBean.getImgH())){
                    ImageLoader.loadRoundClipMiddle(getContext().getApplicationContext(), "https://files.example/v1/AUTH_PLACEHOLDER/" + imageBean.getUrl(), R.drawable.yuanjiao_9_grayf4, (ImageView) holder.getView(R.id.iv_cover), 9,imageBean.getImgW(),imageBean.getImgH());
                }else {
                    ImageLoader.loadRoundClipMiddle(getContext().getApplicationContext(), "https://files.example/v1/AUTH_PLACEHOLDER/" + imageBean.getUrl(), R.drawable.yuanjiao_9_grayf4, (ImageView) holder.getView(R.id.iv_cover), 9);
                }
            }
        }
    }

    public static class DynamicItemTypeDelegate extends BaseMultiTypeDelegate<TopicDetailEntity.DynamicInfo> {
        public DynamicItemTypeDelegate() {
            addItemType(0, R.layout.item_topic_detail);
            addItemType(1, R.layout.item_topic_detail_big);
        }

        /**
         * A null item, a post with no images and a non-vertical first image all map to type 0.
         * Only a first image that StringUtils.isVerticalImage accepts gives type 1. Video is
         * checked first, so a video post is always type 0 even if it has images.
         */
        @Override
        public int getItemType(List<? extends TopicDetailEntity.DynamicInfo> list, int i) {
            TopicDetailEntity.DynamicInfo item = list.get(i);
            if (item != null){
                if("video".equals(item.getDynamicType())){
                    return 0;
                }else if(item.getImgList() != null && item.getImgList().size() >0){
                    MainRecycDataEntity.ImageBean imageBean = item.getImgList().get(0);
                    if (imageBean != null && StringUtils.isVerticalImage(imageBean.getImgW(),imageBean.getImgH())){
                        return 1;
                    }else {
                        return 0;
                    }
                }
            }
            return 0;
        }
    }
}
