/*
 * Installs a CaocConfig with a restart activity and a 60-second minimum between crashes, then
 * feeds two crashes to the default handler. The first starts RestartTarget with
 * FLAG_ACTIVITY_CLEAR_TASK and is not passed on. The second comes inside the window, so no
 * activity starts and the exception reaches the handler that was the default before apply.
 */
package me.fenvino.android.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import me.fenvino.android.base.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CaocConfigTest {

    public static class RestartTarget extends Activity {
    }

    /**
     * Captured when the test instance is built and restored after each test, so the handler
     * installed by apply does not leak into other tests.
     */
    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Test
    public void crashRestartsIntoGivenActivityButNotTwiceInARow() {
        Throwable[] passedOn = new Throwable[1];
        // Set before apply so that it is the earlier handler to which the crash handler passes the
        // second exception.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn[0] = e);
        // Both crashes happen milliseconds apart, well inside 60000 ms, which is what blocks the
        // second restart.
        CaocConfig.Builder.create().enabled(true).minTimeBetweenCrashesMs(60000)
                .restartActivity(RestartTarget.class).apply();
        Application app = RuntimeEnvironment.getApplication();

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("a"));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(RestartTarget.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(passedOn[0]);

        RuntimeException second = new RuntimeException("b");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), second);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(second, passedOn[0]);
    }
}
