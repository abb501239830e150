/*
 * Runs the report screen. It loads report categories from the server into three lists, lets the
 * user tick categories, type a description and attach up to five images, and then submits the
 * report. Each image starts uploading as soon as it is picked, and its entry in materials holds
 * its own upload state. The upload callbacks, the gallery review and the submit timer all read or
 * change that state. On submit, the ticked category ids are gathered and a CountDownTimer polls
 * the upload states; uploadReport runs only once every image entry is finished, and
 * UploadReportObserver handles the reply.
 */
package com.fenvino.android.ui.report

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.callback.RequestCallback
import me.fenvino.android.http.UploadManager.UploadCallback
import me.fenvino.android.http.UploadManager
import com.fenvino.android.data.source.http.service.DynamicShieldService
import com.fenvino.android.databinding.ActivityReportBinding
import com.fenvino.android.demo.StaggeredItemDecoration
import com.fenvino.android.dialog.LoadingDialog
import com.fenvino.android.dialog.PermissionsIntroduceDialog
import com.fenvino.android.entity.AlbumEntity
import com.fenvino.android.utils.AlbumMediaLoader
import com.fenvino.android.entity.ReportTypeEntity
import com.fenvino.android.entity.ReportTypeEntity.MaterialType
import com.fenvino.android.entity.ShareIntentEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.utils.TokenManager
import com.tbruyelle.rxpermissions3.Permission
import com.tbruyelle.rxpermissions3.RxPermissions
import com.yanzhenjie.album.Action
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumConfig
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.api.widget.Widget

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import me.fenvino.android.base.BaseTitleDataActivity
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.NetworkUtil
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.NetworkUtils as DeviceUtils
import me.fenvino.android.utils.DialogUtils
import me.fenvino.android.utils.ToastUtils
import me.fenvino.android.utils.config.AppConstants

import qiu.niorgai.StatusBarCompat

class ReportActivity : BaseTitleDataActivity<ActivityReportBinding, ReportViewModel>() {
    /**
     * Holds the children of the first group returned by getReportType; quanyiAdapter holds the
     * second group when the server sends one.
     */
    var weiguiAdapter: ReportTypeAdapter? = null
    var quanyiAdapter: ReportTypeAdapter? = null
    var typeInfoAdapter: ReportInfoAdapter? = null
    var materialAdapter: MaterialAdapter? = null//媒体资料的布局
    /**
     * Content id taken from the launching intent; it is sent as contentId, or as an empty string
     * when it is null.
     */
    var resId: String? = null
    var loadingProgress: LoadingDialog? = null
    /**
     * Kept so that checkPicUpload's timer can cancel itself and onDestroy can stop it.
     */
    private var uploadTimer: CountDownTimer? = null
    /**
     * Built by buildAlbum during initMatrials; album() hands it to the picker, which is only
     * reachable after that setup.
     */
    var widget: Widget? = null
    /**
     * Backing list for the media grid. The entry made by addPicAdd (item type 0) acts as the add
     * tile, and the others are picked images. uploadImage moves each image's state from 1 to 2,
     * with the url set, on success, or to 3 on failure.
     */
    var materials: ArrayList<AlbumEntity> = ArrayList()
    /**
     * One manager is shared by every image upload, including retries started from checkUpOK.
     */
    var uploadManager = UploadManager()
    /**
     * Category groups from the server; commitReport collects the ticked children of every group as
     * report ids.
     */
    var typeData: List<ReportTypeEntity.ChildrenType> = ArrayList()
    var weiguiData: ArrayList<ReportTypeEntity.RealyType> = ArrayList()
    var quanyiData: ArrayList<ReportTypeEntity.RealyType> = ArrayList()
    /**
     * Replaced by the intent's dynamicType when that is present. It is sent as businessType when
     * loading categories and as contentType when submitting.
     */
    var resType = "video"//内容类型
    /**
     * Files currently chosen; the gallery review gets them as its checked list, and their count
     * drives remainCount.
     */
    var imageList = ArrayList<AlbumFile?>()
    val maxCount = 5
    /**
     * Picks still allowed, kept as maxCount minus imageList.size; with 2 chosen, the picker allows
     * 3 more.
     */
    var remainCount = maxCount

