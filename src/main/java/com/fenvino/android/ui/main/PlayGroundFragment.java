/*
 * Shows a full-screen poster that opens YCHomeActivity when tapped. The poster name is read from
 * the YC_POSTER preference: a non-blank value is loaded as a remote image without scaling, with a
 * gray placeholder, and a blank one falls back to the bundled yc_bg drawable.
 */
package com.fenvino.android.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.photoview.MylPhotoView;
import com.fenvino.android.ui.yc.YCHomeActivity;
import com.fenvino.android.utils.ImageLoader;

import framework.logging.core.api.util.Logger;

import me.fenvino.android.utils.SharedPrefs;
import me.fenvino.android.utils.StringUtils;

public class PlayGroundFragment extends Fragment {
    private MylPhotoView photoView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play_ground, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView(@NonNull View view) {
        photoView = view.findViewById(R.id.iv_bg);
        // Zoom is turned off, so the photo view acts as a fixed poster.
        photoView.setScaleable(false);
        String bg = SharedPrefs.getInstance().getString("YC_POSTER");
        Logger.e("info","poster="+bg);
        // A blank or whitespace-only preference value takes the bundled image branch.
        if(!StringUtils.isTrimEmpty(bg)){
            ImageLoader.loadFullNoScale(getContext(), "https://files.example/v1/AUTH_PLACEHOLDER/" + bg, R.drawable.shape_gray_devider, photoView);
        }else {
            photoView.setImageResource(R.drawable.yc_bg);
        }
        // Each tap starts a new YCHomeActivity from the hosting activity.
        photoView.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), YCHomeActivity.class);
            startActivity(intent);
        });
    }
}
