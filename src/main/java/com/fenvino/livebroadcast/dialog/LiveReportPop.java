/*
 * Shows a bottom sheet for reporting a piece of content. It fetches the list of report reasons,
 * lets the user tick reasons, type a description and attach up to five pictures, then submits all
 * of it. Each picture starts uploading as soon as it is picked, and each AlbumEntity carries its
 * own upload state. The submit step polls those states until every picture has a URL or a
 * two-minute window ends. ReportTypeObserver and ReportSubmitObserver handle the two requests and
 * call back into dealData, stateLayout and commitButton. albumEntities is the list the picture
 * grid adapter shows, so every change to it is followed by notifyDataSetChanged.
 */
package com.fenvino.livebroadcast.dialog;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.demo.StaggeredItemDecoration;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.fenvino.android.data.source.http.service.ApiService;
import com.fenvino.android.dialog.PermissionsIntroduceDialog;
import com.fenvino.android.entity.AlbumEntity;
import com.fenvino.android.entity.ReportTypeEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.AlbumMediaLoader;
import com.fenvino.livebroadcast.R;
import com.fenvino.livebroadcast.adapter.LiveReportAdapter;
import com.fenvino.livebroadcast.adapter.LiveReportMaterialAdapter;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.http.UploadManager;
import me.fenvino.android.utils.DialogUtils;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

public class LiveReportPop extends BottomPopupView implements OnItemClickListener {
    private ViewGroup containerView;
    private ImageView closeView;
    private RecyclerView recyclerView;
    private RecyclerView materialRecyclerView;
    MylStateLayout stateLayout;
    private TextView weiguiView;
    private LiveReportAdapter reportAdapter;
    private LiveReportMaterialAdapter materialAdapter;
    private EditText reportEdit;
    private TextView reportNumView;
    Button commitButton;
    private String contentType;
    private String contentId;
    /**
     * Built once with the reason-query request name. getReportType writes businessType into this
     * same map on every call, so a retry overwrites the key rather than adding a new one.
     */
    private Map<String, String> baseParams = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_pass_else_other_queryReportType");
    /**
     * Backing list of the picture grid, shared with materialAdapter. Entries of type 0 are the add
     * tile, which addPicAdd puts at index 0; the rest are picked pictures.
     */
    private ArrayList<AlbumEntity> albumEntities = new ArrayList<>();
    /**
     * Pictures picked so far; showPic hands them back as the pre-checked set.
     */
    private ArrayList<AlbumFile> selectedFiles = new ArrayList<>();
    /**
     * How many more pictures the next album() call may pick. It starts at maxCount and is
     * recomputed as maxCount minus the number of pictures picked so far.
     */
    private int selectableCount = 5;
    private final int maxCount = 5;
    private Widget albumWidget;
    /**
     * One upload manager serves every picture upload, including the retries started from
     * checkUpOK.
     */
    private UploadManager uploadManager = new UploadManager();

    public LiveReportPop(@NonNull Context context, String contentType, String contentId) {
        super(context);
        this.contentType = contentType;
        this.contentId = contentId;
    }

