/*
 * Checks the shared ThreadUtils queue. A first task blocks on a latch, so later tasks stay queued.
 * removeAll drops the queued one, a task added afterwards still runs, and after shoutDown
 * getInstance hands out a different object.
 */
package me.fenvino.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadUtilsTest {

    @Test
    public void removeAllDropsStaleTasksAndShoutDownStartsAFreshQueue() throws Exception {
        ThreadUtils queue = ThreadUtils.getInstance();
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(1);
        List<String> ran = new CopyOnWriteArrayList<>();
        // Keeps the queue busy until release counts down, so the next task cannot run before
        // removeAll.
        queue.addTask(() -> {
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
        });
        queue.addTask(() -> ran.add("stale"));
        queue.removeAll();
        queue.addTask(() -> {
            ran.add("latest");
            done.countDown();
        });
        release.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Only the task added after removeAll ran, so the stale one never reached the list.
        assertEquals(List.of("latest"), ran);

        queue.shoutDown();
        assertNotSame(queue, ThreadUtils.getInstance());
    }
}