    /**
     * Registers AlbumMediaLoader with the Album library and builds the dark picker style used by
     * album().
     */
    private fun buildAlbum() {
        Album.initialize(
                AlbumConfig.newBuilder(this)
                        .setAlbumLoader(AlbumMediaLoader())
                        .build()
        )
        widget = Widget.newDarkBuilder(this)
                .title("相机胶卷") // Title.
                .statusBarColor(Color.GRAY) // StatusBar color.
                .toolBarColor(Color.GRAY) // Toolbar color.
                .navigationBarColor(Color.WHITE) // NavigationBar color.
                .mediaItemCheckSelector(
                        resources.getColor(R.color.albumSelectorNormal),
                        Color.BLUE
                ) // Image or video selection box.
                .bucketItemCheckSelector(
                        resources.getColor(R.color.albumSelectorNormal),
                        Color.BLUE
                ) // Select the folder selection box.
                .buttonStyle( // Used to configure the style of button when the image/video is not found.
                        Widget.ButtonStyle.newLightBuilder(this)
                                .setButtonSelector(Color.WHITE, Color.WHITE)
                                .build()
                )
                .build()
    }

    /**
     * Asks for storage access before opening the picker; the picker opens only once access is
     * granted.
     */
    private fun choisePic() {
        PermissionsIntroduceDialog.showReadDialog(this)
        // The combined request emits a single Permission, granted only when both are granted. A
        // denial whose rationale flag is false means the system will not ask again, so a dialog
        // pointing the user to settings appears; any other denial just ends the flow.
        RxPermissions(this)
                .requestEachCombined(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .subscribe(object : io.reactivex.rxjava3.core.Observer<Permission> {
                    override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {}

                    override fun onNext(permission: Permission) {
                        // The intro dialog shown above is closed whatever the user answered.
                        PermissionsIntroduceDialog.dismissDialog()
                        if (permission.granted) {
                            album()
                        } else if (!permission.shouldShowRequestPermissionRationale) {
                            DialogUtils.showPermissionsDialog(this@ReportActivity, "权限申请", "请打开存储权限")
                        }
                    }

                    override fun onError(e: Throwable) {}

                    override fun onComplete() {}
                })
    }

    /**
     * Opens a multi-select image picker with camera support, capped at remainCount new picks.
     */
    private fun album() {
        Album.image(this) // Image selection.
            .multipleChoice()
            .widget(widget)
            .camera(true)
                .columnCount(3)
                .selectCount(remainCount) // Limit the number of users.
                .onResult(object : Action<java.util.ArrayList<AlbumFile?>> {
                    /**
                     * Returns what the user chose.
                     */
                    override fun onAction(result: java.util.ArrayList<AlbumFile?>) {
                        // Each pick becomes an AlbumEntity, is appended after the existing tiles,
                        // and starts uploading at once, so uploads run while the user is still
                        // filling in the form.
                        for (file in result) {
                            val albumEntity = converAlbum(file!!)
                            materials.add(albumEntity)
                            uploadImage(albumEntity)
                        }
                        imageList.addAll(result)
                        // Example: with 2 files already chosen and 3 picked now, imageList holds 5
                        // and remainCount drops to 0.
                        remainCount = maxCount - imageList.size
                        // Six entries means the add tile plus five images. The entry at index 0,
                        // where addPicAdd places the tile, is dropped so that no add tile shows
                        // once the cap is reached.
                        if (materials.size >= 6) {
                            materials.removeAt(0)
                        }
                        // materials is changed in place, so the adapter is told to redraw rather
                        // than handed a new list.
                        materialAdapter!!.notifyDataSetChanged()
                    }

                })
        .onCancel(AlbumCancelCallback()).start()
    }

    /**
     * Lets the user review the chosen files and uncheck some; the callback then drops the
     * unchecked ones from the grid.
     */
    private fun showPic() {
        Album.galleryAlbum(this)
                .checkedList(imageList)
                .checkable(true)
                .onResult(object : Action<java.util.ArrayList<AlbumFile?>> {
                    /**
                     * Returns what the user chose.
                     */
                    override fun onAction(result: java.util.ArrayList<AlbumFile?>) {
                        // The result holds only the files still checked when the gallery closes,
                        // so it becomes the new chosen set.
                        imageList = result
                        remainCount = maxCount - result.size
                        // Image tiles whose path no longer appears in the result are marked for
                        // removal by index.
                        val needRemove: ArrayList<Int> = ArrayList()
                        for (k in materials.indices) {
                            val item = materials[k]
                            var isinresult = false
                            for (kk in result) {
                                if (item.getmPath() == kk?.getPath()) {
                                    isinresult = true
                                }
                            }
                            // The add tile, item type 0, is never removed here.
                            if (item.itemType != 0 && !isinresult) {
                                needRemove.add(k)
                            }
                        }
                        // Indices were collected in ascending order, so removal runs from the end.
                        // Example: for [1, 3], removing 1 first would shift the old 3 to 2 and
                        // remove the wrong tile.
                        needRemove.reverse()
                        for (m in needRemove) {
                            materials.removeAt(m)
                        }
                        // Once fewer than five entries remain and no add tile is present, the tile
                        // is restored at the front.
                        if (materials.size < 5 && !hasAddItem()) {
                            addPicAdd()
                        }
                        materialAdapter!!.notifyDataSetChanged()
                    }

                })
                .onCancel(PicCancelCallback())
                .start()
    }

    /**
     * True when any entry has item type 0; this stops showPic from inserting a second add tile.
     */
    private fun hasAddItem(): Boolean {
        var has = false
        for (item in materials) {
            if (item.itemType == 0) {
                has = true
            }
        }
        return has
    }

    /**
     * Inserts at index 0 so the add tile leads the grid; album() relies on this position when it
     * drops the tile.
     */
    fun addPicAdd() {
        val item = AlbumEntity()
        item.mitemType = 0
        materials.add(0, item)
    }

    /**
     * Sets state 1 before the upload starts, so the submit check counts this image as not finished
     * until a callback changes it.
     */
    private fun uploadImage(image: AlbumEntity) {
        image.setUpload(1)
        uploadManager.upload(image.getmPath(), "2",
                object : UploadCallback {

                    override fun onSuccess(path: String, url: String) {
                        // The state is updated only when the reported path matches this entity's
                        // path.
                        if (path == image.getmPath()) {
                            image.url = url
                            image.setUpload(2)
                        }
                    }

                    override fun onSuccess(ids: MutableList<String>?) {
                    }

                    override fun error(throwable: Throwable) {
                        // State 3 lets checkUpOK start the upload again. The toast appears only
                        // when offline; other failures stay silent until submit.
                        image.setUpload(3)
                        if (!NetworkUtil.isNetAvailable(applicationContext)) {
                            ToastUtils.showToastText("上传图片失败，请检查网络")
                        }
                    }

                    override fun progress(progress: Int) {

                    }

                })
    }

    /**
     * Copies the picker's file fields into a new AlbumEntity. Item type, url and upload state are
     * not set here; uploadImage fills the url and state later.
     */
    private fun converAlbum(album: AlbumFile): AlbumEntity {
        val ae = AlbumEntity()
        ae.setmPath(album.getPath())
        ae.setmBucketName(album.getBucketName())
        ae.setmAddDate(album.getAddDate())
        ae.setmDuration(album.getDuration())
        ae.setmLatitude(album.getLatitude())
        ae.setmLongitude(album.getLongitude())
        ae.setmMediaType(album.getMediaType())
        ae.setmMimeType(album.getMimeType())
        ae.setmSize(album.getSize())
        ae.setmThumbPath(album.getThumbPath())
        ae.setChecked(album.isChecked())
        ae.setDisable(album.isDisable())
        return ae
    }

    /**
     * While the description box can still scroll, the parent is asked not to steal the gesture, so
     * the text scrolls instead of the page.
     */
    fun editTextTouch() {
        binding.etReport.setOnTouchListener { view, motionEvent ->
            if (view != null && view.id == R.id.et_report && canVerticalScroll(binding.etReport)) {
                //竖直方向可以滚动
                view.parent.requestDisallowInterceptTouchEvent(true)
                // Lifting the finger hands touch handling back to the parent.
                if (motionEvent != null && motionEvent.action == MotionEvent.ACTION_UP) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false leaves the EditText's normal touch handling, such as cursor
            // placement, in place.
            false
        }

        binding.etReport.addTextChangedListener((object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Shows the current length against 200. Example: 37 characters displays "37/200".
                // This listener does not limit input.
                binding.tvReportNum.text = s.toString().length.toString() + "/200"
            }
        }))

    }

