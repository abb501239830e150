/*
 * Shows the user's avatar, lets them replace it with a picked or camera image, uploads the new
 * image and can save the avatar into the device gallery. onCreate loads the path stored under
 * "HEADPATH" into the header image and opens a HeadImgMorepo popup from the more button. When an
 * image comes back through onActivityResult, it is rotation-corrected, written to a file, shown,
 * and handed to upfile. upfile posts the file as multipart, stores the returned server path under
 * "HEADPATH" and passes it to changeheadimg, which sets it as the account avatar. One lazily
 * created LoadingDialog is shared by the upload and avatar requests, and saveimg downloads the
 * stored avatar into DCIM before insertGallery registers it.
 */
package com.fenvino.videoid.activity

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.SimpleCallback
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.data.source.http.service.AccountApi
import com.fenvino.android.dialog.LoadingDialog
import com.fenvino.android.utils.ImageLoader
import com.fenvino.android.utils.TokenManager
import com.fenvino.videoid.R
import com.fenvino.videoid.dialog.HeadImgMorepo
import com.fenvino.videoid.utils.PhotoUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException
import java.util.HashMap
import me.fenvino.android.entity.FileEntity
import me.fenvino.android.http.DownLoadManager
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.NetworkUtil
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.http.UpLogService
import me.fenvino.android.http.download.ProgressCallBack
import me.fenvino.android.utils.NetworkUtils as DeviceUtils
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.SharedPrefs
import me.fenvino.android.utils.ToastUtils
import me.fenvino.android.utils.config.AppConstants as Constants
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import qiu.niorgai.StatusBarCompat

class VidHeaderImgActivity : AppCompatActivity() {
    lateinit var back: RelativeLayout
    lateinit var ivHeader: ImageView
    lateinit var ivMore: ImageView
    /**
     * Null until the first showUploadProgress, then reused for every later upload;
     * dismissUploadProgress uses a safe call, so dismissing before any show does nothing.
     */
    var uploadProgress: LoadingDialog? = null

    companion object {
        /**
         * Request code for a picked image; onActivityResult reads that image's file path from the
         * "path" extra.
         */
        val code: Int = 118
        /**
         * Request code for a camera shot; its file is found through PhotoUtils' camera output
         * path, not through the result Intent.
         */
        var code_camrea: Int = 119
    }

    /**
     * Keeps the avatar string so AvatarCallback.onRequest can send the same setAvatar request
     * again.
     */
    inner class AvatarObserver(private val avatar: String) : MylObserver<Any, MRequest>() {

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onNext(t: MbaseResponse<Any>) {
            super.onNext(t)
            // Which AvatarCallback method runs is decided by TokenManager.dealStatus from the
            // response, so this observer does not check the status itself.
            TokenManager.dealStatus(t, this@VidHeaderImgActivity, AvatarCallback())
        }

        override fun onComplete() {
        }

        override fun onType(): MRequest {
            return MRequest("fenvino_public_account_setAvatar")
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // runOnUiThread keeps the dialog and toast work on the UI thread whichever thread
            // delivers the error.
            runOnUiThread(ErrorRunnable())
        }

        inner class ErrorRunnable : Runnable {
            override fun run() {
                dismissUploadProgress()
                ToastUtils.showShort("网络连接失败，请重试！")
            }
        }

        inner class AvatarCallback : RequestCallback {
            override fun onRequest() {
                // Builds a new setAvatar request with a fresh AvatarObserver for the same avatar,
                // so a repeated request goes through dealStatus again.
                changeheadimg(avatar)
            }

            override fun onSuccess() {
                runOnUiThread(DismissRunnable())
                ToastUtils.showToastText("上传成功")
            }

            inner class DismissRunnable : Runnable {
                override fun run() {
                    dismissUploadProgress()
                }
            }
        }
    }

    fun showUploadProgress() {
        // Creates the dialog only once, so repeated calls show the same instance instead of
        // stacking dialogs.
        if (null == uploadProgress) {
            uploadProgress = LoadingDialog(this)
        }
        uploadProgress?.show()
    }

    fun dismissUploadProgress() {
        uploadProgress?.dismisss()
    }

    fun changeheadimg(avatar: String) {

        // Starts from the shared request fields that getBaseData adds for this request type, then
        // adds "headAvatar" with the server path returned by the upload.
        var map = RetrofitClient.getBaseData(HashMap<String, String>(), "fenvino_public_account_setAvatar")
        map.put("headAvatar", avatar)
        // The safe calls mean that if the API method returns null, the chain stops and no observer
        // is subscribed.
        RetrofitClient.getInstance()
            .create(AccountApi::class.java)
            .fenvino_public_account_setAvatar(map)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(AvatarObserver(avatar))
    }

