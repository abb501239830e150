/*
 * Collects a new tribe's name, description, labels, avatar, optional category, audit choice and
 * linked spaces, then sends them in one create request and opens the new tribe's home screen. On
 * start, getMotto fetches the creation settings. dealMottoData stores them in motto, shows or
 * hides the category, space and audit rows, and seeds the selected values. The label list and the
 * space list each end with a placeholder entry that renders the add button, so every insertion
 * removes the placeholder, appends the item and re-adds the placeholder last. Pressing create
 * validates the input and uploads the picked avatar first if no URL is known yet; only then does
 * create build requestParams from the shared fields.
 */
package com.fenvino.android.ui.tribe;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lxj.xpopup.XPopup;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.fenvino.android.account.ImAccountUtil;
import com.fenvino.android.callback.RequestCallback;
import me.fenvino.android.http.UploadManager;
import me.fenvino.android.http.UploadManager.UploadCallback;
import com.fenvino.android.data.source.http.service.TribeApi;
import com.fenvino.android.dialog.CreateTribeDialog;
import com.fenvino.android.dialog.PermissionsIntroduceDialog;
import com.fenvino.android.entity.AlumniEntity;
import com.fenvino.android.entity.MottoEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.utils.ImageLoader;
import com.fenvino.android.utils.TokenManager;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.DialogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import qiu.niorgai.StatusBarCompat;

public class CreateTribeActivity extends BaseTitleActivity implements View.OnClickListener {


    private Button createButton;


    private ImageView headerImage;


    private EditText nameEdit, descEdit;


    private RecyclerView labelRecycler;

    private CreateLabelAdapter labelAdapter;

    /**
     * Labels shown in the label recycler. The adapter is handed this same list through
     * setNewInstance, so editing it and then calling notifyDataSetChanged updates the view. Its
     * last entry is always addPlaceholder.
     */
    private List<String> labelList = new ArrayList<>();

    /**
     * Rebuilt from labelList without the placeholder on every create press, then sent as the
     * labelList request parameter.
     */
    private List<String> labelNames = new ArrayList<>();

    private TextView mottoText, nameCountText, descCountText, categoryTitleText, categoryText, checkTitleText, checkText;


    private RecyclerView spaceRecycler;
    private CreateTribeSpaceAdapter spaceAdapter;
    /**
     * Spaces shown in the space recycler, ending with placeholderSpace. create keeps only entries
     * whose orgId is not blank.
     */
    private List<AlumniEntity> spaceList = new ArrayList<>();

    /**
     * Built once per activity and reused by every create call, including retries. A key put on an
     * earlier attempt keeps its old value unless a later attempt overwrites it.
     */
    private Map<String, Object> requestParams = RetrofitClient.getBaseData(new HashMap<String, Object>());

    private String tribeName;
    private String tribeDesc;

    /**
     * Holds the last album pick, which is a single file because of selectCount(1). It is kept so
     * the create button can upload it if headerUrl is still empty.
     */
    private ArrayList<AlbumFile> albumFiles = new ArrayList<>();

    /**
     * Set only when an avatar upload succeeds; while it is blank, the create button triggers an
     * upload before creating.
     */
    private String headerUrl;

    private OptionsPickerView wheelPicker = null;


    private CreateTribeDialog createTribeDialog;

    /**
     * Seeded in dealMottoData with only the default id or value, then replaced by the picker's
     * choice. Stays null when the settings lack that info, and create then leaves the parameter
     * out.
     */
    private MottoEntity.Option selectedCategory;
    private MottoEntity.Option selectedAudit;

    /**
     * The server's space info object itself. It is the search context for space selection and an
     * extra org entry in create.
     */
    private MottoEntity.SpaceInfo selectedSpace;

    /**
     * Null until the settings request succeeds; showWheel does nothing while it is null.
     */
    private MottoEntity motto = null;
    private RelativeLayout checkLayout;


    /**
     * Written by onClick and read by showWheel, its title layout and its select callback, so it
     * must be set before showWheel is called.
     */
    private int pickerMode = 1;//1 表示类别，2表示审核

    private RelativeLayout categoryLayout, spaceLayout;
    private TextView spaceTitleText;

    /**
     * Sentinel value marking the add-button entry in the label list and the name of the
     * placeholder space. It is static, so it is shared by every instance.
     */
    public static String addPlaceholder = "####***&&&&***";
    /**
     * Static, so the same object is reused by every instance of this screen; initRecycleSpace
     * renames it each time before listing it.
     */
    public static AlumniEntity placeholderSpace = new AlumniEntity();


