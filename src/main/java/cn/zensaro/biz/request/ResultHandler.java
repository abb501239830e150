package cn.zensaro.biz.request;

import cn.zensaro.core.task.Continuation;
import cn.zensaro.core.task.TaskExecutor;

/** Once a request's answer was applied, tells the request's callback the server's code and message. */
final class ResultHandler implements Continuation<Object, Void> {
    final GroupRequest request;
    final int code;
    final String message;

    ResultHandler(GroupRequest request, int code, String message) {
        this.request = request;
        this.code = code;
        this.message = message;
    }

    @Override
    public Void then(TaskExecutor<Object> task) {
        request.invokeCallback(code, message);
        return null;
    }
}
