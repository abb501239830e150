/*
 * Collects a video and its publish options on one screen, then uploads and sends them in two
 * steps. Picker results come back through onActivityResult by request code. A new video resets the
 * cover time, the cover picker sets it, and the tribe picker replaces the tribe ids and cells.
 * publish() is guarded by the sending flag and uploads the file; on success send() builds the form
 * and posts it, and TokenManager's status decides between finishing, re-sending and unblocking. An
 * upload or network error goes to failed(), which saves a draft only if the screen has none.
 */
package com.fenvino.android.video;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.source.http.service.CommentApi;
import com.fenvino.android.data.source.http.service.DynamicApi;
import com.fenvino.android.entity.ChannelEditUserEntity;
import com.fenvino.android.entity.FabuBean;
import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.entity.lableentity;
import com.fenvino.android.entity.mainPartentity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.tribe.TribeSelectListActivity;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.videov.SelectFMActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.http.UploadManager;
import me.fenvino.android.utils.ToastUtils;

/**
 * The video publish screen. The video is the one recorded ("PATH"), the draft handed back for
 * another try ("bean") or one picked here; the topic it goes under comes as "topicId"/"topicName".
 * The user writes the text, picks a cover frame (SelectFMActivity's "sel" time), one of the channels
 * (ReleaseChannelAdapter), the tribes it goes to (ReleaseTribeAdapter, whose add cell opens
 * TribeSelectListActivity) and adds labels (LablesAdapter); publish uploads the video, then sends the
 * dynamic, and closes with RESULT_OK. A publish that fails is kept as a draft (PublishDraftStore),
 * which the tab shell offers again; a retried draft that goes out is dropped from it.
 */
public class PreviewVideoActivity extends AppCompatActivity {
    /**
     * Request codes for the three pickers, matched in onActivityResult.
     */
    static final int PICK_VIDEO = 1;
    static final int PICK_COVER = 2;
    static final int PICK_TRIBES = 3;

