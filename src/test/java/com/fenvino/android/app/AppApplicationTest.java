/*
 * Checks application start-up under Robolectric. The launcher intent opens LoadingActivity, which
 * asks for the privacy agreement once and then moves on to the tab screen. The application also
 * records a start time in SharedPrefs and schedules an UpLogFileIntentService job only when the
 * stored time is more than a day old. Preferences written in one step remain visible to later
 * steps of the same test.
 */
package com.fenvino.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.fenvino.android.qiyin.R;
import com.fenvino.android.service.UpLogFileIntentService;
import com.fenvino.android.ui.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import me.fenvino.android.utils.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    @Test
    public void theLauncherAsksForThePrivacyAgreementThenOpensTheTabShell() {
        Context app = RuntimeEnvironment.getApplication();
        // The running application is the app's own AppApplication, so its onCreate has already run
        // when the test starts.
        assertTrue(app instanceof AppApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());

        Activity loading = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
        // Not finishing means the agreement screen stays open waiting for an answer.
        assertFalse(loading.isFinishing());
        // Agreeing stores AGREE_PRIVACY and starts the tab activity.
        loading.findViewById(R.id.btn_agree).performClick();
        assertTrue(SharedPrefs.getInstance().getBoolean("AGREE_PRIVACY"));
        assertEquals("com.fenvino.android.ui.tab_bar.activity.TabBarActivity",
                Shadows.shadowOf(loading).getNextStartedActivity().getComponent().getClassName());

        // Once agreed, the launcher goes straight on.
        Activity again = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
        // Finishing during setup means no agreement screen is left open; the next activity is only
        // checked to exist.
        assertTrue(again.isFinishing());
        assertNotNull(Shadows.shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void theFirstStartOnlyRecordsTheTimeAndAStartADayLaterQueuesTheLogUpload() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        // The time is written asynchronously, so the test polls for it; it must lie within the
        // last minute.
        long recorded = waitForRecordedTime();
        assertTrue(recorded > System.currentTimeMillis() - 60_000);
        // A first start records the time without queuing an upload.
        assertTrue(logUploadJobs(app).isEmpty());

        // Back-dating the stored time by 25 hours (90,000,000 ms) puts it more than a day in the
        // past before onCreate runs again.
        SharedPrefs.getInstance().put("VIDEOLOGFILETIME", System.currentTimeMillis() - 25 * 3600_000L);
        app.onCreate();
        // Scheduling can lag behind onCreate, so the test polls for up to five seconds until a
        // matching job appears.
        long deadline = System.currentTimeMillis() + 5000;
        while (logUploadJobs(app).isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20);
        assertEquals(1, logUploadJobs(app).size());
    }

    private static long waitForRecordedTime() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        // -1 is treated as not yet written; after five seconds the loop gives up and returns
        // whatever is stored.
        while (SharedPrefs.getInstance().getLong("VIDEOLOGFILETIME") == -1L && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        return SharedPrefs.getInstance().getLong("VIDEOLOGFILETIME");
    }

    /**
     * Pending jobs are matched by service class name, so jobs for other services are not counted.
     */
    private static List<JobInfo> logUploadJobs(Context context) {
        List<JobInfo> jobs = new java.util.ArrayList<>();
        for (JobInfo job : context.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            if (job.getService().getClassName().equals(UpLogFileIntentService.class.getName())) jobs.add(job);
        }
        return jobs;
    }
}
