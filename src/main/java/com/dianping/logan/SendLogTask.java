/*
 * A runnable upload step: run checks the send info and hands the log file to the subclass's
 * sendLog. It reports invalid input through the optional callback with code 10002. setSendInfo and
 * setCallBackListener must be called before run.
 */
package com.dianping.logan;

import android.text.TextUtils;

import java.io.File;

public abstract class SendLogTask implements Runnable {
    private CallBackListener callBackListener;
    private LogSendInfo sendInfo;

    public abstract void sendLog(File file);

    void setSendInfo(LogSendInfo sendInfo) {
        this.sendInfo = sendInfo;
    }

    void setCallBackListener(CallBackListener callbackListener) {
        this.callBackListener = callbackListener;
    }

    @Override
    public void run() {
        // A missing info object or an empty key fails first, before the path is examined.
        if (this.sendInfo == null || TextUtils.isEmpty(this.sendInfo.key)) {
            notifyFailure();
        } else if (TextUtils.isEmpty(this.sendInfo.filePath)) {
            notifyFailure();
        } else {
            // sendLog is only reached with a non-empty path, though the file itself is not checked
            // for existence.
            sendLog(new File(this.sendInfo.filePath));
        }
    }

    protected void notifyFailure() {
        if (this.callBackListener != null) {
            this.callBackListener.onCallBack(10002);
        }
    }

    interface CallBackListener {
        void onCallBack(int i);
    }
}
