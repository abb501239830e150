package com.fenvino.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dianping.logan.Logan;
import com.fenvino.android.data.source.local.room.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.fenvino.android.utils.SharedPrefs;
import qiyin.backend.BackendServer;
import qiyin.backend.Request;

/** The application's background jobs against the backend stand-in: the daily log upload and the video config. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private final List<String> received = new CopyOnWriteArrayList<>();

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void theLogUploadSendsTheLoganFilesToTheBackendAndRecordsTheTime() throws Exception {
        // the test receives the upload, to see what arrives
        BackendServer.op("fenvino_public_common_file_upload", request -> {
            for (Request.Part part : request.files.values()) received.add(new String(part.bytes, StandardCharsets.UTF_8));
            return null;
        });
        Logan.w("a log line for the upload", 2);
        long lastUpload = System.currentTimeMillis() - 2 * 86400_000L;
        UpLogFileIntentService service = Robolectric.buildService(UpLogFileIntentService.class).create().get();
        service.onHandleWork(new Intent().putExtra("file", lastUpload));

        long deadline = System.currentTimeMillis() + 10_000;
        while (received.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20);
        assertEquals(1, received.size());
        assertTrue(received.get(0).contains("a log line for the upload"));
        assertTrue(SharedPrefs.getInstance().getLong("VIDEOLOGFILETIME") > lastUpload);
    }

    @Test
    public void theVideoConfigJobStoresWhatTheBackendReturned() throws Exception {
        BackendServer.op("fenvino_pass_dynamics_searchVideoConf", request -> new LinkedHashMap<String, Object>());
        videoconfigIntentService service = Robolectric.buildService(videoconfigIntentService.class).create().get();
        service.onHandleWork(new Intent());

        AppDatabase database = AppDatabase.getDatabase(RuntimeEnvironment.getApplication());
        long deadline = System.currentTimeMillis() + 10_000;
        while (database.VideoconfigDao().getAll().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20);
        assertEquals(1, database.VideoconfigDao().getAll().size());
    }
}
