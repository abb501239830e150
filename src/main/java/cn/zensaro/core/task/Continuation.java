package cn.zensaro.core.task;

/** What runs once a task has finished, given that task. */
public interface Continuation<T, R> {
    R then(TaskExecutor<T> task) throws Exception;
}
