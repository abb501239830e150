/*
 * Runs the screen for publishing a new activity or, when a dynamicId extra is present, editing an
 * existing one. initDatas prepares the album library and the organiser options, and loads the
 * stored editor URL; in edit mode it fetches the saved activity and fills the form from it. Clicks
 * on the form rows open pickers or child screens, and onActivityResult copies their results into
 * fields such as activityType, regionAddresses, detail and inviteList. The create button checks
 * those fields and uploads the poster if that is still needed, then create() sends one map to
 * either the publish or the update service. editorWebView and the two selected-label lists are
 * static, so they outlive this instance and are reset in onDestroy.
 */
package com.fenvino.android.ui.actions;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.album.api.ImageMultipleWrapper;
import com.fenvino.android.callback.StatusCallback;
import com.fenvino.android.dialog.CreateTribeDialog;
import com.fenvino.android.dialog.OfficeTipsDialog;
import com.fenvino.android.dialog.PermissionsIntroduceDialog;
import com.fenvino.android.entity.ActionEidt;
import com.fenvino.android.entity.ActionInviteEntity;
import com.fenvino.android.entity.ActionLabelEntity;
import com.fenvino.android.entity.ActionListEntity;
import com.fenvino.android.entity.AlumniEntity;
import com.fenvino.android.entity.ImageEntity;
import com.fenvino.android.entity.MottoEntity;
import com.fenvino.android.entity.YCAddressAdd;
import com.fenvino.android.js.jsbridge.BridgeWebView;
import me.fenvino.android.http.UploadManager;
import me.fenvino.android.http.UploadManager.UploadCallback;
import com.fenvino.android.data.source.http.service.ActionService;
import com.fenvino.android.data.source.http.service.TribeService;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.tribe.CreateLabelAdapter;
import com.fenvino.android.ui.tribe.CreateTribeSpaceAdapter;
import com.fenvino.android.utils.AlbumMediaLoader;
import com.fenvino.android.utils.DateUtils;
import com.fenvino.android.utils.ImageLoader;
import com.fenvino.android.utils.KeyboardUtils;
import com.fenvino.android.utils.LikeAnimUtils;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.utils.TokenManager;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.DialogUtils;
import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.ImageUtils;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SharedPrefs;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import qiu.niorgai.StatusBarCompat;

