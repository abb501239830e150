/*
 * Callback handed to TokenManager for a download-count response. onRequest sends the same report
 * again with the stored type. onSuccess stores the current AppConstants.versionName in SharedPrefs
 * under START_VERSION.
 */
package com.fenvino.android.emoji;

import me.fenvino.android.utils.SharedPrefs;
import me.fenvino.android.utils.config.AppConstants;

import com.fenvino.android.callback.RequestCallback;

class AppDownloadCallback implements RequestCallback {
    final AppDownloadObserver observer;

    AppDownloadCallback(AppDownloadObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        AppDownloadObserver observer = this.observer;
        observer.api.downAppAdd(observer.downType);
    }

    @Override
    public void onSuccess() {
        String stringVar = "START_VERSION";
        String shaVer = AppConstants.versionName;
        SharedPrefs.getInstance().put(stringVar, shaVer);
    }
}
