/*
 * Saves images into the DCIM folder of external storage and registers them with the gallery. Each
 * file is named with the current time in milliseconds, an underscore and StringUtils.changeMd5Url
 * of a source string. Repeated saves of the same image therefore get distinct names. saveImage2
 * either writes the ImageView's current bitmap or downloads gif URLs through saveimgFromNet. Both
 * paths end in the String overload of insertGallery.
 */
package com.fenvino.android.ui.detail

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.ImageView

import com.fenvino.android.qiyin.R

import java.io.File
import java.io.FileNotFoundException

import me.fenvino.android.http.DownLoadManager
import me.fenvino.android.http.download.ProgressCallBack
import me.fenvino.android.utils.ImageUtils
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.ToastUtils

import com.yanzhenjie.mediascanner.MediaScanner

import okhttp3.ResponseBody

class ImageSaver {
    /**
     * This String overload is the one the save methods call; it passes the path to MediaScanner.
     */
    fun insertGallery(context: Context, file: String) {
        MediaScanner(context).scan(file);
    }

    fun saveBitmap2Gallery(bitmap: Bitmap?, context: Context) {
        val storageDirectory = Environment.getExternalStorageDirectory()
        val downloadDir = storageDirectory.absolutePath + File.separator + "DCIM" + File.separator
        // The hash part of the name comes from this fixed string, so only the timestamp separates
        // two saved bitmaps.
        val url = "url.jpg"
        val md5 = StringUtils.changeMd5Url(url)
        val fileName = System.currentTimeMillis().toString() + "_" + md5
        // A null bitmap writes nothing and only shows the failure toast.
        if (bitmap != null) {
            //先将图片保存到本地
            ImageUtils.saveImage(File(downloadDir, fileName).path, bitmap)
            //文件保存到本地以后更新相册，
            insertGallery(context, File(downloadDir, fileName).path)
            ToastUtils.showToastText("图片已保存")
        } else {
            ToastUtils.showToastText("图片保存失败")
        }
    }

    fun saveImage2(view: ImageView?, context: Context, url: String) {
        // Only a non-empty URL ending in lowercase gif is downloaded. An empty URL or any other
        // ending, including GIF, falls through to the drawable path.
        if (StringUtils.isEmpty(url) == false) {
            if (url.endsWith("gif")) {
                saveimgFromNet(context, url)
                return
            }
        }
        // A null view passes a null drawable here. If no bitmap comes back, nothing is written and
        // the failure toast shows.
        val bitmap = ImageUtils.drawableToBitmap(view?.drawable)
        val storageDirectory = Environment.getExternalStorageDirectory()
        val downloadDir = storageDirectory.absolutePath + File.separator + "DCIM" + File.separator
        val md5 = StringUtils.changeMd5Url(url)
        val fileName = System.currentTimeMillis().toString() + "_" + md5
        if (bitmap != null) {
            //先将图片保存到本地
            ImageUtils.saveImage(File(downloadDir, fileName).path, bitmap)
            //文件保存到本地以后更新相册，
            insertGallery(context, File(downloadDir, fileName).path)
            ToastUtils.showToastText("图片已保存")
        } else {
            ToastUtils.showToastText("图片保存失败")
        }
    }

    fun saveimgFromNet(context: Context, url: String) {
        val storageDirectory = Environment.getExternalStorageDirectory()
        val downloadDir = storageDirectory.absolutePath + File.separator + "DCIM" + File.separator
        val md5 = StringUtils.changeMd5Url(url)
        val fileName = System.currentTimeMillis().toString() + "_" + md5
        // ProgressCallBack writes the download into downloadDir under fileName. Only onSuccess
        // shows the saved toast and scans that path. An error prints the trace and shows the
        // network-error text.
        DownLoadManager.getInstance()
            .load(
                "https://files.example/v1/AUTH_YOUR_ACCOUNT_ID/$url",
                object : ProgressCallBack<ResponseBody>(downloadDir, fileName) {
                    override fun onSuccess(responseBody: ResponseBody?, file: File) {
                        ToastUtils.showToastText("图片已保存")
                        insertGallery(context, File(downloadDir, fileName).path)
                    }

                    override fun onStart() {
                        super.onStart()
                    }

                    override fun progress(progress: Long, total: Long) {

                    }

                    override fun onError(e: Throwable, file: File) {
                        e.printStackTrace()
                        ToastUtils.showToastText(context.resources.getString(R.string.net_error_tip))
                    }

                    override fun onCompleted() {
                    }
                }
            );
    }

    /**
     * Inserts the file into MediaStore by its absolute path, printing and skipping a
     * FileNotFoundException. It then broadcasts a media-scan intent whose file URI is built from
     * the file's absolute path.
     */
    fun insertGallery(context: Context, file: File, fileName: String) {
        try {
            MediaStore.Images.Media.insertImage(
                context.contentResolver, file.absolutePath,
                fileName, null
            )
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        // 最后通知图库更新
        context.sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://${file.absolutePath}")
            )
        )
    }
}