    //判断输入框是否可滚动 et为输入框
    fun canVerticalScroll(et: EditText): Boolean {
        //滚动的距离
        val scrollY = et.scrollY
        //控件内容的总高度
        val scrollRange = et.layout.height
        //控件实际显示的高度
        val scrollExtent = et.height - et.compoundPaddingTop - et.compoundPaddingBottom
        //控件内容总高度与实际显示高度的差值
        val scrollDifference = scrollRange - scrollExtent
        //如果相等，则说明没有内容可滚动
        return if (scrollDifference == 0) {
            // Example: content 600 high with 400 visible gives a difference of 200. This returns
            // true when scrollY > 0 or scrollY < 199, so it is true at either end.
            false
        } else scrollY > 0 || scrollY < scrollDifference - 1
    }

    /**
     * Reports whether every image entry has finished uploading. Entries with item type other than
     * 1 count as skipped, and type-1 entries in state 2 count as done. Example: [tile, image in
     * state 2, image in state 1] gives 1 + 1, not 3, so the result is false until the last image
     * finishes. An empty list returns true.
     */
    private fun checkUpOK(): Boolean {
        var okcount = 0
        var skipcount = 0
        // 上传失败需要重试
        for (ae in materials) {
            if (ae.itemType == 1) {
                if (ae.isUpload() == 2) {
                    okcount++
                } else if (ae.isUpload() == 3 && NetworkUtil.isNetAvailable(applicationContext)) {
                    // A failed image is re-uploaded during the check when the network is back, so
                    // repeated polling also retries failures.
                    uploadImage(ae)
                }
            } else {
                skipcount++
            }
        }
        return skipcount + okcount == materials.size
    }

