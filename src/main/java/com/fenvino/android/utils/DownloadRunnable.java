/*
 * Background task that fetches a bitmap for its URL with SimpleImageLoader.getHtmlByteArray, then
 * posts a ShowBitmapRunnable to the main thread to put it on the view.
 */
package com.fenvino.android.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import me.fenvino.android.utils.ThreadUtils;

class DownloadRunnable implements Runnable {
    final String url;

    DownloadRunnable(SimpleImageLoader loader, String url, ImageView imageView) {
        this.url = url;
        this.view = imageView;
    }

    public void run() {
        Bitmap html = SimpleImageLoader.getHtmlByteArray(url);
        ThreadUtils.runInMain(new ShowBitmapRunnable(DownloadRunnable.this, html));
    }

    final ImageView view;

}
