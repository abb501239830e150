/*
 * Binds each LiveRoomEntity in the audience list to a row inflated from the
 * myllb_item_live_audience layout. For each row, convert finds the cover ImageView and sets its
 * scale type. It then either loads the room's cover path as a blurred, middle-clipped image or
 * shows the transport drawable when the entity has no cover.
 */
package com.fenvino.livebroadcast.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.LiveRoomEntity;
import com.fenvino.android.utils.ImageLoader;
import com.fenvino.livebroadcast.R;
import com.fenvino.livebroadcast.view.LiveMsgControllerView;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class LiveAudienceAdapter extends BaseQuickAdapter<LiveRoomEntity, BaseViewHolder> {
    public LiveAudienceAdapter(List<LiveRoomEntity> datas) {
        super(R.layout.myllb_item_live_audience,datas);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LiveRoomEntity item) {
        LiveMsgControllerView msgController = baseViewHolder.getView(R.id.liveMsgControllerView);

        ImageView ivCover = baseViewHolder.getView(R.id.iv_cover);

        if("0".equals(item.getDisplayMode())){
            ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }else{
            ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The transport drawable is passed to the loader as its placeholder as well, and is set
        // directly when the cover path is empty, so both branches give the row an image.
        if(!StringUtils.isEmpty(item.getCover())){
            ImageLoader.loadCoverClipMiddleBlur(getContext(),"https://files.example/v1/AUTH_ACCOUNT_PLACEHOLDER/"+item.getCover(), R.drawable.transport,130,ivCover);
        }else{
            ivCover.setImageResource(R.drawable.transport);
        }

    }
}
