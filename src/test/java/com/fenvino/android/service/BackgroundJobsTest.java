package com.fenvino.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.job.JobScheduler;
import android.content.Intent;

import com.dianping.logan.Logan;
import androidx.core.app.JobIntentService;

import com.fenvino.android.data.source.local.room.AppDatabase;
import com.fenvino.android.utils.ConfigUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import me.fenvino.android.utils.SharedPrefs;
import qiyin.backend.BackendServer;

/** The application's background jobs against the backend stand-in: the daily log upload and the video config. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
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
        Logan.w("a log line for the upload", 2);
        // 2 × 86,400,000 ms = 172,800,000 ms, two days before now, passed under the "file" extra.
        long lastUpload = System.currentTimeMillis() - 2 * 86400_000L;
        UpLogFileIntentService service = Robolectric.buildService(UpLogFileIntentService.class).create().get();
        service.onHandleWork(new Intent().putExtra("file", lastUpload));

        long deadline = System.currentTimeMillis() + 10_000;
        Map<String, Map<String, Object>> files = BackendServer.store().table("files");
        while (files.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20);
        // Exactly one upload is expected. The row keeps the raw bytes, which are decoded as UTF-8
        // to look for the log line.
        assertEquals(1, files.size());
        String uploaded = new String((byte[]) files.values().iterator().next().get("bytes"), StandardCharsets.UTF_8);
        assertTrue(uploaded.contains("a log line for the upload"));
        // A successful upload must store a time later than the one passed in.
        assertTrue(SharedPrefs.getInstance().getLong("VIDEOLOGFILETIME") > lastUpload);
    }

    @Test
    public void aLogUploadThatFailsKeepsTheLastUploadTime() throws Exception {
        Logan.w("a log line for the upload", 2);
        long lastUpload = System.currentTimeMillis() - 2 * 86400_000L;
        String backend = BackendServer.start();
        BackendServer.stop();
        // the network is down: the backend's address no longer answers
        System.setProperty("qiyin.baseUrl", backend);
        UpLogFileIntentService service = Robolectric.buildService(UpLogFileIntentService.class).create().get();
        service.onHandleWork(new Intent().putExtra("file", lastUpload));

        long deadline = System.currentTimeMillis() + 10_000;
        while (SharedPrefs.getInstance().getLong("VIDEOLOGFILETIME") != lastUpload && System.currentTimeMillis() < deadline) Thread.sleep(20);
        // The loop above waits until the preference equals the passed-in time, so the failed
        // upload must leave or write back exactly that value; after ten seconds without it, this
        // assertion fails.
        assertEquals(lastUpload, SharedPrefs.getInstance().getLong("VIDEOLOGFILETIME"));
    }

    @Test
    public void theStartsVideoConfigJobStoresWhatTheBackendReturned() throws Exception {
        // JobIntentService keeps the scheduler of the first application it saw, and each test has a new one
        ((Map<?, ?>) ReflectionHelpers.getStaticField(JobIntentService.class, "sClassWorkEnqueuer")).clear();
        // Queues the job whose id, 123, is looked up below.
        ConfigUtils.initVideoConfig();
        JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        // getPendingJob returns null when nothing was queued, which fails here with a
        // NullPointerException rather than an assertion message.
        assertEquals(videoconfigIntentService.class.getName(), scheduler.getPendingJob(123).getService().getClassName());
        // the system runs the queued job
        videoconfigIntentService service = Robolectric.buildService(videoconfigIntentService.class).create().get();
        // Runs the queued work by calling onHandleWork directly with an empty intent instead of
        // waiting for the scheduler.
        service.onHandleWork(new Intent());

        AppDatabase database = AppDatabase.getDatabase(RuntimeEnvironment.getApplication());
        long deadline = System.currentTimeMillis() + 10_000;
        while (database.VideoconfigDao().getAll().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20);
        // The loop gives the stored config up to ten seconds to appear; exactly one row is
        // expected.
        assertEquals(1, database.VideoconfigDao().getAll().size());
    }
}