    /**
     * Checks roughly every 5 seconds for up to 120 seconds, about 24 checks. The first check runs
     * as the timer starts. materialType is filled with the urls of finished images just before
     * sending.
     */
    private fun checkPicUpload(wId: ArrayList<String>,qId: ArrayList<String>,desc:String,materialType:ArrayList<MaterialType>) {
        uploadTimer = object : CountDownTimer(120000, 5000) {
            override fun onTick(millisUntilFinished: Long) {
                if (checkUpOK()) {
                    for (upitem in materials) {
                        if (upitem.itemType == 1) {
                            if (upitem.isUpload() == 2) {
                                val material = MaterialType("image", upitem.url)
                                materialType.add(material)
                            }
                        }
                    }
                    uploadReport(wId,qId,desc,materialType)
                    // Cancelling stops further ticks and onFinish, so the report is sent only once
                    // from the ticks.
                    cancel()
                }
            }

            // Last check when time runs out; the report is sent if the images finished after the
            // final tick.
            override fun onFinish() {
                if (checkUpOK()) {
                    for (upitem in materials) {
                        if (upitem.itemType == 1) {
                            if (upitem.isUpload() == 2) {
                                val material = MaterialType("image", upitem.url)
                                materialType.add(material)
                            }
                        }
                    }
                    uploadReport(wId,qId,desc,materialType)
                } else {
                    // When images are still unfinished after two minutes, nothing is sent and the
                    // loading dialog is closed.
                    ToastUtils.showToastText("上传图片失败，请重试！")
                    dismissLoading()
                }
            }
        }.start()
    }

    //提交按钮
    private fun commitReport() {
        // Collects the ticked child ids from every group. Example: ticking two children in group 0
        // and one in group 1 gives three ids.
        val wId = java.util.ArrayList<String>()
        typeData?.forEach { rtypeitem ->
            val sontype = rtypeitem.getChildrenType()
            val sonId = java.util.ArrayList<String>()
            for (sitem in sontype) {
                if (sitem.isChecked) {
                    sonId.add(sitem.reportTypeId)
                }
            }
            wId.addAll(sonId)
        }
        // If nothing is ticked, submission stops with a prompt and no loading dialog appears.
        if (wId.size <= 0) {
            ToastUtils.showToastText("请选择举报类型")
            return
        } else {
            val desc = binding.etReport.text.toString()
            if (NetworkUtil.isNetAvailable(applicationContext)) {
                // The dialog stays up until UploadReportObserver finishes or the timer gives up.
                showLoading()
                val materialType = ArrayList<MaterialType>()
                // Every ticked id is already in wId, so an empty list goes in as qId.
                checkPicUpload(wId, ArrayList(), desc,materialType)
            } else {
                ToastUtils.showToastErrorText("没有网络连接\n无法提交举报")
            }

        }
    }

