package cn.zensaro.biz.request;

import cn.zensaro.biz.callback.CallbackDispatcher;
import cn.zensaro.biz.protocol.RequestRegistry;

import java.util.concurrent.Executor;

/**
 * A request to the IM server. send() registers it under a new request id and builds its command;
 * the server's answer comes back through MessageDispatcher to onResponse, and the outcome goes to
 * the callback given to send().
 */
public abstract class GroupRequest {
    final int commandId;
    final long uid;
    final long appId;
    long requestId;
    Object tag;

    protected GroupRequest(int commandId, long uid, long appId) {
        this.commandId = commandId;
        this.uid = uid;
        this.appId = appId;
    }

    /** Registers this request, keeps the callback for its outcome and returns the command to write. */
    public final Command send(Object callback) {
        tag = callback;
        requestId = RequestRegistry.register(this);
        return buildPacket(requestId, null);
    }

    Command buildPacket(long seq, String extra) {
        return buildRequest(seq, extra);
    }

    Command buildRequest(long seq, String extra) {
        return null;
    }

    /** No answer came: fails with the default error. */
    public void execute() {
        sendDefault();
    }

    public void sendDefault() {
    }

    public void onResponse(Command command) {
        handleResult(command);
    }

    public void handleResult(Command command) {
    }

    public void onError(String message) {
        sendWithText(message);
    }

    public void sendWithText(String text) {
    }

    /** The connection gave up on this request. */
    public void release() {
        RequestRegistry.requests.remove(requestId);
        execute();
    }

    /** The request is done with. */
    public void finish() {
        RequestRegistry.requests.remove(requestId);
    }

    void invokeCallback(int code, String message, Object... results) {
        RequestRegistry.requests.remove(requestId);
        CallbackDispatcher.dispatch(tag, code, message, results);
    }

    void notifyError(int code, String message) {
        invokeCallback(code, message);
    }

    Executor getCallbackExecutor() {
        return Runnable::run;
    }
}
