/*
 * Shows the user's current avatar and replaces it with a photo from the picker or the camera.
 * onActivityResult corrects the photo's rotation, previews it and hands a file to upfile. upfile
 * uploads that file as a multipart form on a new thread. The upload's observer passes the returned
 * server path to changeheadimg and stores it under HEADPATH, and changeheadimg's AvatarObserver
 * handles the set-avatar reply. initData and saveimg later build the image URL from HEADPATH. One
 * lazily created UploadProgressDialog is shared by the upload and set-avatar calls.
 */
package com.fenvino.android.ui.main.me

import android.app.ProgressDialog
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils

import com.bumptech.glide.Glide
import com.fenvino.android.data.source.http.service.RecycleDataCacheModel
import com.fenvino.android.data.source.http.service.ThumbService
import com.fenvino.android.databinding.ActivityHeadImgBinding
import com.fenvino.android.dialog.UploadProgressDialog
import com.fenvino.android.entity.fileEntity
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.qiyin.R
import me.fenvino.android.utils.ImageUtils
import com.fenvino.android.utils.TokenManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileNotFoundException

import me.fenvino.android.base.BaseActivity
import me.fenvino.android.http.DownLoadManager
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.NetworkUtil
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.http.download.ProgressCallBack
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.NetworkUtils
import me.fenvino.android.utils.SharedPrefs
import me.fenvino.android.utils.ToastUtils
import me.fenvino.android.utils.config.AppConstants

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

import qiu.niorgai.StatusBarCompat

class HeadImgActivity : BaseActivity<ActivityHeadImgBinding, HeadImgViewModel>() {

