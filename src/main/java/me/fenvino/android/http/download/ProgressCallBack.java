/*
 * Carries a download's target location and receives its events from DownLoadManager.
 */
package me.fenvino.android.http.download;

import java.io.File;

/** Receives a download that DownLoadManager writes to destFileDir/destFileName. */
public abstract class ProgressCallBack<T> {
    public final String destFileDir;
    public final String destFileName;

    public ProgressCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /**
     * Called on the caller's thread before the download starts; it does nothing unless overridden.
     */
    public void onStart() {
    }

    public abstract void onCompleted();

    public abstract void progress(long progress, long total);

    public abstract void onSuccess(T body, File file);

    public abstract void onError(Throwable e, File file);
}