    /**
     * Runs on a new Thread. If the file does not exist, nothing is sent, no dialog is shown and no
     * message appears.
     */
    private fun upfile(path: String?) {

        var thread: Thread = Thread(object : Runnable {
            override fun run() {


                val file = File(path)
                if (file.exists()) {

                    val requestBody: RequestBody =
                        file.asRequestBody("application/zip".toMediaType())

                    //RequestBody转换成multipart类型
                    val multipartBody: MultipartBody.Part =
                        MultipartBody.Part.createFormData("file", file.name, requestBody);
                    // Request metadata travels as form parts beside the "file" part. userId falls
                    // back to the device id when Constants.userId is empty, so that id is sent in
                    // both fields.
                    val body: MultipartBody = MultipartBody.Builder()
                        .setType("multipart/form-data".toMediaType())
                        .addFormDataPart("id", RetrofitClient.getRandomNumber())
                        .addFormDataPart("version", "1.0")
                        .addFormDataPart("type", "fenvino_public_common_file_upload")
                        .addFormDataPart("action", "request")
                        .addFormDataPart("appId", "YOUR_APP_ID")
                        .addFormDataPart("appVersion", Constants.versionName)
                        .addFormDataPart(
                            "userId",
                            if (TextUtils.isEmpty(Constants.userId))
                                DeviceUtils.getAndroidDeviceId()
                            else
                                Constants.userId
                        )
                        .addFormDataPart("deviceId", DeviceUtils.getAndroidDeviceId())
                        .addFormDataPart("file_type", "2")
                        .addPart(multipartBody)
                        .build()

                    // The network call runs on the IO scheduler, and results are delivered on the
                    // main thread.
                    RetrofitClient.getInstance()
                        .create(UpLogService::class.java)
                        .fenvino_public_common_file_upload(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : MylObserver<FileEntity, MRequest>() {
                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                // onSubscribe is called on the thread that subscribes, which is
                                // the worker thread here, so showing the dialog must be posted to
                                // the UI thread.
                                runOnUiThread(object : Runnable {
                                    override fun run() {
                                        showUploadProgress()
                                    }
                                })
                            }

                            override fun onNext(t: MbaseResponse<FileEntity>) {
                                super.onNext(t)
                                runOnUiThread(object : Runnable {
                                    override fun run() {
                                        dismissUploadProgress()
                                    }
                                })
                                // A null or empty server path leaves the avatar and "HEADPATH"
                                // unchanged, and no message is shown.
                                val path = t.data?.path
                                if (!path.isNullOrEmpty()) {
                                    changeheadimg(path)
                                    // The path is stored before the setAvatar response arrives;
                                    // onCreate and saveimg both build their image address from
                                    // this value.
                                    SharedPrefs.getInstance().put("HEADPATH", path)
                                }
                            }

                            override fun onComplete() {
                            }

                            override fun onType(): MRequest {
                                return MRequest("fenvino_public_common_file_upload")
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                runOnUiThread(object : Runnable {
                                    override fun run() {
                                        dismissUploadProgress()
                                        ToastUtils.showShort("网络连接失败，请重试！")
                                    }
                                })
                                // Logs the failure message after the user has been told the upload
                                // failed.
                                LogUtils.d("错误原因" + e.message)
                            }
                        })
                }
            }
        })
        thread.start()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mylvid_activity_header_img)
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.black))
        back = findViewById(R.id.back)
        ivHeader = findViewById(R.id.iv_header)
        ivMore = findViewById(R.id.iv_more)
        ivMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // A new popup instance is built for each click, and XPopup shows it at the bottom
                // with a shadow and dismisses it on outside touch.
                var morepo = HeadImgMorepo(this@VidHeaderImgActivity)
                XPopup.Builder(this@VidHeaderImgActivity)
                    .setPopupCallback(MorePopupListener())
                    .hasShadowBg(true)
                    .autoDismiss(true)
                    .popupPosition(PopupPosition.Bottom)
                    .dismissOnTouchOutside(true)
                    .asCustom(morepo)
                    .show() // 创建+show()

            }

        })
        val HEADPATH = SharedPrefs.getInstance().getString("HEADPATH")
        // With no stored path, the header keeps whatever image the layout gives it.
        if (!TextUtils.isEmpty(HEADPATH)) {
            // The stored value is a path relative to the fixed file host prefix, so the full image
            // address is that prefix followed by the stored path.
            val HEAD = "https://files.example/v1/AUTH_YOUR_ACCOUNT_ID/" + HEADPATH
            ImageLoader.loadFull(
                this, HEAD,
                R.drawable.mylvid_shape_head_bg, ivHeader
            )
        }


    }

    /**
     * Passed as the popup callback; onDismiss is empty, so closing the popup triggers nothing
     * here.
     */
    class MorePopupListener : SimpleCallback() {
        override fun onDismiss(popupView: BasePopupView) {
        }

    }

    //保存图片
    fun saveimg() {
        // Saves into DCIM on external storage under a millisecond-count name, so a count of
        // 1234567890123 gives 1234567890123.jpg.
        val destFileDir: String =
            Environment.getExternalStorageDirectory().absolutePath + File.separator + "DCIM" + File.separator
        val destFileName = System.currentTimeMillis().toString() + ".jpg"
        var progressDialog = ProgressDialog(this)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)//设置样式为水平进度条
        progressDialog.setTitle("正在下载...")
        progressDialog.setCancelable(false)
        progressDialog.show()
        // Downloads the same stored "HEADPATH" address that onCreate displays.
        DownLoadManager.getInstance().load(
            "https://files.example/v1/AUTH_YOUR_ACCOUNT_ID/" + SharedPrefs.getInstance().getString("HEADPATH"),
            object : ProgressCallBack<ResponseBody?>(destFileDir, destFileName) {
                override fun onStart() {
                    super.onStart()
                }

                override fun onCompleted() {
                    progressDialog.dismiss()

                }

                override fun onSuccess(responseBody: ResponseBody?, file: File) {
                    ToastUtils.showToastText("保存成功")
                    // Rebuilds the file from the same directory and name passed to
                    // ProgressCallBack instead of using the file parameter.
                    insertGallery(File(destFileDir, destFileName), destFileName)

                }

                override fun onError(e: Throwable, file: File) {

                    e.printStackTrace()
                    ToastUtils.showToastText("网络错误")
                    progressDialog.dismiss()
                }

                override fun progress(progress: Long, total: Long) {
                    // Float math avoids integer division. For example, 512 of 2048 bytes gives
                    // 0.25 × 100 = 25. If total is 0, toInt turns the infinite result into
                    // Int.MAX_VALUE, or the 0/0 result into 0.
                    progressDialog.progress = (progress * 1.0f / total * 100).toInt()//进度
                }
            })

    }

    //    将文件插入到系统图库
    fun insertGallery(file: File, fileName: String) {

        try {
            // insertImage adds the file to MediaStore with fileName as its title. A
            // FileNotFoundException is only printed, and the scan broadcast below still runs.
            MediaStore.Images.Media.insertImage(
                applicationContext.contentResolver, file.absolutePath, fileName, null
            );
        } catch (e: FileNotFoundException) {
            e.printStackTrace();
        }
        sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + file.absolutePath)
            )
        );
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        if (requestCode == VidHeaderImgActivity.code && resultCode == RESULT_OK) {
            var path: String? = null
            // Without result data, path stays null, and it is still passed to PhotoUtils and
            // upfile.
            if (null != data) {
                path = data.getStringExtra("path")
            }

            // The rotation-corrected bitmap is given to saveBitmap2File with the same path before
            // upfile reads that path, so the file that is uploaded is the one written here.
            val bitmap = PhotoUtils.amendRotatePhoto(path, applicationContext)


            PhotoUtils.saveBitmap2File(path, bitmap)
            if (null != path) {
                ImageLoader.loadFull(this, path, ivHeader)
            }

            // Unlike the camera branch, this branch does not check the network before uploading.
            upfile(path)
        }

        if (requestCode == code_camrea && resultCode == RESULT_OK) {
            //获取图片路径，显示图片
            val path = PhotoUtils.getOutputCameraFilePath(applicationContext)
            val bitmap = PhotoUtils.amendRotatePhoto(path, applicationContext)
            ImageLoader.loadRoundBitmap(this, bitmap, ivHeader, 1.0f)
            val Path2 = PhotoUtils.getOutputCameraFilePath2(applicationContext)
            PhotoUtils.saveBitmap2File(Path2, bitmap)
            // The image is already shown locally at this point; without a network connection, the
            // upload is skipped and only the network-error toast appears.
            if (!NetworkUtil.isNetAvailable(applicationContext)) {
                ToastUtils.showNetError(R.layout.toast_layout_net_error)
                return
            }
            upfile(Path2)
        }
    }
}
