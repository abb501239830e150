/*
 * Uploads one local file as a multipart form to the backend's file-upload operation and reports
 * the result to an UploadCallback on the main thread. The form carries the same base fields that
 * RetrofitClient adds to other requests, plus file_type and the file itself. uploadSingle and
 * upload do the same thing.
 */
package me.fenvino.android.http;

import java.io.File;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.entity.FileEntity;
import me.fenvino.android.utils.config.AppConstants;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Uploads picked files through fenvino_public_common_file_upload and reports the stored path. */
public class UploadManager {

    public void uploadSingle(String path, String fileType, UploadCallback callback) {
        upload(path, fileType, callback);
    }

    public void upload(String path, String fileType, UploadCallback callback) {
        File file = new File(path);
        // The file's bytes are read when the request is sent, so an unreadable path fails later,
        // through error.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("id", RetrofitClient.getRandomNumber())
                .addFormDataPart("version", "1.0")
                .addFormDataPart("type", "fenvino_public_common_file_upload")
                .addFormDataPart("action", "request")
                .addFormDataPart("file_type", fileType)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.get("application/octet-stream")));
        // userId and token are sent only when set, matching the base fields of other requests.
        if (AppConstants.userId != null) builder.addFormDataPart("userId", AppConstants.userId);
        if (AppConstants.token != null) builder.addFormDataPart("token", AppConstants.token);
        // getInstance throws on the caller's thread when the backend address setting is missing,
        // before any callback runs.
        RetrofitClient.getInstance().create(UpLogService.class)
                .fenvino_public_common_file_upload(builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<FileEntity, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<FileEntity> response) {
                        super.onNext(response);
                        // Only status "0" with data counts as success; onSuccess receives the
                        // local path and the path the backend stored.
                        if ("0".equals(response.getStatus()) && response.getData() != null) {
                            callback.onSuccess(path, response.getData().getPath());
                        } else {
                            // Any other status, or a missing payload, reaches error with the
                            // reply's desc as its message.
                            callback.error(new IllegalStateException(response.getDesc()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.error(e);
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_public_common_file_upload");
                    }
                });
    }

    public interface UploadCallback {
        void onSuccess(String name, String url);

        void onSuccess(List<String> urls);

        void error(Throwable e);

        void progress(int size);
    }
}