    private String videoPath;
    /**
     * Frame time from SelectFMActivity's "sel" extra, sent as is. It is displayed divided by
     * 1,000,000, so 3,500,000 shows as 3. setVideo resets it to 0.
     */
    private long coverTime;
    private String channelId;
    /**
     * The retried draft, or the one failed() created. While it is non-null, a later failure saves
     * no new draft, and a successful send removes it from the store.
     */
    private FabuBean draft;
    private TextView pathView;
    private TextView coverView;
    private TextView channelView;
    private EditText textView;
    private EditText labelView;
    /**
     * Filled by loadChannels. The adapter gets this same list, so the click handler's position
     * indexes the item that was shown.
     */
    private final List<ChannelEditUserEntity> channels = new ArrayList<>();
    private ReleaseChannelAdapter channelAdapter;
    private LablesAdapter lablesAdapter;
    private ReleaseTribeAdapter tribeAdapter;
    /**
     * Ids chosen in TribeSelectListActivity. They are passed back to the picker when it reopens
     * and joined with commas into "tribeId".
     */
    private ArrayList<String> tribeIds = new ArrayList<>();
    /**
     * Set from publish() until failed() or a status other than "0" or "2". It blocks a second
     * upload from repeated taps.
     */
    private boolean sending;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_video);
        String topicName = getIntent().getStringExtra("topicName");
        draft = getIntent().getParcelableExtra("bean");
        ((TextView) findViewById(R.id.preview_video_topic)).setText(topicName == null ? "" : "#" + topicName + "#");
        pathView = findViewById(R.id.preview_video_path);
        coverView = findViewById(R.id.preview_video_cover_time);
        channelView = findViewById(R.id.preview_video_channel);
        textView = findViewById(R.id.preview_video_text);
        labelView = findViewById(R.id.preview_video_label);
        // A retried draft's path takes precedence over a freshly recorded "PATH".
        setVideo(draft != null ? draft.getSelectpath() : getIntent().getStringExtra("PATH"));
        findViewById(R.id.preview_video_back).setOnClickListener(v -> finish());
        findViewById(R.id.preview_video_pick).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI).setType("video/*"), PICK_VIDEO));
        findViewById(R.id.preview_video_cover).setOnClickListener(v -> {
            // The cover picker needs a video file, so without one only a message is shown.
            if (videoPath == null) {
                ToastUtils.showShort(getString(R.string.media_no_video));
                return;
            }
            startActivityForResult(new Intent(this, SelectFMActivity.class).putExtra("PATH", videoPath), PICK_COVER);
        });

        RecyclerView channelList = findViewById(R.id.preview_video_channels);
        channelList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        channelAdapter = new ReleaseChannelAdapter(this);
        // Stores the id that send() puts into "channelId" and shows the name. Before any click no
        // channel is sent.
        channelAdapter.setOnItemClickListener((adapter, view, position) -> {
            channelId = channels.get(position).getChannelId();
            channelView.setText(channels.get(position).getChannelName());
        });
        channelList.setAdapter(channelAdapter);

        RecyclerView tribeList = findViewById(R.id.preview_video_tribes);
        tribeList.setLayoutManager(new LinearLayoutManager(this));
        tribeAdapter = new ReleaseTribeAdapter(this);
        // Every cell, a chosen tribe or the add cell, opens the picker with the current ids. Its
        // result replaces the whole selection.
        tribeAdapter.setOnItemClickListener((adapter, view, position) -> startActivityForResult(
                new Intent(this, TribeSelectListActivity.class).putStringArrayListExtra("tribeIds", tribeIds), PICK_TRIBES));
        tribeList.setAdapter(tribeAdapter);
        // Starts with only the add cell.
        setTribes(new ArrayList<>());

        RecyclerView labelList = findViewById(R.id.preview_video_labels);
        labelList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        lablesAdapter = new LablesAdapter(this);
        labelList.setAdapter(lablesAdapter);
        findViewById(R.id.preview_video_label_add).setOnClickListener(v -> {
            // Trimmed blank input adds nothing, and the field is cleared after each added label.
            String name = labelView.getText().toString().trim();
            if (name.isEmpty()) return;
            lableentity label = new lableentity();
            label.setLabelName(name);
            lablesAdapter.addData(label);
            labelView.setText("");
        });
        findViewById(R.id.preview_video_publish).setOnClickListener(v -> publish());
        loadChannels();
    }

    private void setVideo(String path) {
        // A null or empty path both mean no video. The cover time is cleared because a frame time
        // picked for one video does not apply to another.
        videoPath = path == null || path.isEmpty() ? null : path;
        coverTime = 0;
        pathView.setText(videoPath == null ? "" : videoPath);
        coverView.setText("");
    }

    /** The chosen tribes' names, then the add cell ("@#+#"). */
    private void setTribes(List<String> names) {
        List<TribeListEntity.TribeListBean> cells = new ArrayList<>();
        for (String name : names) {
            TribeListEntity.TribeListBean cell = new TribeListEntity.TribeListBean();
            cell.setTribeName(name);
            cells.add(cell);
        }
        // Appended after the names so the add cell always comes last.
        TribeListEntity.TribeListBean add = new TribeListEntity.TribeListBean();
        add.setTribeName("@#+#");
        cells.add(add);
        tribeAdapter.setList(cells);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or an empty result leaves everything unchanged.
        if (resultCode != RESULT_OK || data == null) return;
        // A video pick without a uri is ignored.
        if (requestCode == PICK_VIDEO && data.getData() != null) {
            setVideo(pathOf(data.getData()));
        } else if (requestCode == PICK_COVER) {
            coverTime = data.getLongExtra("sel", 0);
            // Shows the picked time divided by 1,000,000, e.g. a "sel" of 12,000,000 shows 12.
            coverView.setText(getString(R.string.media_cover_time, coverTime / 1000_000));
        } else if (requestCode == PICK_TRIBES) {
            // Both lists replace the old selection rather than adding to it. Names drive the
            // cells, and ids go into the request.
            tribeIds = data.getStringArrayListExtra("tribeIds");
            setTribes(data.getStringArrayListExtra("tribeNames"));
        }
    }

    /** The file behind a picked video: a file uri's path, else the media store's data column. */
    private String pathOf(Uri uri) {
        // A file uri already holds the path. Other uris are resolved through the media store's
        // DATA column, and an empty cursor gives null, which setVideo treats as no video.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // try-with-resources closes the cursor even when reading it fails.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private void loadChannels() {
        Map<String, String> op = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_channel_userChannelList");
        RetrofitClient.getInstance().create(CommentApi.class).fenvino_pass_channel_userChannelList(op)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<mainPartentity, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<mainPartentity> response) {
                        super.onNext(response);
                        // Only status "0" with a non-null channel list fills the channels.
                        // Otherwise the list stays empty and no channel can be chosen.
                        if (!"0".equals(response.getStatus()) || response.getData() == null || response.getData().getChannelList() == null) return;
                        for (mainPartentity.ChannelListBean bean : response.getData().getChannelList()) {
                            ChannelEditUserEntity channel = new ChannelEditUserEntity();
                            channel.setChannelId(bean.getChannelId());
                            channel.setChannelName(bean.getChannelName());
                            channels.add(channel);
                        }
                        // Hands over the same list object whose positions the click handler reads.
                        channelAdapter.setList(channels);
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_channel_userChannelList");
                    }
                });
    }

    private void publish() {
        // Ignores taps while an upload or send is in flight.
        if (sending) return;
        if (videoPath == null) {
            ToastUtils.showShort(getString(R.string.media_no_video));
            return;
        }
        sending = true;
        // A single file is uploaded, so the name-and-url success is the one that continues to
        // send() with the uploaded url.
        new UploadManager().upload(videoPath, "video", new UploadManager.UploadCallback() {
            @Override
            public void onSuccess(String name, String url) {
                send(url);
            }

            @Override
            public void onSuccess(List<String> urls) {
            }

            @Override
            public void error(Throwable e) {
                // An upload error unblocks publishing and keeps the video as a draft.
                failed();
            }

            @Override
            public void progress(int size) {
            }
        });
    }

    private void send(String url) {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_pass_dynamic_publish");
        map.put("dynamicType", "video");
        map.put("dynamicContent", textView.getText().toString().trim());
        map.put("videoUrl", url);
        // 0 when no frame was picked.
        map.put("coverTime", String.valueOf(coverTime));
        // Channel and tribes are optional and left out when not chosen. Tribes go as one comma
        // list, e.g. ids a and b give "a,b".
        if (channelId != null) map.put("channelId", channelId);
        if (!tribeIds.isEmpty()) map.put("tribeId", String.join(",", tribeIds));
        // The topic comes from the intent that opened the screen and is left out when absent.
        String topicId = getIntent().getStringExtra("topicId");
        if (topicId != null) map.put("topicId", topicId);
        // Builds "x,y,z" without a leading comma, because the separator is added only once the
        // builder is non-empty. With no labels an empty string is sent.
        StringBuilder labels = new StringBuilder();
        for (lableentity label : lablesAdapter.getData()) {
            labels.append(labels.length() == 0 ? "" : ",").append(label.getLabelName());
        }
        map.put("labelNames", labels.toString());
        RetrofitClient.getInstance().create(DynamicApi.class).fenvino_service_pass_dynamic_publish(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<Object> response) {
                        super.onNext(response);
                        // TokenManager gets a callback whose onRequest re-sends the same uploaded
                        // url without uploading again, and whose onSuccess ends the screen.
                        String status = TokenManager.INSTANCE.dealStatus(response, PreviewVideoActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                send(url);
                            }

                            @Override
                            public void onSuccess() {
                                // A retried draft that went out is removed from the store.
                                if (draft != null) PublishDraftStore.remove(draft.getId());
                                ToastUtils.showShort(getString(R.string.media_published));
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                        // sending stays set for statuses "0" and "2" and is cleared for any other,
                        // so publish can be tapped again.
                        if (!"0".equals(status) && !"2".equals(status)) sending = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network error is treated like a failed upload, and the video is kept
                        // as a draft.
                        failed();
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_pass_dynamic_publish");
                    }
                });
    }

    /** The video could not go out: it is kept as a draft for another try. */
    private void failed() {
        sending = false;
        // Only a screen without a draft saves one, so a retried draft that fails again is not
        // stored twice.
        if (draft == null) {
            draft = new FabuBean();
            // The current time in milliseconds serves as the new draft's id.
            draft.setId(String.valueOf(System.currentTimeMillis()));
            draft.setSelectpath(videoPath);
            PublishDraftStore.save(draft);
        }
        ToastUtils.showShort(getString(R.string.media_publish_failed));
    }
}