    @Override
    protected void onCreate() {
        // Setup order matters here. The reason query is fired only after reportAdapter is
        // attached, and the add tile is inserted before materialAdapter is built over
        // albumEntities, so the grid opens showing just that tile.
        super.onCreate();
        containerView = findViewById(R.id.container);
        closeView = findViewById(R.id.iv_close);
        recyclerView = findViewById(R.id.recyclerView);
        stateLayout = findViewById(R.id.state);
        weiguiView = findViewById(R.id.tv_weigui);
        materialRecyclerView = findViewById(R.id.recycler_material);
        reportEdit = findViewById(R.id.et_report);
        reportNumView = findViewById(R.id.tv_report_num);
        commitButton = findViewById(R.id.btn_report);
        // Report reasons are laid out in two staggered columns, spaced by the 10-unit decoration
        // below.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        reportAdapter = new LiveReportAdapter();
        StaggeredItemDecoration decoration = new StaggeredItemDecoration(10);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(reportAdapter);
        // The content id is passed as the business type of the reason query.
        getReportType(contentId);
        // Tapping the state layout retries the query only when the network is up. It switches to
        // error type 2 first, and ReportTypeObserver sets type 1 if the retry fails again.
        stateLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isNetAvailable(getContext())) {
                    stateLayout.setErrorType(2);
                    getReportType(contentId);
                } else {
                    ToastUtils.showToastText(getResources().getString(R.string.net_error));
                }
            }
        });
        closeView.setOnClickListener(view -> {
            dismiss();
        });
        addPicAdd();
        materialAdapter = new LiveReportMaterialAdapter(albumEntities);
        // Only taps on these two child views reach the listener below. The add tile opens the
        // multi-choice picker, and an image opens the gallery where pictures can be unchecked.
        materialAdapter.addChildClickViewIds(R.id.iv_add, R.id.iv_image);
        materialAdapter.setOnItemChildClickListener((((adapter, view, position) -> {
            if (view.getId() == R.id.iv_add) {
                //添加图片
                choisePic();
            } else if (view.getId() == R.id.iv_image) {
                //点击图片
                showPic();
            }
        })));
        StaggeredGridLayoutManager put = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        materialRecyclerView.setLayoutManager(put);
        materialRecyclerView.setAdapter(materialAdapter);
        // Album is initialized here, before either picker can be opened from the grid.
        buildAlbum();
        commitButton.setOnClickListener(v -> commitReport());
        reportEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 200; for example, 37 typed characters give
                // "37/200". The watcher only updates the counter and never shortens the text.
                reportNumView.setText(s.toString().length() + "/200");
            }
        });
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 85% of the screen height; for example, a 2000 px screen gives 1700 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .85);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.myllb_pop_live_report;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        ReportTypeEntity.RealyType entity = reportAdapter.getData().get(position);

    }

    /**
     * Sends the reason query on an IO thread and delivers the result on the main thread to a
     * ReportTypeObserver, which calls dealData on success.
     */
    final void getReportType(String businessType) {
        baseParams.put("businessType", businessType);
        RetrofitClient.getInstance().create(ApiService.class)
                .fenvino_pass_else_other_queryReportType(baseParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ReportTypeObserver(this, businessType));
    }

    /**
     * Reveals the form and fills it from the first reason group only. That group's parent name
     * becomes the heading, and its children become the tickable reasons. With a null or empty
     * group list, the container still becomes visible but the reason list keeps its previous data.
     */
    final void dealData(ReportTypeEntity data) {
        containerView.setVisibility(View.VISIBLE);
        if (data.getReportType() != null && data.getReportType().size() > 0) {
            ReportTypeEntity.ChildrenType entity = data.getReportType().get(0);
            if (entity != null && weiguiView != null) {
                weiguiView.setText(entity.getParentReportTypeName());
                if (entity.getChildrenType() != null) {
                    reportAdapter.setNewInstance(entity.getChildrenType());
                }
            }
        }
    }

    /**
     * Initializes the Album library with AlbumMediaLoader as its media loader. It also builds a
     * widget style with gray bars and blue check marks.
     */
    private void buildAlbum() {
        Album.initialize(AlbumConfig.newBuilder(getContext())
                .setAlbumLoader(new AlbumMediaLoader())
                .build());
        albumWidget = Widget.newDarkBuilder(getContext())
                .title("相机胶卷")
                .statusBarColor(Color.GRAY)
                .toolBarColor(Color.GRAY)
                .navigationBarColor(Color.WHITE)
                .mediaItemCheckSelector(getContext().getResources().getColor(R.color.albumSelectorNormal),
                        Color.BLUE)
                .bucketItemCheckSelector(getContext().getResources().getColor(R.color.albumSelectorNormal),
                        Color.BLUE)
                .buttonStyle(Widget.ButtonStyle.newLightBuilder(getContext())
                        .setButtonSelector(Color.WHITE, Color.WHITE)
                        .build())
                .build();
    }

    /**
     * Shows an explanation dialog, then requests both storage permissions as one combined result.
     * If granted, the picker opens; a denial with rationale just closes the explanation; any other
     * denial shows a dialog asking the user to turn storage access on.
     */
    private void choisePic() {
        PermissionsIntroduceDialog.showReadDialog((FragmentActivity) getContext());
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) getContext());
        rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Permission permission) {
                        // The explanation dialog is closed on every outcome, before branching.
                        PermissionsIntroduceDialog.dismissDialog();
                        if (permission.granted) {
                            album();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            PermissionsIntroduceDialog.dismissDialog();
                        } else {
                            DialogUtils.showPermissionsDialog(getContext(),
                                    "权限申请",
                                    "请打开存储权限");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Opens a multi-choice image picker with a camera entry and three columns, limited to
     * selectableCount pictures.
     */
    private void album() {
        Album.image(getContext())
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(selectableCount)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // Each picked file is appended as a new entity and its upload starts at
                        // once, so uploads run while the user fills in the rest of the form.
                        for (AlbumFile alAlbumFile : result) {
                            AlbumEntity albumEntity = converAlbum(alAlbumFile);
                            albumEntities.add(albumEntity);
                            selectedFiles.add(alAlbumFile);
                            uploadImage(albumEntity);
                        }
                        selectableCount = maxCount - selectedFiles.size();
                        // The add tile sits at index 0 and pictures are appended behind it, so
                        // dropping index 0 once the list reaches six entries removes the tile. For
                        // example, the tile plus two pictures plus three new ones makes six
                        // entries, leaving five pictures.
                        if (albumEntities.size() >= 6) {
                            albumEntities.remove(0);
                        }
                        materialAdapter.notifyDataSetChanged();
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {

                    }
                })
                .start();
    }

    /**
     * Opens the gallery over selectedFiles with check boxes. The result holds the files still
     * checked, and every picture entity whose path is not among them is removed from the grid.
     */
    private void showPic() {
        Album.galleryAlbum(getContext())
                .checkedList(selectedFiles)
                .checkable(true)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        selectedFiles = result;
                        selectableCount = maxCount - result.size();
                        List<Integer> integers = new ArrayList<>();
                        for (int i = 0; i < albumEntities.size(); i++) {
                            AlbumEntity entity = albumEntities.get(i);
                            boolean exist = false;
                            for (AlbumFile file : result) {
                                if (StringUtils.equals(entity.getmPath(), file.getPath())) {
                                    exist = true;
                                }
                            }
                            // Type 0 is the add tile, which is never removed here. Only picture
                            // entries missing from the result are collected, in ascending index
                            // order.
                            if (entity.getItemType() != 0 && !exist) {
                                integers.add(i);
                            }
                        }
                        // remove from the highest index down so earlier indices stay valid
                        Collections.reverse(integers);
                        for (Integer index : integers) {
                            albumEntities.remove(index.intValue());
                        }
                        // Restores the add tile when room has opened up. For example, five
                        // pictures with no tile and two unchecked leave three entries, so the tile
                        // is put back at index 0.
                        if (albumEntities.size() < 5 && !hasAddItem()) {
                            addPicAdd();
                        }
                        materialAdapter.notifyDataSetChanged();
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {
                    }
                })
                .start();
    }

    /**
     * Inserts an entity of type 0 at index 0, the entry that album(), showPic() and hasAddItem
     * treat as the add tile.
     */
    private void addPicAdd() {
        AlbumEntity albumEntity = new AlbumEntity();
        albumEntity.mitemType = 0;
        albumEntities.add(0, albumEntity);
    }

    /**
     * Reports whether any entry has type 0, so showPic never inserts a second add tile.
     */
    private boolean hasAddItem() {
        boolean hasAdd = false;
        for (AlbumEntity entity : albumEntities) {
            if (entity.getItemType() == 0) {
                hasAdd = true;
                break;
            }
        }
        return hasAdd;
    }

    /**
     * Copies path, bucket, date, duration, location, media and mime type, size, thumbnail and the
     * checked and disabled flags from the picker's file onto a new entity. The item type is not
     * set here.
     */
    private AlbumEntity converAlbum(AlbumFile alAlbumFile) {
        AlbumEntity albumEntity = new AlbumEntity();
        albumEntity.setmPath(alAlbumFile.getPath());
        albumEntity.setmBucketName(alAlbumFile.getBucketName());
        albumEntity.setmAddDate(alAlbumFile.getAddDate());
        albumEntity.setmDuration(alAlbumFile.getDuration());
        albumEntity.setmLatitude(alAlbumFile.getLatitude());
        albumEntity.setmLongitude(alAlbumFile.getLongitude());
        albumEntity.setmMediaType(alAlbumFile.getMediaType());
        albumEntity.setmMimeType(alAlbumFile.getMimeType());
        albumEntity.setmSize(alAlbumFile.getSize());
        albumEntity.setmThumbPath(alAlbumFile.getThumbPath());
        albumEntity.setChecked(alAlbumFile.isChecked());
        albumEntity.setDisable(alAlbumFile.isDisable());
        return albumEntity;
    }

    /**
     * Upload state on the entity: 1 while sending, 2 once a URL is stored, 3 after an error.
     * checkUpOK and checkPicUpload read these values.
     */
    private void uploadImage(AlbumEntity entity) {
        entity.setUpload(1);
        LogUtils.d("path====" + entity.getmPath());
        uploadManager.uploadSingle(entity.getmPath(), "2", new UploadManager.UploadCallback() {
            @Override
            public void onSuccess(String name, String url) {
                if (name == entity.getmPath()) {
                    entity.setUrl(url);
                    entity.setUpload(2);
                }
            }

            public void onSuccess(List<String> url) {

            }

            @Override
            public void error(Throwable e) {
                // A failed upload is marked 3 so that checkUpOK can restart it. The toast appears
                // only when the failure happens with no network.
                entity.setUpload(3);
                if (!NetworkUtil.isNetAvailable(getContext())) {
                    ToastUtils.showToastText("上传图片失败，请检查网络");
                }
            }

            @Override
            public void progress(int size) {

            }
        });
    }

    /**
     * Gathers the ids of ticked reasons and stops with a toast if none is ticked or the device is
     * offline. Otherwise it disables the button and hands over to checkPicUpload, which waits for
     * the picture uploads. The files list starts empty and is only carried through to the
     * observer.
     */
    private void commitReport() {
        ArrayList<String> reportTypes = new ArrayList<>();
        for (ReportTypeEntity.RealyType type : reportAdapter.getData()) {
            if (type.isChecked()) {
                reportTypes.add(type.getReportTypeId());
            }
        }
        if (reportTypes.size() <= 0) {
            ToastUtils.showToastText("请选择举报类型");
            return;
        }
        ArrayList<String> files = new ArrayList<>();
        String description = reportEdit.getText().toString();
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtils.showToastErrorText("没有网络连接\n无法提交举报");
            return;
        }
        // Disabled to stop repeated submits. It is enabled again on upload timeout, on a request
        // error, or on a failed status.
        commitButton.setEnabled(false);
        ArrayList<ReportTypeEntity.MaterialType> materials = new ArrayList<>();
        checkPicUpload(reportTypes, files, description, materials);
    }

    /**
     * Polls every 5 seconds for up to 120 seconds. As soon as checkUpOK passes, the URLs of
     * pictures in state 2 are added to materials and uploadReport is called.
     */
    private void checkPicUpload(ArrayList<String> reportTypes, ArrayList<String> files, String description, ArrayList<ReportTypeEntity.MaterialType> materials) {
        new CountDownTimer(1000 * 120, 5000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (checkUpOK()) {
                    for (AlbumEntity entity : albumEntities) {
                        if (entity.mitemType == 1 && entity.isUpload() == 2) {
                            ReportTypeEntity.MaterialType item = new ReportTypeEntity.MaterialType("image", entity.getUrl());
                            materials.add(item);
                        }
                    }
                    uploadReport(reportTypes, files, description, materials);
                    // Cancelling stops further ticks and onFinish, so the report is sent only
                    // once.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Last check at the two-minute mark: submit if everything is uploaded, otherwise
                // tell the user and re-enable the button.
                if (checkUpOK()) {
                    for (AlbumEntity entity : albumEntities) {
                        if (entity.mitemType == 1 && entity.isUpload() == 2) {
                            ReportTypeEntity.MaterialType item = new ReportTypeEntity.MaterialType("image", entity.getUrl());
                            materials.add(item);
                        }
                    }
                    uploadReport(reportTypes, files, description, materials);
                } else {
                    ToastUtils.showToastText("上传图片失败，请重试！");
                    commitButton.setEnabled(true);
                }

            }
        }.start();
    }

    /**
     * Returns true when every entry is either not a picture (type other than 1) or a picture in
     * state 2, so it is true at once for an empty list or one holding only the add tile. Pictures
     * in state 3 are re-uploaded as a side effect when the network is up, so each poll retries
     * failures. For example, with the add tile plus two pictures, one in state 2 and one in state
     * 1, the count is 1 + 1 = 2 of 3, so it returns false.
     */
    private boolean checkUpOK() {
        int upIng = 0;
        int upFinished = 0;
        boolean ok = false;
        for (AlbumEntity entity : albumEntities) {
            if (entity.getItemType() == 1) {
                if (entity.isUpload() == 2) {
                    upFinished++;
                } else if (entity.isUpload() == 3) {
                    if (NetworkUtil.isNetAvailable(getContext())) {
                        uploadImage(entity);
                    }
                }
            } else {
                upIng++;
            }
        }
        if (upIng + upFinished == albumEntities.size()) {
            ok = true;
        }
        return ok;
    }

    /**
     * Sends the report on an IO thread with the description, the ticked reason ids and the
     * uploaded picture URLs. The result goes to a ReportSubmitObserver, which dismisses the sheet
     * or re-enables the button.
     */
    final void uploadReport(ArrayList<String> reportTypes, ArrayList<String> files, String des, ArrayList<ReportTypeEntity.MaterialType> materials) {
        Map<String, Object> params = RetrofitClient.getBaseData(new HashMap<String, Object>());
        params.put("type", "fenvino_pass_else_other_addReportInfo");
        params.put("contentType", contentType);
        params.put("contentId", contentId);
        params.put("reportDescription", des);
        params.put("reportType", reportTypes);
        params.put("file", materials);
        RetrofitClient.getInstance().create(ApiService.class)
                .fenvino_pass_else_other_addReportInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ReportSubmitObserver(this, reportTypes, files, des, materials));
    }
}
