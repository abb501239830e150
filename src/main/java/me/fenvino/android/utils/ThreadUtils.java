package me.fenvino.android.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs work on the main thread or in the background. runInBack keeps plain tasks in order on one
 * thread; with parallel set a task gets a pooled thread of its own. getInstance is the shared task
 * queue (addTask/removeAll/shoutDown) that drops pending tasks when newer ones make them stale.
 */
public class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();
    private static final ExecutorService PARALLEL = Executors.newCachedThreadPool();
    private static ThreadUtils instance;

    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());

    public static void runInMain(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void runInBack(Runnable runnable) {
        runInBack(runnable, false);
    }

    public static void runInBack(Runnable runnable, boolean parallel) {
        (parallel ? PARALLEL : SERIAL).execute(runnable);
    }

    public static synchronized ThreadUtils getInstance() {
        if (instance == null) {
            instance = new ThreadUtils();
        }
        return instance;
    }

    public void addTask(Runnable runnable) {
        executor.execute(runnable);
    }

    /** Drops the tasks that have not started yet. */
    public void removeAll() {
        executor.getQueue().clear();
    }

    /** Stops this queue; the next getInstance starts a new one. */
    public void shoutDown() {
        executor.shutdownNow();
        synchronized (ThreadUtils.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
