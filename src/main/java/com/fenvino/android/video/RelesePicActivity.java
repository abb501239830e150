/*
 * Builds an image post from album picks and text, and sends it only once every picked picture has
 * a remote URL. The files list holds the grid items, with one add cell of item type 0 kept at the
 * end. Because pick inserts before that cell, upload can walk forward from index 0 and stop when
 * it reaches it. The sending flag covers the whole chain of uploads and the publish request, so a
 * second tap cannot start another chain. Either failure path, or any status other than "0" or "2",
 * clears the flag. urls collects each upload's returned address in picture order.
 */
package com.fenvino.android.video;

import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.album.AlbumFile;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.source.http.service.DynamicApi;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.utils.TokenManager;
import com.yanzhenjie.album.Album;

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
 * The picture publish screen: up to maxCount pictures picked from the album into the grid
 * (RelesePicDisplayAdapter: the add cell last, a picture's close removes it) and the text; publish
 * uploads the pictures one by one, then sends the image dynamic and closes with RESULT_OK.
 */
public class RelesePicActivity extends AppCompatActivity {
    /**
     * The limit on pictures, not counting the add cell; being public and static, a change applies
     * to every later pick on any instance.
     */
    public static int maxCount = 9;

    /**
     * The list handed to the adapter; every change here is followed by notifyDataSetChanged so the
     * grid redraws.
     */
    private final ArrayList<AlbumFile> files = new ArrayList<>();
    /**
     * Upload results in grid order; cleared at each publish so a retry after a failure starts
     * empty.
     */
    private final List<String> urls = new ArrayList<>();
    private RelesePicDisplayAdapter adapter;
    private EditText textView;
    private boolean sending;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relese_pic);
        textView = findViewById(R.id.relese_pic_text);
        // The add cell: null path, type 0. It must stay last, since pick inserts at size() - 1 and
        // upload stops when it reaches it.
        files.add(new AlbumFile(null, 0));
        adapter = new RelesePicDisplayAdapter(files);
        RecyclerView grid = findViewById(R.id.relese_pic_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // Only the add cell opens the picker; a tap on a picture does nothing.
            if (files.get(position).getItemType() == 0) pick();
        });
        adapter.addChildClickViewIds(R.id.iv_close);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // A picture's close view removes that entry, which frees one slot for the next pick.
            files.remove(position);
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.relese_pic_back).setOnClickListener(v -> finish());
        findViewById(R.id.relese_pic_publish).setOnClickListener(v -> publish());
    }

    private void pick() {
        // Free slots, with size() - 1 leaving out the add cell. For example, 4 pictures plus the
        // add cell give size 5, so left = 9 - 4 = 5.
        int left = maxCount - (files.size() - 1);
        if (left <= 0) return;
        Album.image(this).multipleChoice().selectCount(left).onResult(picked -> {
            // Inserting at size() - 1 keeps the add cell last and the picks in the order returned:
            // [A, add] with picks B and C becomes [A, B, add] and then [A, B, C, add].
            for (com.yanzhenjie.album.AlbumFile file : picked) files.add(files.size() - 1, new AlbumFile(file.getPath(), 1));
            adapter.notifyDataSetChanged();
        }).start();
    }

    private void publish() {
        if (sending) return;
        // Size 1 means only the add cell is present, so there is nothing to upload.
        if (files.size() == 1) {
            ToastUtils.showShort(getString(R.string.media_no_picture));
            return;
        }
        // Set before the first upload so taps during the whole chain are ignored.
        sending = true;
        urls.clear();
        upload(0);
    }

    /** Uploads the picture at index, then the next; after the last one the dynamic goes out. */
    private void upload(int index) {
        // Reaching the add cell means every picture before it has uploaded. Since it is last, the
        // index never runs past the list.
        if (files.get(index).getItemType() == 0) {
            send();
            return;
        }
        // Each upload starts only from the previous one's success callback, so uploads run one at
        // a time and urls matches grid order.
        new UploadManager().upload(files.get(index).getPath(), "image", new UploadManager.UploadCallback() {
            @Override
            public void onSuccess(String name, String url) {
                urls.add(url);
                upload(index + 1);
            }

            @Override
            public void onSuccess(List<String> list) {
            }

            @Override
            public void error(Throwable e) {
                // An upload error ends the chain; the later pictures are not tried.
                failed();
            }

            @Override
            public void progress(int size) {
            }
        });
    }

    private void send() {
        // Starts from the common request data that RetrofitClient builds for this method name,
        // then adds the post fields.
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_pass_dynamic_publish");
        map.put("dynamicType", "image");
        map.put("dynamicContent", textView.getText().toString().trim());
        // Comma-joined in upload order: two URLs u1 and u2 give "u1,u2".
        map.put("imgUrls", String.join(",", urls));
        RetrofitClient.getInstance().create(DynamicApi.class).fenvino_service_pass_dynamic_publish(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<Object> response) {
                        super.onNext(response);
                        // dealStatus decides from the response which callback runs. onRequest
                        // repeats send with the same urls, so no picture is uploaded again.
                        // onSuccess shows the toast, sets RESULT_OK and closes.
                        String status = TokenManager.INSTANCE.dealStatus(response, RelesePicActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                send();
                            }

                            @Override
                            public void onSuccess() {
                                ToastUtils.showShort(getString(R.string.media_published));
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                        // sending stays set only when dealStatus returns "0" or "2"; any other
                        // status lets the user publish again.
                        if (!"0".equals(status) && !"2".equals(status)) sending = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        failed();
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_pass_dynamic_publish");
                    }
                });
    }

    /**
     * Shared by the upload error and the request error paths; clearing sending allows a new
     * publish.
     */
    private void failed() {
        sending = false;
        ToastUtils.showShort(getString(R.string.media_publish_failed_pic));
    }
}