public class CreateActionActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Created in initDatas only when a non-blank editor URL is stored, and destroyed and nulled in
     * onDestroy; being static, it can be reached from other classes while this screen exists.
     */
    public static BridgeWebView editorWebView;
    /**
     * Rebuilt on every create click from the two selected-label lists, so its contents at request
     * time always match those lists.
     */
    private List<String> labelIds = new ArrayList<>();
    /**
     * Read when the label screen (request 103) returns and on submit, instead of any intent extra,
     * so it must be filled while that screen is open; it is cleared in onDestroy because the
     * static list would otherwise carry labels into the next screen.
     */
    public static List<ActionLabelEntity.ActionLabel> selectedLabels = new ArrayList<>();
    /**
     * Labels kept in addition to selectedLabels; their ids and names are appended after the main
     * ones on submit and in the label summary, and the list is cleared in onDestroy.
     */
    public static List<ActionLabelEntity.ActionLabel> selectedLabelsExtra = new ArrayList<>();
    private CreateTribeSpaceAdapter spaceAdapter;
    private EditText nameEdit;
    private CreateLabelAdapter labelAdapter;

    private ImageView headerImage;

    private TextView nameCountView;

    private Button createButton;


    private List<AlumniEntity> alumniList = new ArrayList<>();

    /**
     * Holds at most the single image returned by the album picker (selectCount is 1); index 0 is
     * the poster used by setHeader and getImage.
     */
    private ArrayList<AlbumFile> albumFiles = new ArrayList<>();

    /**
     * Shared by the organiser and city wheels; their Sure and Cancel handlers read this field, so
     * it always points at the picker most recently built.
     */
    private OptionsPickerView pickerView = null;
    private MottoEntity.SpaceInfo orgSpaceInfo;

    /**
     * Row value views; their text is both what the user sees and, for orgValue, the source that
     * onClick maps to isOfficial.
     */
    private TextView startDateView, endDateView, orgValue, inviteValue, toolValue,addressValue,detailValue;
    private RelativeLayout orgLayout, addressLayout,inviteLayout,detailLayout,toolLayout;
    private CreateTribeDialog createTribeDialog;
    /**
     * Kept as the last element of labelIds by showCreateDialog, which removes it, appends the new
     * label and then appends it again.
     */
    public static String labelSeparator = "####***&&&&***";
    /**
     * Shared placeholder kept at the end of alumniList; the generic result branch removes it
     * before appending a new organisation and then re-adds it.
     */
    public static AlumniEntity placeholderAlumni = new AlumniEntity();

    private MottoEntity mottoEntity = null;
    /**
     * 1 means the time wheel edits the start time, 2 the end time; onClick sets it before
     * showTimeWheel because the selection listener reads it only when a date is chosen.
     */
    private int timePickerType = 1;
    List<String> orgOptions = new ArrayList<>();

    /**
     * Epoch milliseconds; 0 means not chosen yet, which is what the submit checks test for.
     */
    private long startTime, endTime;
    /**
     * Form state gathered from child screens: posterPath is the uploaded image key, activityType
     * is "0" for online, "2" for live or "1" for a physical address, and isOfficial is "0" for the
     * first organiser option and "1" for the second.
     */
    private String posterPath,activityType,addressDetail,isOfficial,detail,title,editorUrl,dynamicId;
    private ArrayList<YCAddressAdd> regionAddresses = new ArrayList<>();

    private List<ActionInviteEntity> inviteList = new ArrayList<>();

    /**
     * Makes the first tap on the detail row pass the firstClick extra to the web editor screen;
     * later taps omit it.
     */
    private boolean firstDetailClick = true;

    /**
     * Poster from the saved activity in edit mode; getImage falls back to it when no new image was
     * picked.
     */
    private ImageEntity posterEntity = null;


    /**
     * Colours only the last character of the label red, for example a label of length 4 gets the
     * span over characters [3, 4); blank text is left unchanged because l - 1 would be invalid for
     * an empty string.
     */
    private void addEndStar(String startStr, TextView itemTypeView) {

        if (StringUtils.isTrimEmpty(startStr)) {
            return;
        }
        SpannableString builder = new SpannableString(startStr);
        int l = startStr.length();
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.red_fe));
        builder.setSpan(redSpan, l - 1, l, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        itemTypeView.setText(builder);
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_create_action;
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // The album library must be initialised before album() calls Album.image, so this runs
        // first.
        buildAlbum();
        // Picker entries in index order; onClick turns the chosen text back into isOfficial, so
        // these strings must stay equal to the literals compared there.
        orgOptions.add("官方");
        orgOptions.add("个人");

        editorUrl = SharedPrefs.getInstance().getString("ACTIVITY_EDIT_URL");
        Log.e("editorUrl","editorUrl="+editorUrl);

        // A non-blank dynamicId switches the screen to edit mode: the saved activity is loaded,
        // the detail URL gets the id appended, and create() calls the update service.
        dynamicId = getIntent().getStringExtra("dynamicId");
        if(!StringUtils.isTrimEmpty(editorUrl)){
            // The web view exists only when an editor URL is configured; without one the plain
            // detail screen is used instead.
            editorWebView = new BridgeWebView(this);
        }
        if(!StringUtils.isTrimEmpty(dynamicId)){
            getOriActionData();
        }

    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.textcolor));
        StatusBarCompat.cancelLightStatusBar(this);
        titleBar.setBackgroundColor(getResources().getColor(R.color.textcolor));
        titleText.setTextColor(getResources().getColor(R.color.white));
        backButton.setImageResource(R.drawable.back_white);
        divider.setBackgroundColor(Color.parseColor("#66A6A6A6"));

        nameEdit = findViewById(R.id.et_name);

        nameCountView = findViewById(R.id.tv_name_count);
        headerImage = findViewById(R.id.iv_header);
        createButton = findViewById(R.id.btn_create);
        addressValue = findViewById(R.id.tv_address_value);

        startDateView = findViewById(R.id.tv_start_date);
        endDateView = findViewById(R.id.tv_end_date);
        orgValue = findViewById(R.id.tv_org_value);

        inviteValue = findViewById(R.id.tv_invite_value);
        toolValue = findViewById(R.id.tv_tool_value);
        detailLayout = findViewById(R.id.rl_detail);
        detailValue = findViewById(R.id.tv_detail);

        orgLayout = findViewById(R.id.rl_org);

        addressLayout = findViewById(R.id.rl_address);
        inviteLayout = findViewById(R.id.rl_invite);
        toolLayout = findViewById(R.id.rl_tool);

        createButton.setOnClickListener(this);

        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        headerImage.setOnClickListener(this);
        orgLayout.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        toolLayout.setOnClickListener(this);


        // Starts the live length counter for the title field.
        etListener();
        // Marks the last character of each required row title in red.
        setStarText();
    }

    private void setStarText(){
        TextView mTitle = (TextView)findViewById(R.id.tv_title);
        addEndStar(mTitle.getText().toString(), mTitle);
        TextView typeTitle = (TextView)findViewById(R.id.tv_name);
        addEndStar(typeTitle.getText().toString(), typeTitle);
        TextView mtitle_o = (TextView)findViewById(R.id.tv_time);
        addEndStar(mtitle_o.getText().toString(), mtitle_o);
        TextView mtitle_p = (TextView)findViewById(R.id.tv_address);
        addEndStar(mtitle_p.getText().toString(), mtitle_p);
        TextView mtitle_q = (TextView)findViewById(R.id.tv_detail_title);
        addEndStar(mtitle_q.getText().toString(), mtitle_q);
        TextView mtitle_r = (TextView)findViewById(R.id.tv_org_title);
        addEndStar(mtitle_r.getText().toString(), mtitle_r);
        TextView mtitle_s = (TextView)findViewById(R.id.tv_tool_title);
        addEndStar(mtitle_s.getText().toString(), mtitle_s);

    }

    @Override
    public String showTitleCenter() {
        return "发布活动";
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Checks are run in form order and stop at the first missing value, so the user sees one
        // toast at a time.
        if(id==R.id.btn_create){
            String topic = nameEdit.getText().toString();
            if(StringUtils.isTrimEmpty(topic)){
                ToastUtils.showToastText("请填写活动标题");
                return;
            }
            if(startTime==0){
                ToastUtils.showToastText("请填写活动开始时间");
                return;
            }
            if(endTime==0){
                ToastUtils.showToastText("请填写活动结束时间");
                return;
            }
            title = topic;
            // isOfficial is derived from the displayed organiser text; if the text matches neither
            // option, the value kept from an earlier click or from edit-mode loading is used.
            if(StringUtils.equals("官方",orgValue.getText().toString())){
                isOfficial = "0";
            }else if(StringUtils.equals("个人",orgValue.getText().toString())){
                isOfficial = "1";
            }
            if(StringUtils.isTrimEmpty(isOfficial)){
                ToastUtils.showToastText("请填写活动类型");
                return;
            }
            if(StringUtils.isTrimEmpty(activityType)){
                ToastUtils.showToastText("请选择地址");
                return;
            }
            // Only type "1" needs region codes; online ("0") and live ("2") activities pass with
            // an empty region list.
            if("1".equals(activityType) && (regionAddresses == null || regionAddresses.size() == 0)){
                ToastUtils.showToastText("请选择地址");
                return;
            }
            if(StringUtils.isTrimEmpty(detail)){
                ToastUtils.showToastText("请填写活动详情");
                return;
            }
            if (selectedLabels.size() == 0) {
                ToastUtils.showToastText("请选择活动标签");
                return;
            }
            // Cleared first so that repeated submit attempts do not send duplicate label ids.
            labelIds.clear();
            for(ActionLabelEntity.ActionLabel label:selectedLabels){
                labelIds.add(label.getLabelId());
            }
            for(ActionLabelEntity.ActionLabel label:selectedLabelsExtra){
                labelIds.add(label.getLabelId());
            }

            // With no uploaded key yet but a picked image, the image is uploaded and setHeader
            // calls create() on success; with a key already set (from an upload at pick time or
            // from edit mode) the request goes out at once.
            if(StringUtils.isTrimEmpty(posterPath)){
                if (albumFiles.size() > 0) {
                    showLoading();
                    // isCreate=true makes the upload callback call create(); an upload error hides
                    // the loading view and shows a message.
                    setHeader(albumFiles.get(0),true);
                } else {
                    ToastUtils.showToastText("请上传活动海报");
                }
            }else{
                showLoading();
                create();
            }

        }else if(id==R.id.iv_header){
            selectHeader();

        }else if (id == R.id.tv_start_date) {
            // The keyboard is hidden so it does not cover the wheel.
            KeyboardUtils.hideSoftInput(nameEdit);
            timePickerType = 1;
            showTimeWheel();
        }
        else if (id == R.id.tv_end_date) {
            KeyboardUtils.hideSoftInput(nameEdit);
            timePickerType = 2;
            showTimeWheel();
        }else if(id==R.id.rl_address){
            // The current type, regions and address are passed in so the address screen opens with
            // the user's earlier choice; the reply arrives as request 100.
            Intent intent = new Intent(CreateActionActivity.this,CreateActionAddressActivity.class);
            intent.putParcelableArrayListExtra("region",regionAddresses);
            intent.putExtra("address",addressDetail);
            intent.putExtra("action_form",activityType);
            startActivityForResult(intent,100);
        }else if(id==R.id.rl_detail){
            Intent intent = new Intent();
            if(!StringUtils.isTrimEmpty(editorUrl)){
                // In edit mode the editor URL becomes "<url>?<dynamicId>", so the web editor can
                // load the saved content.
                StringBuilder builder = new StringBuilder(editorUrl);
                if(!StringUtils.isTrimEmpty(dynamicId)){
                    builder.append("?");
                    builder.append(dynamicId);
                }
                intent.setClass(CreateActionActivity.this, CreateActionDetailActivity2.class);
                intent.putExtra("editorUrl",builder.toString());
                if(firstDetailClick){
                    intent.putExtra("firstClick","1");
                }
            }else{
                intent.setClass(CreateActionActivity.this, CreateActionDetailActivity.class);
            }
            // The current detail is passed in both cases so the editor starts with the text
            // already entered.
            intent.putExtra("detail",detail);
            startActivityForResult(intent,101);
            // Cleared after any tap, so only the very first opening of the web editor receives
            // firstClick.
            firstDetailClick = false;

        }else if(id==R.id.rl_invite){
            Intent intent = new Intent(CreateActionActivity.this,CreateActionInviteActivity.class);
            startActivityForResult(intent,102);
        }else if(id==R.id.rl_tool){
            Intent intent = new Intent(CreateActionActivity.this,CreateActionLableCheckedActivity.class);
            startActivityForResult(intent,103);
        }
        else if (id == R.id.rl_org) {
            showOrgWheel();
        }

    }

    private void buildAlbum(){
        // AlbumMediaLoader supplies image loading for the album screens; Album.initialize is
        // called again on each creation of this screen.
        AlbumConfig albumConfig = AlbumConfig.newBuilder(this)
                .setAlbumLoader(new AlbumMediaLoader())
                .build();
        Album.initialize(albumConfig);
    }

    private void selectHeader() {
        // The explanation dialog is shown before the system request and dismissed in each branch
        // below.
        PermissionsIntroduceDialog.showReadDialog(CreateActionActivity.this);
        // requestEachCombined emits one merged Permission for both storage permissions, so granted
        // is true only when both are granted.
        new RxPermissions(CreateActionActivity.this)
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Permission permission) {
                        // Three outcomes: granted opens the album; denied but still askable just
                        // closes the explanation; denied with "don't ask again" shows a dialog
                        // pointing the user to the storage permission.
                        if (permission.granted) {
                            PermissionsIntroduceDialog.dismissDialog();
                            //用户授权成功
                            album();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            PermissionsIntroduceDialog.dismissDialog();
                            //用户授权失败
                        } else {
                            //用户拒绝了授权，并且选中了不再提示
                            PermissionsIntroduceDialog.dismissDialog();
                            DialogUtils.showPermissionsDialog(CreateActionActivity.this, "权限申请", "请打开存储权限");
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
     * Opens a single-image picker with four columns and a camera entry; the casts are needed
     * because multipleChoice returns the base wrapper type.
     */
    private void album() {
        ((ImageMultipleWrapper) ((ImageMultipleWrapper) Album.image(CreateActionActivity.this).multipleChoice())
                .widget(Widget.newDarkBuilder(this).build())
                .camera(true)
                .columnCount(4).selectCount(1).onResult(new Action<ArrayList<AlbumFile>>() {
            @Override
            public void onAction(@NonNull ArrayList<AlbumFile> result) {
                // Replaces any earlier pick, so index 0 is always the newest image.
                albumFiles.clear();
                albumFiles.addAll(result);
                // The key of any earlier image no longer matches the new pick.
                posterPath = null;
                // isCreate=false uploads right away, so posterPath is usually ready before the
                // user taps create.
                setHeader(albumFiles.get(0),false);
            }

        })).start();
    }

    private void showOrgWheel() {
        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes orgOptions directly, because setPicker below receives that same
                // list.
                orgValue.setText(orgOptions.get(options1));
                orgValue.setSelected(true);
                // Picking the first option also shows the official-activity tips dialog.
                if(StringUtils.equals("官方",orgValue.getText().toString())){
                    showOfficeTips();
                }
            }
        })
                .setLayoutRes(R.layout.pickview_options_tribe_categroy, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        final TextView tvSure = v.findViewById(R.id.tv_sure);
                        TextView tvTitle = v.findViewById(R.id.tv_title);
                        tvTitle.setText("活动类型");
                        tvSure.setOnClickListener(view -> {
                            // returnData hands the current wheel position to the
                            // OnOptionsSelectListener above before the picker closes.
                            pickerView.returnData();
                            pickerView.dismiss();
                        });
                        tvCancel.setOnClickListener(view -> pickerView.dismiss());


                    }
                })
                .build();

        pickerView.setPicker(orgOptions);
        pickerView.show();
    }

    private void showOfficeTips(){
        OfficeTipsDialog officeTipsDialog = new OfficeTipsDialog(CreateActionActivity.this);
        officeTipsDialog.show();

    }

    /**
     * Fills a three-level wheel with generated rows: 10 first-level entries, each with 9
     * second-level entries, each with 11 third-level entries; its selection listener does nothing.
     */
    private void showCityWheel() {
        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
            }
        })
                .setLayoutRes(R.layout.pickview_options_tribe_categroy, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        final TextView tvSure = v.findViewById(R.id.tv_sure);
                        TextView tvTitle = v.findViewById(R.id.tv_title);
                        tvSure.setOnClickListener(view -> {
                            pickerView.returnData();
                            pickerView.dismiss();
                        });
                        tvCancel.setOnClickListener(view -> pickerView.dismiss());


                    }
                })
                .build();

        List<MottoEntity.Option> optionsItems = new ArrayList<>();
        List<List<String>> optionsItems1 = new ArrayList<>();
        List<List<List<String>>> option3Items = new ArrayList<>();

        for (int i = 0; i < 10; i++) {
            MottoEntity.Option cityInfo = new MottoEntity.Option();
            cityInfo.setOptionName("北京市" + i);
            optionsItems.add(cityInfo);
            List<String> options2item = new ArrayList<>();
            List<List<String>> options3Item = new ArrayList<>();
            for (int j = 0; j < 9; j++) {
                options2item.add("北京辖区" + j);
                List<String> thirds = new ArrayList<>();
                for (int pos = 0; pos < 11; pos++) {
                    thirds.add("朝阳=" + pos);
                }
                options3Item.add(thirds);
            }
            optionsItems1.add(options2item);
            option3Items.add(options3Item);
        }
        // The three lists must line up by index: option3Items[i][j] holds the third column for
        // first-level row i and second-level row j.
        pickerView.setPicker(optionsItems, optionsItems1, option3Items);
        pickerView.show();
    }

    private void showCreateDialog() {
        // Each confirmed label is added to labelIds just before the separator; for example [a,
        // SEP] becomes [a, text, SEP], so the separator always stays last.
        createTribeDialog = new CreateTribeDialog(this, text -> {
            labelIds.remove(labelSeparator);
            labelIds.add(text);
            labelIds.add(labelSeparator);
            labelAdapter.notifyDataSetChanged();
        });
        BasePopupView basePopupView = new XPopup.Builder(CreateActionActivity.this)
                .asCustom(createTribeDialog);

        basePopupView.show();
    }

    private void setHeader(AlbumFile albumFile,boolean isCreate) {
        // The preview is shown from the local file before the upload finishes.
        ImageLoader.loadFull(CreateActionActivity.this, albumFile.getPath(), R.drawable.icon_action_cover, headerImage);
        UploadManager qiniuUtil = new UploadManager(  );
        // A nonzero EXIF rotation is applied to the pixels before upload: the image is downscaled
        // to fit 1280x1280, rotated, written to the cache as text.jpg, and albumFile's path is
        // pointed at that copy, which also changes the file name getImage reports.
        int angle = ImageUtils.getImageDegree(albumFile.getPath());
        if(angle!=0){
            Bitmap b = LikeAnimUtils.getCompressBitmap(albumFile.getPath(), 1280, 1280);
            b = ImageUtils.rotaingImageView(angle,b);
            String path = FileUtils2.getCacheFilePath("text.jpg");
            ImageUtils.saveImage(path,b);
            albumFile.setPath(path);
        }
        // On success only the returned key is stored in posterPath; the submit request is sent
        // only when the upload came from the create button.
        qiniuUtil.upload(albumFile.getPath(), "2", new UploadCallback() {
            @Override
            public void onSuccess(String filePath, String imageKey) {
                posterPath = imageKey;
                if(isCreate){
                    create();
                }
            }
            @Override
            public void onSuccess(List<String> result) {

            }
            @Override
            public void progress(int progress) {
            }

            @Override
            public void error(Throwable error) {
                hideLoading();
                if(isCreate){
                    ToastUtils.showToastText("活动海报上传失败，请重试");
                }
            }
        });
    }

    private void etListener() {
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against 20, for example "7/20"; the count is in Java
                // chars and nothing here stops input beyond 20.
                nameCountView.setText(editable.toString().length() + "/20");
            }
        });
    }


    private void create() {
        List<MottoEntity.SpaceInfo> spaceInfos = new ArrayList<>();
        for(AlumniEntity entity:alumniList){
            if (!StringUtils.isTrimEmpty(entity.getOrgId())) {
                MottoEntity.SpaceInfo space = new MottoEntity.SpaceInfo();
                space.setOrgId(entity.getOrgId());
                space.setOrgType(entity.getOrgType());
                spaceInfos.add(space);
            }
        }

        if(orgSpaceInfo!=null && spaceInfos.size()>0){
            MottoEntity.SpaceInfo space = new MottoEntity.SpaceInfo();
            space.setOrgId(orgSpaceInfo.getOrgId());
            space.setOrgType(orgSpaceInfo.getOrgType());
            spaceInfos.add(space);
        }

        // Only the region ids are sent, in the order the address screen returned them.
        List<String> regionCodes = new ArrayList<>();
        for(YCAddressAdd add:regionAddresses){
            regionCodes.add(add.getId());
        }

        // getBaseData adds the common request fields to the map before the activity fields are put
        // in.
        Map<String, Object>  objectMap = RetrofitClient.getBaseData(new HashMap<>());


        objectMap.put("title",title);
        // getImage chooses between a newly picked poster and the poster loaded in edit mode.
        objectMap.put("poster",getImage());
        // Times are formatted as strings for the server; the picker uses a different display
        // format for the date text.
        objectMap.put("startTime",DateUtils.dataFormatAll(startTime)+"");
        objectMap.put("endTime", DateUtils.dataFormatAll(endTime)+"");
        objectMap.put("activityType",activityType);
        objectMap.put("regionCode",regionCodes);
        objectMap.put("addressDetail",addressDetail);
        objectMap.put("isOfficial",isOfficial);
        objectMap.put("invite",inviteList);
        objectMap.put("labelIds",labelIds);
        // In edit mode the detail is sent as it is and the service type switches to update; a new
        // activity gets its detail through addStyle, which wraps it only when no web editor URL is
        // configured.
        if(!StringUtils.isTrimEmpty(dynamicId)){
            objectMap.put("detail",detail);
            objectMap.put("dynamicId",dynamicId);
            objectMap.put("type","fenvino_service_dynamic_activity_updateApp");
        }else{
            objectMap.put("detail",addStyle(detail));
            objectMap.put("type","fenvino_service_dynamic_activity_publishApp");
        }

        if(!StringUtils.isTrimEmpty(dynamicId)){
            RetrofitClient.getInstance()
                    .create(ActionService.class)
                    .fenvino_service_dynamic_activity_updateApp(objectMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MylObserver<ActionListEntity.ActionListBean, MRequest>() {
                        @Override
                        public MRequest onType() {
                            return new MRequest("fenvino_service_dynamic_activity_updateApp");
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            hideLoading();
                        }


                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        public void onNext(MbaseResponse<ActionListEntity.ActionListBean> response) {
                            super.onNext(response);
                            // dealStatus decides from the response which callback runs: onRequest
                            // calls create() again with the same form state, and onSuccess closes
                            // the screen.
                            TokenManager.INSTANCE.dealStatus(response, CreateActionActivity.this, new StatusCallback() {
                                @Override
                                public void onRequest() {
                                    create();
                                }

                                @Override
                                public void onSuccess() {
                                    // Navigates to the activity's page only when data came back
                                    // and the activity is not official ("0"); the screen closes
                                    // either way.
                                    if(response.getData()!=null && !StringUtils.equals("0",isOfficial)){
                                        NavigationUtils.go2ActionDetail(CreateActionActivity.this,response.getData().getDynamicId());
                                    }
                                    finish();
                                }
                            });
                        }
                    });
        }else{
            RetrofitClient.getInstance()
                    .create(ActionService.class)
                    .fenvino_service_dynamic_activity_publishApp(objectMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MylObserver<ActionListEntity.ActionListBean, MRequest>() {
                        @Override
                        public MRequest onType() {
                            return new MRequest("fenvino_service_dynamic_activity_publishApp");
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            hideLoading();
                        }


                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        public void onNext(MbaseResponse<ActionListEntity.ActionListBean> response) {
                            super.onNext(response);
                            // Same handling as the update branch: onRequest reissues the publish
                            // request and onSuccess optionally opens the new activity before
                            // finishing.
                            TokenManager.INSTANCE.dealStatus(response, CreateActionActivity.this, new StatusCallback() {
                                @Override
                                public void onRequest() {
                                    create();
                                }

                                @Override
                                public void onSuccess() {
                                    if(response.getData()!=null && !StringUtils.equals("0",isOfficial)){
                                        NavigationUtils.go2ActionDetail(CreateActionActivity.this,response.getData().getDynamicId());
                                    }
                                    finish();
                                }
                            });
                        }
                    });
        }


    }



    /**
     * Returns the index of the category whose id equals the default id, or 0 when the default is
     * blank or not in the list; it reads mottoEntity, so that must be loaded first.
     */
    private int findDefualtCategory() {

        List<MottoEntity.Option> options = mottoEntity.getTribeCategoryInfo().getCategorys();
        String defaultCategory = mottoEntity.getTribeCategoryInfo().getDefaultCategoryId();
        if (StringUtils.isTrimEmpty(defaultCategory)) {
            return 0;
        }

        for (int i = 0; i < options.size(); i++) {
            if (defaultCategory.equals(options.get(i).getCategoryId())) {
                return i;
            }
        }

        return 0;

    }

    /**
     * Uses the index from findDefualtCategory, which is in range whenever the list is non-empty;
     * an empty or null list gives an empty string.
     */
    private String findDefualtCategoryText() {

        List<MottoEntity.Option> options = mottoEntity.getTribeCategoryInfo().getCategorys();
        if (options != null && options.size() > 0) {
            return options.get(findDefualtCategory()).getCategoryName();
        }

        return "";

    }

    /**
     * Same search as findDefualtCategory but over the audit options by option value; blank or
     * unmatched defaults give index 0.
     */
    private int findDefualtCheck() {

        List<MottoEntity.Option> options = mottoEntity.getNeedAuditInfo().getOptions();
        String defaultCheck = mottoEntity.getNeedAuditInfo().getDefaultOptionValue();
        if (StringUtils.isTrimEmpty(defaultCheck)) {
            return 0;
        }

        for (int i = 0; i < options.size(); i++) {
            if (defaultCheck.equals(options.get(i).getOptionValue())) {
                return i;
            }
        }

        return 0;

    }

    /**
     * Returns the name of the default audit option, or an empty string when there are no options.
     */
    private String findDefualtCheckText() {

        List<MottoEntity.Option> options = mottoEntity.getNeedAuditInfo().getOptions();
        if (options != null && options.size() > 0) {
            return options.get(findDefualtCheck()).getOptionName();
        }

        return "";

    }

    private void showTimeWheel() {
        // The title text depends on timePickerType, so onClick must set it before calling this.
        String titleText = timePickerType == 2 ? "结束时间" : "开始时间";

        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The same Date is stored as epoch milliseconds for the request and formatted for
                // display.
                String currentTime = DateUtils.dataFormatAll3(date.getTime());
                if (timePickerType == 2) {
                    endTime = date.getTime();
                    endDateView.setText(currentTime);
                } else {
                    startTime = date.getTime();
                    startDateView.setText(currentTime);
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false}) //分别对应年月日时分秒
                .setCancelColor(getResources().getColor(R.color.gray_80))
                .setTitleBgColor(0xFFFFFF)
                .setTitleText(titleText)
                .setLabel("", "", "", "", "", "")
                .setSubmitColor(getResources().getColor(R.color.pink_myl))
                .build().show();
    }

    /**
     * Copies a saved activity into the form fields and views so that an unchanged submit sends the
     * same values back; a null entity leaves the form empty.
     */
    private void dealOriActionData(ActionEidt entity){
        if(entity!=null){
            if(entity.getPoster()!=null){
                // posterEntity is kept even when the screen is finishing, so getImage can still
                // return it; posterPath and the image load are skipped in that case.
                posterEntity = entity.getPoster();
                if (!isFinishing()) {
                    posterPath = entity.getPoster().getPath();
                    ImageLoader.loadRoundClipMiddle(this,"https://files.example/v1/AUTH_PLACEHOLDER/"+entity.getPoster().getPath(),
                            R.drawable.icon_action_cover,headerImage,4.0F);
                }
            }

            nameEdit.setText(entity.getTitle());
            startDateView.setText(entity.getStartTime());
            // The server strings are parsed back to milliseconds, so the submit checks treat these
            // times as already chosen.
            startTime = DateUtils.dataParser(entity.getStartTime());
            endDateView.setText(entity.getEndTime());
            endTime = DateUtils.dataParser(entity.getEndTime());

            if(StringUtils.equals("0",entity.getActivityType())){
                addressValue.setText("线上");
                activityType = entity.getActivityType();
            }else if("2".equals(entity.getActivityType())){
                addressValue.setText("直播");
                activityType = entity.getActivityType();
            }else{
                // Any type other than "0" or "2" is treated as a physical address and rebuilt into
                // YCAddressAdd items, with regionCode used as both id and short code, since
                // create() sends getId() values.
                activityType = entity.getActivityType();
                if(entity.getAddress()!=null){
                    List<ActionEidt.AddressRegion> addressRegions = entity.getAddress().getAddrList();
                    StringBuilder stringBuilder = new StringBuilder();
                    if(addressRegions!=null){
                        regionAddresses.clear();
                        for(ActionEidt.AddressRegion region:addressRegions){
                            stringBuilder.append(region.getName());
                            YCAddressAdd add = new YCAddressAdd();
                            add.setName(region.getName());
                            add.setShortCode(region.getRegionCode());
                            add.setParentId(region.getParentCode());
                            add.setId(region.getRegionCode());
                            regionAddresses.add(add);
                        }
                        // Region names are joined with no separator, for example two regions named
                        // A and B show as "AB".
                        addressValue.setText(stringBuilder.toString());
                    }
                    addressDetail = entity.getAddress().getDetail();
                }
            }
            // The row is marked complete because the saved detail is reused as it is.
            detailValue.setText("已完善");
            detail = entity.getDetail();

            isOfficial = entity.getIsOfficial();
            // Only "1" shows the personal option; every other value, including null, shows the
            // official one, while isOfficial keeps the server value.
            if(StringUtils.equals("1",entity.getIsOfficial())){
                orgValue.setText("个人");
            }else{
                orgValue.setText("官方");
            }
        }
    }

    private void getOriActionData() {
        // The service type is passed to getBaseData here, unlike create(), which puts "type" into
        // the map itself.
        Map<String, String> objectMap = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_pass_dynamic_activityUpdateInfo");
        objectMap.put("dynamicId", dynamicId);

        RetrofitClient.getInstance()
                .create(ActionService.class)
                .fenvino_service_pass_dynamic_activityUpdateInfo(objectMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<ActionEidt, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_pass_dynamic_activityUpdateInfo");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }


                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<ActionEidt> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response , CreateActionActivity.this, new StatusCallback() {
                            @Override
                            public void onRequest() {
                                // Called again from dealStatus's onRequest, with the same
                                // dynamicId.
                                getOriActionData();
                            }

                            @Override
                            public void onSuccess() {
                                // response.getData() may be null; dealOriActionData then leaves
                                // the form unchanged.
                                dealOriActionData(response.getData());
                            }
                        });

                    }
                });
    }

    /**
     * Requests the creation settings; onRequest repeats the call and onSuccess does nothing with
     * the data.
     */
    private void getMotto() {
        Map<String, String> objectMap = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_queryTribeCreateSet");
        RetrofitClient.getInstance()
                .create(TribeService.class)
                .fenvino_service_queryTribeCreateSet(objectMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<MottoEntity, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_queryTribeCreateSet");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }


                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<MottoEntity> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, CreateActionActivity.this, new StatusCallback() {
                            @Override
                            public void onRequest() {
                                getMotto();
                            }

                            @Override
                            public void onSuccess() {
                            }
                        });

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled child screens change nothing; each result is routed by the request code used
        // when it was started.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                activityType = data.getStringExtra("action_form");
                addressDetail = data.getStringExtra("address");
                // The region list is cleared even for online or live types, so switching away from
                // a physical address drops the earlier regions.
                ArrayList<YCAddressAdd> addAdds = data.getParcelableArrayListExtra("region");
                regionAddresses.clear();
                if(StringUtils.equals(activityType,"0")){
                    addressValue.setText("线上");
                    addressValue.setSelected(true);
                }else if(StringUtils.equals(activityType,"2")){
                    addressValue.setText("直播");
                    addressValue.setSelected(true);
                }else{
                    if(addAdds!=null){
                        regionAddresses.addAll(addAdds);
                        StringBuilder stringBuilder = new StringBuilder();
                        for(YCAddressAdd add:addAdds){
                            // City names are joined with no separator to form the row text.
                            stringBuilder.append(add.getCityName());
                        }
                        addressValue.setText(stringBuilder.toString());
                        addressValue.setSelected(true);
                    }
                }



            }else if (requestCode == 101) {
                // Stored as returned; addStyle may wrap it later, at publish time.
                detail = data.getStringExtra("detail");
                LogUtils.d("detail="+ detail);
                detailValue.setText("已完善");
                detailValue.setSelected(true);
            }else if (requestCode == 102) {
                List<ActionInviteEntity> invites = data.getParcelableArrayListExtra("invite");
                if(invites!=null){
                    // Invites are appended to the existing list rather than replacing it, so each
                    // return from the invite screen adds to earlier ones.
                    inviteList.addAll(invites);
                    StringBuilder jsonArray = new StringBuilder();
                    for(ActionInviteEntity entity:inviteList){
                        // Only entries whose action is "0" are named in the summary; all entries
                        // are still sent in the request.
                        if("0".equals(entity.getAction())){
                            jsonArray.append(entity.getName());
                            jsonArray.append(",");
                        }
                    }
                    if(jsonArray.toString().length()>0){
                        // Drops the trailing comma, for example "A,B," becomes "A,B"; the length
                        // check above prevents a substring on an empty builder.
                        String showTalk = jsonArray.toString().substring(0,jsonArray.toString().length()-1);
                        inviteValue.setText(showTalk+"");
                        inviteValue.setSelected(true);
                    }

                }
                LogUtils.d("invite="+ new Gson().toJson(inviteList));
            }
            else if (requestCode == 103) {
                // The summary depends only on selectedLabels being non-empty; if it is empty, the
                // row shows "去编辑" even when selectedLabelsExtra has entries.
                if(selectedLabels.size()>0){
                    StringBuilder jsonArray = new StringBuilder();
                    for(ActionLabelEntity.ActionLabel label:selectedLabels){
                        jsonArray.append(label.getLabelName());
                        jsonArray.append(",");
                    }
                    for(ActionLabelEntity.ActionLabel label:selectedLabelsExtra){
                        jsonArray.append(label.getLabelName());
                        jsonArray.append(",");
                    }
                    if(jsonArray.toString().length()>0){
                        String showTalk = jsonArray.toString().substring(0,jsonArray.toString().length()-1);
                        toolValue.setText(showTalk+"");
                        toolValue.setSelected(true);
                    }

                }else{
                    toolValue.setText("去编辑");
                    toolValue.setSelected(false);
                }

            }else {
                // Any other request code with RESULT_OK is treated as an organisation pick
                // carrying a "data" extra; a missing extra is ignored.
                AlumniEntity orgInfo = data.getParcelableExtra("data");
                if (orgInfo==null) {
                    return;
                }

                // Organisations are matched by orgId; a duplicate is ignored, and a new one is
                // inserted before the placeholder so the placeholder stays last.
                if (!findHaveSpaces(orgInfo)) {
                    alumniList.remove(placeholderAlumni);
                    alumniList.add(orgInfo);
                    alumniList.add(placeholderAlumni);
                    spaceAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static web view is destroyed and nulled here because the static reference would
        // otherwise keep it alive after this screen is gone.
        if (editorWebView != null){
            editorWebView.destroy();
            editorWebView = null;
        }

        // The static label lists are cleared so the next creation screen starts with no labels
        // selected.
        selectedLabels.clear();
        selectedLabelsExtra.clear();
    }

    /**
     * Returns true when any entry, the placeholder included, has an orgId equal to the given one
     * by StringUtils.equals.
     */
    private boolean findHaveSpaces(AlumniEntity entity) {
        for (AlumniEntity space : alumniList) {
            if (StringUtils.equals(entity.getOrgId(), space.getOrgId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A picked image takes priority: its width, height and file name come from the local file, and
     * the path is the uploaded key. Otherwise the poster from edit mode is returned, which is null
     * when none was loaded.
     */
    private ImageEntity getImage() {
        if (albumFiles.size() > 0) {
            ImageEntity image = new ImageEntity();
            AlbumFile albumFile = albumFiles.get(0);
            image.setPath(posterPath);
            image.setImgWidth(albumFile.getmWidth() + "");
            image.setImgHeight(albumFile.getmHeight() + "");
            image.setImgName(new File(albumFile.getPath()).getName());
            return image;
        }else{
            return posterEntity;
        }

    }

    /**
     * Checks whether the content of the EditText can scroll vertically.
     */
    private boolean canVerticalScroll(EditText view) {

        int scrollY = view.getScrollY();
        // The overflow is the laid-out text height minus the visible area inside the compound
        // padding; 0 means the text fits exactly.
        int scrollDif = view.getLayout().getHeight() - (view.getHeight() - view.getCompoundPaddingTop() - view.getCompoundPaddingBottom());
        if (scrollDif == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDif - 1);
    }

    private String addStyle(String html){
        // Content from the web editor is returned unchanged; only plain editor content is wrapped
        // in a page with a style block and a body carrying the editor's id and class.
        if(!StringUtils.isTrimEmpty(editorUrl)){
            return html;
        }
        String body = "<style>\n" +
                "  body{\n" +
                "  font-size: 40px;\n" +
                "  margin: 0px; \n" +
                "  }\n" +
                "</style>\n" +
                "<body id=\"tinymce\" class=\"mce-content-body\"> "+html+"\n" +
                "</body>";
        return body;
    }
}
