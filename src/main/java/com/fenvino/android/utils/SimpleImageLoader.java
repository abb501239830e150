/*
 * Supplies images to an XPopup image viewer for feed image beans and plain path strings. Each path
 * gets a fixed base address prefix and is loaded through ImageLoader's cover-clip call. For images
 * that StringUtils judges long, it also starts a background download. DownloadRunnable fetches the
 * bitmap with getHtmlByteArray, and ShowBitmapRunnable then sets it on the same view on the main
 * thread. As a result, that view is written both by the ImageLoader request and by the downloaded
 * bitmap. getImageFile returns null.
 */
package com.fenvino.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.fenvino.android.entity.MainRecycDataEntity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ThreadUtils;

public class SimpleImageLoader implements XPopupImageLoader {

    private static final String BASE_URL_LFILE = "https://files.example/v1/AUTH_PLACEHOLDER/";

    @Override
    public void loadImage(int position, @NonNull Object item, @NonNull ImageView view, @Nullable ProgressBar progressBar) {
        if (item instanceof MainRecycDataEntity.ImageBean) {
            MainRecycDataEntity.ImageBean imageEntity = (MainRecycDataEntity.ImageBean) item;
            LogUtils.d("url =" + imageEntity.getUrl());
            if (StringUtils.isLongImage(imageEntity.getImgW(), imageEntity.getImgH())) {
                LogUtils.d("onResourceReady =  长图呀    ");
                ImageLoader.loadCoverClip(view.getContext(), BASE_URL_LFILE + imageEntity.getUrl(), view);
                // The second, plain download is made only for long images and targets the same
                // view as the cover-clip call above.
                downLoad(view, BASE_URL_LFILE + imageEntity.getUrl());
            } else {
                ImageLoader.loadCoverClip(view.getContext(), BASE_URL_LFILE + imageEntity.getUrl(), view);
            }

        } else if (item instanceof String) {
            // The string is always treated as a relative key and prefixed, even when it is already
            // a full URL.
            ImageLoader.loadCoverClip(view.getContext(), BASE_URL_LFILE + item, view);
        }

    }

    /**
     * 异步下载文件
     */
    private void downLoad(final ImageView imageView, final String url) {
        // DownloadRunnable keeps only the URL and the view, not the loader passed to it.
        ThreadUtils.runInBack(new DownloadRunnable(SimpleImageLoader.this, url, imageView), true);

    }

    public static Bitmap getHtmlByteArray(final String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            myFileUrl = new URL(url);
            conn =
                    (HttpURLConnection) myFileUrl.openConnection();

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
            }

            // Decodes with the default bitmap config and, unlike ImageLoaderHelper's version,
            // neither changes the config nor saves to a cache.
            bitmap = BitmapFactory.decodeStream(is);
        } catch (MalformedURLException e) {
            // URL and I/O errors are only printed, so the caller receives whatever bitmap was set,
            // null when decoding never finished.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    @Override
    public File getImageFile(@NonNull Context context, @NonNull Object item) {
        return null;
    }
}
