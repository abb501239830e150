/*
 * Downloads an APK with the system DownloadManager and opens the package installer once it
 * finishes. dowloadApp enqueues the request, stores the returned id and registers a receiver for
 * download-complete broadcasts. The receiver drops broadcasts for other ids, unregisters itself
 * and runs checkStatus. checkStatus queries that id and installs the file on success or shows a
 * toast on failure. The context, manager and id are shared fields, so a second dowloadApp call
 * replaces the id the receiver is waiting for.
 */
package com.fenvino.android.emoji;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.fenvino.android.qiyin.R;

import java.io.File;

import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.LogUtils;

public class ApkDownloader {

    private Context context;
    private DownloadManager downloadManager;
    /**
     * Id of the latest enqueued download. It is 0 until dowloadApp runs and is compared with the
     * id in each completion broadcast.
     */
    private long downloadId = 0;
    /**
     * Prevents a double registration and prevents unregistering a receiver that is not registered,
     * which would throw IllegalArgumentException.
     */
    private boolean receiverRegistered = false;

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 when the extra is missing. Any id other than the stored one belongs to another
            // download and is ignored.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id != downloadId) {
                return;
            }
            // Unregistered before the status check, so the receiver handles one completion only.
            // Clearing the flag lets the next dowloadApp register it again.
            if (receiverRegistered) {
                ApkDownloader.this.context.unregisterReceiver(this);
                receiverRegistered = false;
            }
            checkStatus();
        }
    };

    /**
     * 下载状态
     */
    private void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        if (downloadManager == null) {
            LogUtils.d("downloadManager is null");
            return;
        }
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        // An empty cursor means there is no row for this id, so the only step left is closing it.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // This runs only after a completion broadcast, so only the successful and failed
            // states lead to any action.
            switch (status) {
                //下载暂停
                case DownloadManager.STATUS_PAUSED:
                    break;
                //下载延迟
                case DownloadManager.STATUS_PENDING:
                    break;
                //正在下载
                case DownloadManager.STATUS_RUNNING:
                    break;
                //下载完成
                case DownloadManager.STATUS_SUCCESSFUL:
                    //下载完成安装APK
                    String filePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    Uri fileUri = Uri.parse(filePath);
                    // getPath drops the scheme from the stored URI string, leaving the file system
                    // path that installAPK wraps in a File.
                    String realPath = fileUri.getPath();
                    installAPK(realPath);
                    break;
                //下载失败
                case DownloadManager.STATUS_FAILED:
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
        c.close();
    }

    /**
     * 安装应用
     */
    private void installAPK(String filePath) {
        if (context == null) {
            LogUtils.d("mContenxt is null");
            return;
        }
        LogUtils.d("installAPK=" + filePath);
        File apkFile = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Required because the stored context is the application context rather than an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;

        if (Build.VERSION.SDK_INT >= 24) {//处理版本兼容问题
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apkFile);//通过FileProvider创建一个content类型的Uri
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }

        context.startActivity(intent);
    }

    /**
     * Uses the app's own name resource as the notification title.
     */
    public void dowloadApp(Context context, final String downloadUrl) {
        dowloadApp(context, downloadUrl, context.getResources().getString(R.string.app_name));
    }

    public void dowloadApp(Context context, final String downloadUrl, String app_name) {
        if (context == null) {
            return;
        }
        LogUtils.e("getApplicationContext==================");
        // Kept for the receiver and installAPK. Because it is the application context, it outlives
        // the calling screen.
        this.context = context.getApplicationContext();
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        File cacheDir = FileUtils2.getDiskExternalDir(Environment.DIRECTORY_DOWNLOADS);
        // The directory returned for DIRECTORY_DOWNLOADS is deleted before each new request is
        // enqueued.
        FileUtils2.deleteDir(cacheDir);
        /**
         * 给下载的文件指定标题
         */
        request.setTitle(app_name);
        /**
         * 设置下载文件的类型
         */
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saved under the fixed name app-release.apk in the app's external files Downloads folder,
        // which needs no storage permission.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "app-release.apk");
        //创建一个唯一的ID
        downloadId = downloadManager.enqueue(request);
        // Registered on the application context, and only if not already registered from an
        // earlier call.
        if (!receiverRegistered) {
            this.context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            receiverRegistered = true;
        }
    }


}