    /**
     * Requests the category groups for resType and fills the adapters from the reply.
     */
    private fun getReportType() {
        val map = RetrofitClient.getBaseData(HashMap(), "fenvino_pass_else_other_queryReportType")
        map["businessType"] = resType
        RetrofitClient.getInstance().create(DynamicShieldService::class.java)
            .fenvino_pass_else_other_queryReportType(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<MbaseResponse<ReportTypeEntity>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: MbaseResponse<ReportTypeEntity>) {
                    // TokenManager.dealStatus decides which callback runs; when it calls
                    // onRequest, the same request is sent again.
                    TokenManager.dealStatus(t, this@ReportActivity, object : RequestCallback {
                        override fun onRequest() {
                            getReportType()
                        }

                        override fun onSuccess() {
                            // Only status "0" updates the screen; other statuses leave the state
                            // view as it was.
                            if (t?.status == "0") {
                                // With two or more groups, group 0 fills weiguiAdapter, group 1
                                // fills quanyiAdapter, and the info list and typeData get every
                                // group.
                                if (t?.data?.reportType?.size!! > 1) {
                                    weiguiData = t?.data?.reportType!!.get(0).childrenType as ArrayList<ReportTypeEntity.RealyType>
                                    quanyiData = t?.data?.reportType!!.get(1).childrenType as ArrayList<ReportTypeEntity.RealyType>
                                    if (t?.data?.reportType?.size!! > 0) { //既有违规也有权益
                                        typeData = t?.data?.reportType!!
                                    }
                                    weiguiAdapter?.setNewInstance(t?.data?.reportType!!.get(0).childrenType)
                                    quanyiAdapter?.setNewInstance(t?.data?.reportType!!.get(1).childrenType)
                                    typeInfoAdapter?.setNewInstance(t?.data?.reportType)
                                    binding.stateView.setErrorType(4)
                                    binding.parent.visibility = View.VISIBLE

                                } else if (t?.data?.reportType?.size == 1) { //仅有违规
                                    // With exactly one group, only weiguiAdapter and the info list
                                    // are filled.
                                    weiguiData = t?.data?.reportType!![0].childrenType as ArrayList<ReportTypeEntity.RealyType>
                                    if (t?.data?.reportType?.size!! > 0) {
                                        typeData = t?.data?.reportType!!
                                    }
                                    weiguiAdapter?.setNewInstance(t?.data?.reportType!!.get(0).childrenType)
                                    typeInfoAdapter?.setNewInstance(t?.data?.reportType)
                                    binding.stateView.setErrorType(4)
                                    binding.parent.visibility = View.VISIBLE
                                } else {
                                    // An empty group list shows the server's desc in the state
                                    // view, and the form stays hidden.
                                    binding.stateView.setStateContent(t?.desc)
                                    binding.stateView.setErrorType(3)
                                }
                            }
                        }

                    })
                }

                override fun onError(e: Throwable) {
                    // A failed request sets the state view's error type; the form stays hidden.
                    binding.stateView.setErrorType(1)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Builds the whole request map here rather than through getBaseData. Resends go through this
     * method too.
     */
    fun uploadReport(wId: ArrayList<String>,qId: ArrayList<String>,desc:String,materialType:ArrayList<MaterialType>) {
        val param = HashMap<String, Any>()
        param["id"] = RetrofitClient.getRandomNumber()
        param["version"] = "1.0"
        param["appId"] = "YOUR_APP_ID"
        param["appVersion"] = "1.0.24"
        // Without a signed-in user id, the device id is sent as userId.
        if (TextUtils.isEmpty(AppConstants.userId)) {
            param["userId"] = DeviceUtils.getAndroidDeviceId()
        } else {
            param["userId"] = AppConstants.userId
        }
        param["deviceId"] = DeviceUtils.getAndroidDeviceId()
        param["action"] = "request"
        param["type"] = "fenvino_pass_else_other_addReportInfo"
        param["contentType"] = resType
        param["contentId"] = resId ?: ""
        param["reportDescription"] = desc
        // qId is appended to wId itself, so the caller's list changes, and the same lists go to
        // UploadReportObserver for any resend.
        wId.addAll(qId)
        param["reportType"] = wId
        param["file"] = materialType
        RetrofitClient.getInstance().create(DynamicShieldService::class.java)
                .fenvino_pass_else_other_addReportInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UploadReportObserver(this@ReportActivity,wId,qId,desc,materialType))
    }

    private fun showLoading() {
        // The dialog is created on first use and reused after that.
        if (loadingProgress == null) {
            loadingProgress = LoadingDialog(this@ReportActivity)
        }
        loadingProgress!!.show()
    }

    fun dismissLoading() {
        // Does nothing when no dialog was ever created.
        if (loadingProgress != null) {
            loadingProgress!!.dismisss()
        }
    }

    override fun onDestroy() {
        // Stops the polling, so no tick can submit the report or show a toast after the screen is
        // gone.
        uploadTimer?.cancel()
        super.onDestroy()
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_report
    }

    override fun initVariableId(): Int {
        return 3
    }
    /**
     * Reads the intent, hides the form, sets up the category lists before requesting them, then
     * sets up the media grid and the submit button.
     */
    override fun initData() {
        super.initData()
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.white))
        StatusBarCompat.changeToLightStatusBar(this)
        // Both fields are optional: without the extra, resId stays null and resType keeps its
        // default.
        val shareIntentEntity = intent.getParcelableExtra<ShareIntentEntity?>("data")
        resId = shareIntentEntity?.dynamicId
        if (shareIntentEntity != null && shareIntentEntity.dynamicType != null) {
            resType = shareIntentEntity.dynamicType
        }
        setmTitileCenter("举报")
        // The form stays invisible until getReportType receives at least one group.
        binding.stateView.setErrorType(2)
        binding.parent.visibility = View.INVISIBLE
        //加载举报类型接口
        initReportType()
        // The category adapters already exist from initReportType when this reply arrives.
        getReportType()
        editTextTouch()
        //选取照片
        initMatrials()
        binding.commit.setOnClickListener { v ->
            //此处为提交动作
            commitReport()
        }
    }


    /**
     * Sets up two 2-column staggered grids for the first and second groups, and a vertical list
     * for all groups.
     */
    fun initReportType() {
        weiguiAdapter = ReportTypeAdapter(this)
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerWeigui.layoutManager = layoutManager
        binding.recyclerWeigui.addItemDecoration(StaggeredItemDecoration(10))
        binding.recyclerWeigui.adapter = weiguiAdapter
        quanyiAdapter = ReportTypeAdapter(this)
        val layoutManager2 = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerQuanyi.layoutManager = layoutManager2
        binding.recyclerQuanyi.addItemDecoration(StaggeredItemDecoration(10))
        binding.recyclerQuanyi.adapter = quanyiAdapter
        typeInfoAdapter = ReportInfoAdapter()
        binding.recyclerTypeInfo.layoutManager = LinearLayoutManager(this)
        binding.recyclerTypeInfo.adapter = typeInfoAdapter
    }

    /**
     * Sets up the 3-column media grid and its clicks, then builds the picker style.
     */
    fun initMatrials() {
        // The add tile is put in place before the adapter is created, so the grid opens with the
        // tile showing.
        addPicAdd()
        materialAdapter = MaterialAdapter(materials)
        val materaillManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerMaterial.layoutManager = materaillManager
        binding.recyclerMaterial.adapter = materialAdapter
        materialAdapter!!.addChildClickViewIds(R.id.iv_add, R.id.iv_image)
        materialAdapter!!.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // The add tile starts the permission and picker flow; tapping an image opens the
                // review gallery.
                when (view.id) {
                    R.id.iv_add -> {
                        choisePic()
                    }
                    R.id.iv_image -> {
                        showPic()
                    }
                }
            }
        })
        buildAlbum()
    }
}
