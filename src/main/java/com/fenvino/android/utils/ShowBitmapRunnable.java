/*
 * Main-thread step after DownloadRunnable: it logs the fetched bitmap's height and sets the bitmap
 * on the outer task's ImageView.
 */
package com.fenvino.android.utils;

import android.graphics.Bitmap;

import me.fenvino.android.utils.LogUtils;

class ShowBitmapRunnable implements Runnable {
    final Bitmap bitmap;

    ShowBitmapRunnable(DownloadRunnable downloadRunnable, Bitmap bitmap) {
        this.outer = downloadRunnable;
        this.bitmap = bitmap;
    }

    public void run() {
        LogUtils.d("onResourceReady =  setImageBitmap =" + bitmap.getHeight());
        outer.view.setImageBitmap(bitmap);
    }

    final DownloadRunnable outer;

}
