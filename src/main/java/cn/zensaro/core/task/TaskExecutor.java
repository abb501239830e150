/*
 * Runs a Callable on a shared cached thread pool and lets later steps chain onto its completion.
 * Each continueWith builds a new task that runs the continuation, given this task, once this task
 * completes. A failed callable is logged and completes with a null result, so continuations still
 * run.
 */
package cn.zensaro.core.task;

import ext.base.common.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A task of the IM layer: runs in the background and hands its result to what continues it. */
public final class TaskExecutor<T> {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    /**
     * Runs the step on whichever thread completes the task, or on the caller's thread if the task
     * has already completed.
     */
    private static final Executor IMMEDIATE = Runnable::run;

    /**
     * completed, result and continuations are guarded by this task's monitor.
     */
    private boolean completed;
    private T result;
    private final List<Runnable> continuations = new ArrayList<>();

    public static <T> TaskExecutor<T> forResult(T value) {
        TaskExecutor<T> task = new TaskExecutor<>();
        task.complete(value, null);
        return task;
    }

    public static <T> TaskExecutor<T> callInBackground(Callable<T> callable) {
        TaskExecutor<T> task = new TaskExecutor<>();
        BACKGROUND.execute(() -> task.run(callable));
        return task;
    }

    public static <T> TaskExecutor<T> execute(Callable<T> callable) {
        return callInBackground(callable);
    }

    public static <T> TaskExecutor<T> submit(Callable<T> callable) {
        return callInBackground(callable);
    }

    public synchronized T getResult() {
        return result;
    }

    public <R> TaskExecutor<R> continueWith(Continuation<T, R> continuation) {
        return continueWith(continuation, IMMEDIATE);
    }

    public <R> TaskExecutor<R> continueWith(Continuation<T, R> continuation, Executor executor) {
        TaskExecutor<R> next = new TaskExecutor<>();
        Runnable step = () -> executor.execute(() -> next.run(() -> continuation.then(this)));
        // The check and the queueing share the lock with complete, so each step runs exactly once:
        // either it is queued before completion and run by complete, or it is run here after
        // completion.
        synchronized (this) {
            if (!completed) {
                continuations.add(step);
                return next;
            }
        }
        step.run();
        return next;
    }

    private void run(Callable<T> callable) {
        try {
            complete(callable.call(), null);
        } catch (Exception e) {
            complete(null, e);
        }
    }

    private void complete(T value, Exception e) {
        if (e != null) {
            Logger.error("TaskExecutor", "task failed: " + e);
        }
        List<Runnable> steps;
        synchronized (this) {
            completed = true;
            result = value;
            // Steps are copied and run outside the lock, so a continuation's own code never runs
            // while holding this task's monitor.
            steps = new ArrayList<>(continuations);
            continuations.clear();
        }
        for (Runnable step : steps) {
            step.run();
        }
    }
}
