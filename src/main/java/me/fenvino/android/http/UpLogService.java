package me.fenvino.android.http;

import io.reactivex.Observable;
import me.fenvino.android.entity.FileEntity;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Upload of one file (with its form fields) to the backend. */
public interface UpLogService {
    @POST("fenvino_public_common_file_upload")
    Observable<MbaseResponse<FileEntity>> fenvino_public_common_file_upload(@Body MultipartBody body);
}
