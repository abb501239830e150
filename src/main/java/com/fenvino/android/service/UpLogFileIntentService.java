package com.fenvino.android.service;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.dianping.logan.Logan;
import com.dianping.logan.SendLogTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.http.UpLogService;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SharedPrefs;
import me.fenvino.android.utils.config.AppConstants;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The daily log upload the application queues: the Logan files of each day from the last upload
 * (the "file" extra) to today go to the backend through UpLogService, and the upload time is
 * recorded as VIDEOLOGFILETIME.
 */
public class UpLogFileIntentService extends JobIntentService {

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        long from = intent.getLongExtra("file", System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        List<String> dates = new ArrayList<>();
        for (long day = from; day <= System.currentTimeMillis(); day += 86400000L) {
            dates.add(format.format(day));
        }
        String today = format.format(System.currentTimeMillis());
        if (!dates.contains(today)) dates.add(today);
        // Logan sends on its own thread, after the time is recorded here; a day that fails puts
        // the last upload time back, so the next start sends from it again.
        SharedPrefs.getInstance().put("VIDEOLOGFILETIME", System.currentTimeMillis());
        Logan.s(dates.toArray(new String[0]), new SendLogTask() {
            @Override
            public void sendLog(File file) {
                if (!upload(file)) SharedPrefs.getInstance().put("VIDEOLOGFILETIME", from);
            }
        });
    }

    static boolean upload(File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("id", RetrofitClient.getRandomNumber())
                .addFormDataPart("version", "1.0")
                .addFormDataPart("type", "fenvino_public_common_file_upload")
                .addFormDataPart("action", "request")
                .addFormDataPart("file_type", "2")
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.get("text/plain")));
        if (AppConstants.userId != null) builder.addFormDataPart("userId", AppConstants.userId);
        if (AppConstants.token != null) builder.addFormDataPart("token", AppConstants.token);
        try {
            RetrofitClient.getInstance().create(UpLogService.class)
                    .fenvino_public_common_file_upload(builder.build())
                    .blockingFirst();
            return true;
        } catch (RuntimeException e) {
            LogUtils.e("log upload failed: " + e);
            return false;
        }
    }
}