    @Override
    public String showTitleCenter() {
        return getString(R.string.tribe_create);
    }


    @Override
    public int getLayoutById() {
        return R.layout.activity_create_tribe;
    }

    /**
     * Settings arrive asynchronously; until they do, motto is null and the category and audit
     * pickers stay inert.
     */
    @Override
    public void initDatas(Bundle savedInstanceState) {

        getMotto();

    }


    /**
     * Applies the dark title bar style, binds the views and registers clicks. spaceLayout itself
     * gets no listener; spaces are added through the add item inside its recycler.
     */
    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black));
        StatusBarCompat.cancelLightStatusBar(this);
        titleBar.setBackgroundColor(getResources().getColor(R.color.black));
        titleText.setTextColor(getResources().getColor(R.color.white));
        backButton.setImageResource(R.drawable.back_white);
        divider.setBackgroundColor(Color.parseColor("#66A6A6A6"));

        nameEdit = findViewById(R.id.et_name);
        descEdit = findViewById(R.id.et_desc);
        headerImage = findViewById(R.id.iv_header);
        createButton = findViewById(R.id.btn_create);
        labelRecycler = findViewById(R.id.recycler_label);
        mottoText = findViewById(R.id.tv_motto);
        descCountText = findViewById(R.id.tv_desc_count);
        nameCountText = findViewById(R.id.tv_name_count);
        categoryLayout = findViewById(R.id.rl_categroy);
        checkLayout = findViewById(R.id.rl_check);
        spaceLayout = findViewById(R.id.rl_space);
        spaceRecycler = findViewById(R.id.recycler_space);

        categoryTitleText = findViewById(R.id.tv_categroy_title);
        categoryText = findViewById(R.id.tv_categroy);
        spaceTitleText = findViewById(R.id.tv_space_title);
        checkTitleText = findViewById(R.id.tv_check_title);
        checkText = findViewById(R.id.tv_check);

        createButton.setOnClickListener(this);
        headerImage.setOnClickListener(this);
        categoryLayout.setOnClickListener(this);
        checkLayout.setOnClickListener(this);

        initRecycle();
        initRecycleSpace();
        etToucher();
    }

    /**
     * Makes the description box scrollable inside the scrolling page and keeps both character
     * counters current.
     */
    private void etToucher() {
        descEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                //描述框可滚动时禁止父布局拦截触摸事件

                if (view.getId() == R.id.et_desc) {
                    if (canVerticalScroll(descEdit)) {
                        // While the box has overflowing text, the parent is told not to intercept
                        // the gesture, so the drag scrolls the text. On ACTION_UP the parent is
                        // allowed to intercept again. Returning false keeps the EditText's own
                        // handling.
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against 20, for example "7/20". This line only displays
                // the count; it does not limit input.
                nameCountText.setText(editable.toString().length() + "/20");
            }
        });
        descEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same counter as the name field, against 150, for example "42/150".
                descCountText.setText(editable.toString().length() + "/150");
            }
        });
    }

    /**
     * scroll is the text layout height minus the inner height, meaning the view height less its
     * top and bottom compound padding. For example, a layout of 300, a view of 200 and paddings of
     * 20 give an inner height of 160 and a scroll of 140. The result is true when the scroll
     * offset read from getScrollY is above 0 or below 139, so it is true at either end. If the
     * content is shorter than the box, scroll is negative and the result is false.
     */
    private boolean canVerticalScroll(EditText editText) {
        int scrollViewContentHeight = editText.getScrollY();
        //文本内容的高度
        int contentHeight = editText.getLayout().getHeight();

        //内容超出可见区域的高度
        int scroll = contentHeight - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());

        if (scroll == 0) {
            return false;
        } else {
            if (scrollViewContentHeight > 0 || scrollViewContentHeight < scroll - 1) {
                return true;
            } else {
                return false;
            }

        }

    }


    private void initRecycle() {
        // Flexbox in row direction wraps the label chips onto new lines.
        labelRecycler.setLayoutManager(new FlexboxLayoutManager(this, FlexDirection.ROW));
        labelAdapter = new CreateLabelAdapter();
        labelRecycler.setAdapter(labelAdapter);
        // The placeholder goes in first, so the add button shows while no labels exist.
        labelList.add(addPlaceholder);
        labelAdapter.setNewInstance(labelList);

        labelAdapter.addChildClickViewIds(R.id.rl_add, R.id.iv_close);
        labelAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            switch (view.getId()) {
                case R.id.iv_close:
                    // The position comes from the adapter and indexes labelList directly, because
                    // the adapter holds this same list.
                    labelList.remove(position);
                    labelAdapter.notifyDataSetChanged();
                    break;
                case R.id.rl_add:
                    // The size includes the placeholder, so 6 entries means 5 real labels, which
                    // is the stated maximum.
                    if (labelList.size() >= 6) {
                        ToastUtils.showToastText("最多只能添加5个标签");
                    } else {
                        showCreateDialog();
                    }

                    break;
            }
        });
    }


    private void initRecycleSpace() {
        spaceRecycler.setLayoutManager(new FlexboxLayoutManager(this, FlexDirection.ROW));
        spaceAdapter = new CreateTribeSpaceAdapter();
        spaceRecycler.setAdapter(spaceAdapter);
        // Names the shared placeholder with the sentinel before listing it, so it matches
        // addPlaceholder.
        placeholderSpace.setOrgName(addPlaceholder);
        spaceList.add(placeholderSpace);
        spaceAdapter.setNewInstance(spaceList);

        spaceAdapter.addChildClickViewIds(R.id.rl_add, R.id.iv_close);
        spaceAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            switch (view.getId()) {
                case R.id.iv_close:
                    spaceList.remove(position);
                    spaceAdapter.notifyDataSetChanged();
                    break;
                case R.id.rl_add:
                    // Opens space selection using the settings' space info as context. This relies
                    // on dealMottoData having set selectedSpace. searchYear is the year field, in
                    // the device time zone, of admissionTime parsed as epoch milliseconds. Request
                    // code 100 is matched in onActivityResult.
                    Intent intent = new Intent(this, TriberSpaceSelectActivity.class);
                    intent.putExtra("orgId", selectedSpace.getOrgId());
                    intent.putExtra("orgType", selectedSpace.getOrgType());
                    intent.putExtra("orgName", selectedSpace.getOrgName());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(StringUtils.parseLong(selectedSpace.getAdmissionTime()));
                    intent.putExtra("searchYear", String.valueOf(calendar.get(Calendar.YEAR)));
                    startActivityForResult(intent, 100);
                    break;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request 100 is handled; other results and cancellations are
        // ignored.
        if (resultCode == RESULT_OK && requestCode == 100) {
            AlumniEntity alumniEntity = data.getParcelableExtra("data");
            // A space whose orgId is already listed is ignored. Otherwise the placeholder is taken
            // out, the space appended and the placeholder put back at the end.
            if (alumniEntity != null && !findHaveSpaces(alumniEntity)) {
                spaceList.remove(placeholderSpace);
                spaceList.add(alumniEntity);
                spaceList.add(placeholderSpace);
                spaceAdapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * Linear scan comparing orgId with StringUtils.equals against every listed entry, the
     * placeholder included.
     */
    private boolean findHaveSpaces(AlumniEntity alumniEntity) {
        for (AlumniEntity convener : spaceList) {
            if (StringUtils.equals(alumniEntity.getOrgId(), convener.getOrgId())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Shows the permission intro dialog, then requests both storage permissions as one combined
     * result. Granted opens the album. Denied with a rationale only closes the intro. Denied
     * without one, for example after "don't ask again", shows a dialog asking the user to enable
     * storage access.
     */
    private void selectHeader() {
        PermissionsIntroduceDialog.showReadDialog(this);
        new RxPermissions(this)
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Permission permission) {
                        if (permission.granted) {
                            PermissionsIntroduceDialog.dismissDialog();
                            album();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            PermissionsIntroduceDialog.dismissDialog();
                        } else {
                            DialogUtils.showPermissionsDialog(CreateTribeActivity.this, "权限申请", "请打开存储权限");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void album() {
        // Image picker limited to one file, with the camera allowed, a dark theme and four
        // columns.
        Album.image(this)
                .multipleChoice()
                .widget(Widget.newDarkBuilder(this).build())
                .camera(true)
                .columnCount(4)
                .selectCount(1)

                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // Replaces any previous pick. With selectCount(1), index 0 is the chosen
                        // file, and its upload starts at once with isCreate false.
                        albumFiles.clear();
                        albumFiles.addAll(result);
                        headerUrl = null;
                        setHeader(albumFiles.get(0), false);
                    }
                })
                .start();
    }

    /**
     * Shows the local file as a circular preview right away, then uploads it. On success the
     * returned url becomes headerUrl. isCreate true means the create button triggered this upload,
     * so create runs afterwards. On error the loading view is hidden, a toast is shown and headerUrl
     * keeps its old value. If create is pressed before an earlier upload finishes, headerUrl is still blank
     * and a second upload starts.
     */
    private void setHeader(AlbumFile albumFile, boolean isCreate) {
        ImageLoader.loadCircleLocal(this, albumFile.getPath(), R.drawable.head, headerImage);
        new UploadManager().upload(albumFile.getPath(), "2", new UploadCallback() {
            @Override
            public void onSuccess(List<String> url) {

            }

            @Override
            public void onSuccess(String src, String url) {
                headerUrl = url;
                if (isCreate) {
                    create();
                }
            }

            @Override
            public void progress(int index) {

            }

            @Override
            public void error(Throwable e) {
                hideLoading();
                ToastUtils.showToastText("头像上传失败");
            }
        });
    }


    private void showCreateDialog() {

        // The dialog's callback inserts the new label just before the add placeholder, keeping the
        // placeholder last.
        createTribeDialog = new CreateTribeDialog(this, label -> {

            labelList.remove(addPlaceholder);
            labelList.add(label);
            labelList.add(addPlaceholder);
            labelAdapter.notifyDataSetChanged();

        });
        new XPopup.Builder(this).asCustom(createTribeDialog).show();


    }

    /**
     * Returns silently when the data for the current mode is missing. For categories an empty list
     * also counts as missing; for audit only null is checked.
     */
    private void showWheel() {
        if (pickerMode == 1) {
            if (motto == null || motto.getTribeCategoryInfo() == null || motto.getTribeCategoryInfo().getCategorys() == null || motto.getTribeCategoryInfo().getCategorys().size() == 0)
                return;
        } else {
            if (motto == null || motto.getNeedAuditInfo() == null || motto.getNeedAuditInfo().getOptions() == null)
                return;
        }

        // Stores the chosen option in the selected field and also writes its id or value back as
        // the default in motto, so the next opening preselects it through findDefualtCategory or
        // findDefualtCheck.
        wheelPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                if (pickerMode == 1) {
                    selectedCategory = motto.getTribeCategoryInfo().getCategorys().get(options1);
                    motto.getTribeCategoryInfo().setDefaultCategoryId(selectedCategory.getCategoryId());
                    categoryText.setText(selectedCategory.getCategoryName());
                } else {
                    selectedAudit = motto.getNeedAuditInfo().getOptions().get(options1);
                    motto.getNeedAuditInfo().setDefaultOptionValue(selectedAudit.getOptionValue());
                    checkText.setText(selectedAudit.getOptionName());
                }


            }
        })
                .setLayoutRes(R.layout.pickview_options_tribe_categroy, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView cancel = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView ensure = (TextView) v.findViewById(R.id.tv_sure);
                        TextView titleText = (TextView) v.findViewById(R.id.tv_title);
                        if (pickerMode == 2) {
                            titleText.setText("是否审核");
                        } else {
                            titleText.setText("部落分类");
                        }
                        // returnData fires onOptionsSelect with the current wheel position before
                        // the picker closes; cancel closes it without changing anything.
                        // wheelPicker is already assigned by build() before these buttons can be
                        // tapped.
                        ensure.setOnClickListener(v1 -> {
                            wheelPicker.returnData();
                            wheelPicker.dismiss();
                        });
                        cancel.setOnClickListener(v12 -> {
                            wheelPicker.dismiss();
                        });

                    }
                })

                .build();
        // The wheel starts at the index of the stored default, or at 0 when no default is found.
        if (pickerMode == 1) {
            wheelPicker.setPicker(motto.getTribeCategoryInfo().getCategorys());
            wheelPicker.setSelectOptions(findDefualtCategory());
        } else {
            wheelPicker.setPicker(motto.getNeedAuditInfo().getOptions());
            wheelPicker.setSelectOptions(findDefualtCheck());
        }

        wheelPicker.show();

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header:
                selectHeader();
                break;
            case R.id.btn_create:
                // Checks run in order: name, description, labels, then avatar. Whitespace-only
                // text counts as empty, and the first failure shows a toast and stops.
                String name = nameEdit.getText().toString();
                if (StringUtils.isTrimEmpty(name)) {
                    ToastUtils.showToastText("请填写名称");
                    return;
                }

                String desc = descEdit.getText().toString();
                if (StringUtils.isTrimEmpty(desc)) {
                    ToastUtils.showToastText("请填写描述");
                    return;
                }
                labelNames.clear();
                for (String s : labelList) {
                    if (!addPlaceholder.equals(s)) {
                        labelNames.add(s);
                    }
                }
                if (labelNames.size() == 0) {
                    ToastUtils.showToastText("请添加标签");
                    return;
                }


                // Kept in fields because create may run later from the upload callback, and
                // tribeName is also cached after success.
                tribeName = name;
                tribeDesc = desc;


                // No URL and a picked file: show loading and upload, and create follows the
                // upload's success. No URL and no file: ask for an avatar. URL known: create
                // directly. Loading is later hidden by create's observer or by the upload error.
                if (StringUtils.isTrimEmpty(headerUrl)) {
                    if (albumFiles.size() > 0) {
                        showLoading();
                        setHeader(albumFiles.get(0), true);
                    } else {
                        ToastUtils.showToastText("请上传头像");
                    }
                } else {
                    showLoading();
                    create();
                }


                break;
            case R.id.rl_categroy:
                pickerMode = 1;
                showWheel();
                break;
            case R.id.rl_check:
                pickerMode = 2;
                showWheel();
                break;
        }
    }

    /**
     * Returns the index of the default category id in the list, or 0 when the id is blank or
     * absent; for example, a default id matching the third option returns 2. The list must not be
     * null, which callers check beforehand.
     */
    private int findDefualtCategory() {
        List<MottoEntity.Option> list = motto.getTribeCategoryInfo().getCategorys();
        if (StringUtils.isTrimEmpty(motto.getTribeCategoryInfo().getDefaultCategoryId()))
            return 0;

        for (int index = 0; index < list.size(); index++) {
            if (motto.getTribeCategoryInfo().getDefaultCategoryId().equals(list.get(index).getCategoryId())) {
                return index;
            }
        }
        return 0;
    }

    /**
     * Returns "" when the category list is null or empty; otherwise returns the name at the
     * default index.
     */
    private String findDefualtCategoryText() {
        List<MottoEntity.Option> list = motto.getTribeCategoryInfo().getCategorys();

        if (list != null && list.size() > 0) {
            int index = findDefualtCategory();
            return list.get(index).getCategoryName();
        }
        return "";
    }


    /**
     * Same lookup as findDefualtCategory, over the audit options and the default option value,
     * with 0 as the fallback.
     */
    private int findDefualtCheck() {
        List<MottoEntity.Option> list = motto.getNeedAuditInfo().getOptions();
        if (StringUtils.isTrimEmpty(motto.getNeedAuditInfo().getDefaultOptionValue()))
            return 0;

        for (int index = 0; index < list.size(); index++) {
            if (motto.getNeedAuditInfo().getDefaultOptionValue().equals(list.get(index).getOptionValue())) {
                return index;
            }
        }
        return 0;
    }

    /**
     * Returns "" for a null or empty option list; otherwise returns the name of the default audit
     * option.
     */
    private String findDefualtCheckText() {
        List<MottoEntity.Option> list = motto.getNeedAuditInfo().getOptions();

        if (list != null && list.size() > 0) {
            int index = findDefualtCheck();
            return list.get(index).getOptionName();
        }
        return "";
    }

    private void dealMottoData(MottoEntity data) {

        // A null payload leaves the screen untouched and motto stays null.
        if (data == null)
            return;

        if (mottoText != null) {
            mottoText.setText(data.getMotto());
        }
        // Each settings block is handled on its own, and its row is hidden when the block is
        // absent.
        motto = data;
        if (data.getTribeCategoryInfo() == null) {
            categoryLayout.setVisibility(View.GONE);

        } else {
            categoryLayout.setVisibility(View.VISIBLE);
            categoryTitleText.setText(data.getTribeCategoryInfo().getShowName());
            // Seeded with only the default id, so create sends the default category even if the
            // picker is never opened.
            selectedCategory = new MottoEntity.Option();
            selectedCategory.setCategoryId(data.getTribeCategoryInfo().getDefaultCategoryId());
            categoryText.setText(findDefualtCategoryText());
        }

        if (data.getTribeSpaceInfo() == null) {
            spaceLayout.setVisibility(View.GONE);

        } else {
            spaceLayout.setVisibility(View.VISIBLE);
            spaceTitleText.setText(data.getTribeSpaceInfo().getShowName());
            selectedSpace = data.getTribeSpaceInfo();
        }

        if (data.getNeedAuditInfo() == null) {
            checkLayout.setVisibility(View.GONE);

        } else {
            checkLayout.setVisibility(View.VISIBLE);
            checkTitleText.setText(data.getNeedAuditInfo().getShowName());

            // Seeded with only the default value, so needAudit is sent even if the user never
            // opens the audit picker.
            selectedAudit = new MottoEntity.Option();
            selectedAudit.setOptionValue(data.getNeedAuditInfo().getDefaultOptionValue());
            checkText.setText(findDefualtCheckText());
        }
    }


    private void create() {
        // Turns the listed spaces with non-blank orgIds into SpaceInfo entries carrying only orgId
        // and orgType.
        List<MottoEntity.SpaceInfo> list = new ArrayList<>();
        for (AlumniEntity alumnus : spaceList) {
            if (!StringUtils.isTrimEmpty(alumnus.getOrgId())) {
                MottoEntity.SpaceInfo el = new MottoEntity.SpaceInfo();
                el.setOrgId(alumnus.getOrgId());
                el.setOrgType(alumnus.getOrgType());
                list.add(el);

            }
        }
        // The selectedSpace org is appended only when at least one space was chosen. Two chosen
        // spaces give three entries; none gives an empty list.
        if (selectedSpace != null && list.size() > 0) {
            MottoEntity.SpaceInfo me = new MottoEntity.SpaceInfo();
            me.setOrgId(selectedSpace.getOrgId());
            me.setOrgType(selectedSpace.getOrgType());
            list.add(me);
        }
        requestParams.put("tribeName", tribeName);
        requestParams.put("tribePic", headerUrl);
        requestParams.put("tribeDesc", tribeDesc);
        requestParams.put("labelList", labelNames);
        requestParams.put("type", "fenvino_external_createTribe");
        requestParams.put("version", "2.0");

        requestParams.put("orgList", list);
        // orgId and orgType are also sent at the top level, and only when settings supplied a
        // space.
        if (selectedSpace != null) {
            requestParams.put("orgId", selectedSpace.getOrgId());
            requestParams.put("orgType", selectedSpace.getOrgType());
        }

        if (selectedCategory != null) {
            requestParams.put("tribeCategoryId", selectedCategory.getCategoryId());
        }
        if (selectedAudit != null) {
            requestParams.put("needAudit", selectedAudit.getOptionValue());
        }

        // The request runs on the io scheduler and its results are handled on the main thread.
        // TokenManager.dealStatus picks the callback. onSuccess opens TribeHomeActivity with the
        // returned tribeId, caches the name under that id and closes this screen. onRequest calls
        // create again, reusing requestParams.
        RetrofitClient.getInstance().create(TribeApi.class).fenvino_external_createTribe(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_external_createTribe");
                    }

                    @Override
                    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {
                        super.onSubscribe(d);

                    }

                    @Override
                    public void onNext(@NonNull MbaseResponse<Object> t) {
                        super.onNext(t);
                        TokenManager.INSTANCE.dealStatus(t, CreateTribeActivity.this, new RequestCallback() {
                            @Override
                            public void onSuccess() {
                                Intent intent = new Intent(CreateTribeActivity.this, TribeHomeActivity.class);
                                intent.putExtra("tribeId", t.getTribeId());
                                startActivity(intent);
                                ImAccountUtil.putTribeName(t.getTribeId(), tribeName);
                                finish();
                            }

                            @Override
                            public void onRequest() {
                                create();
                            }
                        });
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // Loading is hidden on both error and completion, the two ends of this
                        // request.
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }
                });

    }

    /**
     * Builds base data tagged with the settings service type. On success the payload goes to
     * dealMottoData, and onRequest re-issues the same query. No loading view is shown, and errors
     * are only passed to the base observer.
     */
    private void getMotto() {
        Map<String, String> map2 = new HashMap();
        Map<String, String> baseData2 = RetrofitClient.getBaseData(map2, "fenvino_service_queryTribeCreateSet");
        RetrofitClient.getInstance().create(TribeApi.class).fenvino_service_queryTribeCreateSet(baseData2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<MottoEntity, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_queryTribeCreateSet");
                    }

                    @Override
                    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {
                        super.onSubscribe(d);

                    }

                    @Override
                    public void onNext(@NonNull MbaseResponse<MottoEntity> t) {
                        super.onNext(t);
                        TokenManager.INSTANCE.dealStatus(t, CreateTribeActivity.this, new RequestCallback() {
                            @Override
                            public void onSuccess() {
                                dealMottoData(t.getData());
                            }

                            @Override
                            public void onRequest() {
                                getMotto();
                            }
                        });
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                    }
                });
    }
}