    /**
     * Created on the first showUploadProgress and reused afterwards; it stays null until then,
     * which dismissUploadProgress checks for.
     */
    var uploadProgress: UploadProgressDialog? = null
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_head_img
    }

    override fun initVariableId(): Int {
        return 3
    }

    override fun initData() {
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.black))
        super.initData()
        // The saved avatar is shown only when HEADPATH is non-empty. head_nbg is both the
        // placeholder and the error image, so a failed load still shows the default head.
        if (!TextUtils.isEmpty(SharedPrefs.getInstance().getString("HEADPATH"))) {
            val u =
                "https://files.example/v1/AUTH_PLACEHOLDER/" + SharedPrefs.getInstance()
                    .getString("HEADPATH")
            Glide.with(this).load(u)
                .placeholder(R.drawable.head_nbg)
                .error(R.drawable.head_nbg)
                .into(binding!!.ivHead)
        }
        // Logged whether or not HEADPATH is set, so an empty value yields just the base URL
        // followed by the suffix.
        LogUtils.d(
            "https://files.example/v1/AUTH_PLACEHOLDER/" + SharedPrefs.getInstance()
                .getString("HEADPATH") + "               909090"
        )
    }

    /**
     * 展示上传进度
     *
     */
    fun showUploadProgress() {
        // Only one dialog instance is ever created, so repeated uploads show the same dialog again
        // instead of stacking new ones.
        if (uploadProgress == null) {
            uploadProgress = UploadProgressDialog(this@HeadImgActivity)
        }
        uploadProgress!!.show()
    }

    /**
     * Sends the server path of the uploaded file as headAvatar, on top of the base request fields
     * from getBaseData. The call runs on the IO scheduler and reports on the main thread to an
     * AvatarObserver, which keeps the path so it can resend it.
     */
    private fun changeheadimg(headImgPath: String) {
        val map = RetrofitClient.getBaseData(HashMap(), "fenvino_public_account_setAvatar")
        map["headAvatar"] = headImgPath
        RetrofitClient.getInstance().create(ThumbService::class.java).fenvino_public_account_setAvatar(map)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(AvatarObserver(headImgPath))
    }


    /**
     * Holds the avatar path so that a repeated request can be issued with exactly the same value.
     */
    inner class AvatarObserver(private val avatar: String) :
        MylObserver<Any?, MRequest>() {
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onNext(t: MbaseResponse<Any?>) {
            super.onNext(t)
            // TokenManager picks the callback from the response. onSuccess closes the
            // progress dialog and shows the success toast. onRequest resubmits the same path
            // through changeheadimg, which subscribes a fresh AvatarObserver.
            TokenManager.dealStatus(t, this@HeadImgActivity, object : RequestCallback {
                override fun onSuccess() {
                    runOnUiThread {
                        dismissUploadProgress()
                    }
                    ToastUtils.setView(R.layout.toast_text)
                    ToastUtils.showCustomShort()
                }

                override fun onRequest() {
                    changeheadimg(avatar)
                }
            })
        }

        override fun onComplete() {

        }

        /**
         * A failed set-avatar call closes the dialog and shows a retry toast. The upload observer
         * saved HEADPATH before this request, so HEADPATH keeps the new path.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            runOnUiThread {
                dismissUploadProgress()
                ToastUtils.showShort("网络连接失败，请重试！")
            }
        }

        override fun onType(): MRequest {
            return MRequest("fenvino_public_account_setAvatar")
        }

    }

    /**
     * Runs on a plain new thread. The form carries the request envelope fields (random id,
     * version, type, action, app id, user id, device id and file_type) ahead of the file part, and
     * the device id stands in for userId when that is empty. A missing file ends the thread with
     * no request and no message.
     */
    private fun upfile(filePath: String?) {
        Thread(Runnable {
            val file = File(filePath)
            if (file!!.exists()) {
                val requestBody = file.asRequestBody("application/zip".toMediaType())
                val part = MultipartBody.Part.createFormData("file", file.name, requestBody!!)
                val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("id", RetrofitClient.getRandomNumber())
                    .addFormDataPart("version", "1.0")
                    .addFormDataPart("type", "fenvino_public_common_file_upload")
                    .addFormDataPart("action", "request")
                    .addFormDataPart("appId", "YOUR_APP_ID")
                    .addFormDataPart("appVersion", AppConstants.versionName)
                    .addFormDataPart(
                        "userId",
                        if (TextUtils.isEmpty(AppConstants.userId)) NetworkUtils.getAndroidDeviceId() else AppConstants.userId
                    )
                    .addFormDataPart("deviceId", NetworkUtils.getAndroidDeviceId())
                    .addFormDataPart("file_type", "2")
                builder.addPart(part)
                val body = builder.build()

                RetrofitClient.getInstance()
                    .create(RecycleDataCacheModel::class.java)
                    .fenvino_public_common_file_upload(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : MylObserver<fileEntity, MRequest>() {
                        // onSubscribe runs on the thread that calls subscribe, which here is the
                        // worker thread, so showing the dialog must be posted to the UI thread.
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            runOnUiThread {
                                showUploadProgress()
                            }
                        }

                        // The returned data path drives the next step: it goes to changeheadimg
                        // and is then saved as HEADPATH for initData and saveimg. The dialog is
                        // closed here, before the set-avatar call has answered.
                        override fun onNext(o: MbaseResponse<fileEntity>) {
                            super.onNext(o)
                            runOnUiThread {
                                dismissUploadProgress()
                            }
                            changeheadimg(o.data!!.path)
                            SharedPrefs.getInstance().put("HEADPATH", o.data!!.path)
                        }

                        override fun onComplete() {

                        }

                        // An upload failure closes the dialog, shows a retry toast and logs the
                        // message. No set-avatar call is made, and HEADPATH is left unchanged.
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            runOnUiThread {
                                dismissUploadProgress()
                                ToastUtils.showShort("网络连接失败，请重试！")
                            }
                            LogUtils.d("错误原因" + e.message)
                        }

                        override fun onType(): MRequest {
                            return MRequest("fenvino_public_common_file_upload")
                        }

                    })
            }
        }).start()

    }


    /**
     * 删除上传进度
     */
    fun dismissUploadProgress() {
        // Does nothing when no dialog has been created yet.
        if (uploadProgress != null) {
            uploadProgress!!.dismisss()
        }
    }

    /**
     * Request codes matched in onActivityResult. code is for a path returned in the result intent,
     * and code_camrea is for a photo read from ImageUtils' camera output path. code can be changed
     * only inside this class, while code_camrea can be reassigned from anywhere.
     */
    companion object {
        var code = 118//照相标志
            private set
        var code_camrea = 119//摄影机标志
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled, so cancelled or failed results are ignored. The
        // result intent carries the picked file's path under "path", and the rotation-corrected
        // bitmap is passed to saveBitmap2File with that same path. The preview loads only when the
        // path is non-null, but upfile is called either way.
        if (requestCode == code && resultCode == RESULT_OK) {
            val pathLc = data?.getStringExtra("path")
            val bitmap = ImageUtils.amendRotatePhoto(pathLc, applicationContext)
            ImageUtils.saveBitmap2File(pathLc, bitmap)
            if (pathLc != null) {
                Glide.with(this).load(pathLc)
                    .into(binding!!.ivHead)
            }
            upfile(pathLc)
        }
        // The camera photo is read from getOutputCameraFilePath and previewed straight from the
        // corrected bitmap. The bitmap is then written to a second path from
        // getOutputCameraFilePath2, and that second file is the one uploaded.
        if (requestCode == code_camrea && resultCode == RESULT_OK) {
            val pa = ImageUtils.getOutputCameraFilePath(applicationContext)
            val bitmap = ImageUtils.amendRotatePhoto(pa, applicationContext)


            Glide.with(this).load(bitmap)
                .into(binding!!.ivHead)
            val path = ImageUtils.getOutputCameraFilePath2(applicationContext)
            ImageUtils.saveBitmap2File(path, bitmap)
            // Only this branch checks the network. When it is down, the preview stays and a
            // network-error toast appears, but nothing is uploaded.
            if (!NetworkUtil.isNetAvailable(applicationContext)) {
                ToastUtils.showNetError(R.layout.toast_layout_net_error)
                return
            }
            upfile(path)
        }
    }

    /**
     * Downloads the avatar at the HEADPATH URL into the DCIM folder of external storage, naming it
     * with the current milliseconds plus ".jpg". The horizontal dialog cannot be cancelled, so it
     * stays until onCompleted or onError dismisses it.
     */
    fun saveimg() {
        val filePath: String =
            Environment.getExternalStorageDirectory().absolutePath + File.separator + "DCIM" + File.separator
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val progressDialog = ProgressDialog(this)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        progressDialog.setTitle("正在下载...")
        progressDialog.setCancelable(false)
        progressDialog.show()
        DownLoadManager.getInstance()
            .load(
                "https://files.example/v1/AUTH_PLACEHOLDER/" + SharedPrefs.getInstance()
                    .getString("HEADPATH"),
                object : ProgressCallBack<ResponseBody>(filePath, fileName) {
                    override fun onSuccess(responseBody: ResponseBody?, file: File) {
                        ToastUtils.setView(R.layout.toast_icon_text)
                        ToastUtils.showCustomShort()
                        // Registers the saved file with the gallery, using the same directory and
                        // name that were given to ProgressCallBack.
                        insertGallery(File(filePath, fileName), fileName)

                    }

                    override fun onCompleted() {
                        progressDialog.dismiss()
                    }

                    override fun onError(e: Throwable, file: File) {
                        e.printStackTrace()
                        ToastUtils.showToastText(resources.getString(R.string.net_error_tip))
                        progressDialog.dismiss()
                    }

                    override fun onStart() {
                        super.onStart()
                    }

                    override fun progress(progrsee: Long, t: Long) {

                        // Converts bytes so far into a percentage. For 512 of 2048 bytes, 512 *
                        // 1.0 / 2048 * 100 = 25. The float factor keeps Long division from
                        // truncating the ratio to 0.
                        progressDialog.progress = (progrsee * 1.0f / t * 100).toInt()
                    }

                }
            );
    }

    /**
     * Copies the file into MediaStore's image collection under fileName. A missing file is only
     * logged, and the scan broadcast for the file's URI is sent in either case.
     */
    fun insertGallery(file: File, fileName: String) {
        try {
            MediaStore.Images.Media.insertImage(
                applicationContext.contentResolver,
                file.absolutePath,
                fileName,
                null
            )
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        // 最后通知图库更新
        sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(file)
            )
        )

    }

    /**
     * Does the same MediaStore insert as insertGallery but picks the scan mechanism by API level.
     * KitKat and later use MediaScannerConnection.scanFile for the single path, with no completion
     * callback.
     */
    fun insertGallery2(file: File, fileName: String) {

        try {
            MediaStore.Images.Media.insertImage(
                applicationContext.contentResolver,
                file.absolutePath,
                fileName,
                null
            )
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        // 最后通知图库更新
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(
                applicationContext,
                arrayOf(file.absolutePath),
                null,
                null
            )
        } else {
            // Before KitKat, a directory triggers a media-mounted broadcast aimed at the media
            // provider's scanner receiver, covering the whole external storage root. A single file
            // gets a scan-file broadcast for its own URI.
            val intent: Intent
            if (file.isDirectory) {
                intent = Intent(Intent.ACTION_MEDIA_MOUNTED)
                intent.setClassName("com.android.providers.media", "com.android.providers.media.MediaScannerReceiver")
                val lFileUri = Uri.fromFile(Environment.getExternalStorageDirectory())
                intent.data = lFileUri
            } else {
                intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                val lFileUri = Uri.fromFile(file)
                intent.data = lFileUri
            }
            sendBroadcast(intent)
        }
    }

}
