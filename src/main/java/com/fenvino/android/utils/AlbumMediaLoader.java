package com.fenvino.android.utils;

import android.widget.ImageView;

import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

/**
 * Shows the pictures and video frames of the album picker's cells through ImageLoader.
 */
public class AlbumMediaLoader implements AlbumLoader {

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String url) {
        ImageLoader.loadCoverClip(imageView.getContext(), url, imageView);
    }
}
