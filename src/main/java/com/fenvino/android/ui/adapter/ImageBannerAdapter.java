/*
 * Feeds MainRecycDataEntity.ImageBean items to a youth banner, with one full-size ImageView per
 * page. The image URL is a fixed base URL plus the item's url. imageType picks the fit policy. "0"
 * or blank crops normal images, while any other value fits them whole. Images that
 * StringUtils.isLongImage flags are always fitted and loaded with loadCoverClipForBanner2. An
 * optional click listener receives the tapped view, item and position.
 */
package com.fenvino.android.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.weight.BannerOnItemClickListener;
import com.fenvino.android.utils.ImageLoader;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class ImageBannerAdapter extends BannerAdapter<MainRecycDataEntity.ImageBean, BannerImageHolder> {

    private BannerOnItemClickListener<MainRecycDataEntity.ImageBean> clickListener;

    private Context context;

    /**
     * Defaults to "0", crop mode, and is replaced by the constructor argument.
     */
    private String imageType = "0";

    public ImageBannerAdapter(List<MainRecycDataEntity.ImageBean> datas,Context context,String imageType) {
        super(datas);
        this.context=context;
        this.imageType=imageType;
    }

    public void setOnItemClickListener(BannerOnItemClickListener<MainRecycDataEntity.ImageBean> clickListener){
        this.clickListener=clickListener;
    }

    @Override
    public void onBindView(BannerImageHolder holder, MainRecycDataEntity.ImageBean data, int position, int size) {

        // Both branches treat long images the same way. They differ only for normal images, which
        // get CENTER_CROP in "0" mode and FIT_CENTER otherwise. The width and height are passed to
        // the loader in every case.
        if ("0".equals(imageType)||StringUtils.isTrimEmpty(imageType)){
            if(StringUtils.isLongImage(data.getImgW(),data.getImgH())){
                // The scale type is set on every bind because a recycled holder may have last
                // shown an image of the other kind.
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.loadCoverClipForBanner2(context,"https://files.example/v1/AUTH_PLACEHOLDER/"+data.getUrl(),R.drawable.shape_gray_devider,holder.imageView,data.getImgW(),data.getImgH());
            }else{
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.loadCoverClipForBanner(context,"https://files.example/v1/AUTH_PLACEHOLDER/"+data.getUrl(),R.drawable.shape_gray_devider,holder.imageView,data.getImgW(),data.getImgH());
            }
        }else{
           if(StringUtils.isLongImage(data.getImgW(),data.getImgH())){
               holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
               ImageLoader.loadCoverClipForBanner2(context,"https://files.example/v1/AUTH_PLACEHOLDER/"+data.getUrl(),R.drawable.shape_gray_devider,holder.imageView,data.getImgW(),data.getImgH());
           }else{
               holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
               ImageLoader.loadCoverClipForBanner(context,"https://files.example/v1/AUTH_PLACEHOLDER/"+data.getUrl(),R.drawable.shape_gray_devider,holder.imageView,data.getImgW(),data.getImgH());
           }

        }

        // Without a listener, no click handler is attached. A recycled view may still hold one
        // from an earlier bind.
        if(clickListener!=null){
            holder.imageView.setOnClickListener(v -> {
                clickListener.onBannerItemClicker(v,data,position);
            });
        }
    }

    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {

        // Each page is a bare AppCompatImageView filling the banner in both directions.
        ImageView imageView = new AppCompatImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The initial scale type only matters before the first bind, which always sets its own.
        if ("0".equals(imageType)||StringUtils.isTrimEmpty(imageType)){
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        return new BannerImageHolder(imageView);
    }
}
