/*
 * Passes a request's code and message to its callback when that callback is a BasicCallback; a
 * null or any other callback object gets no call.
 */
package cn.zensaro.biz.callback;

import cn.jpush.im.android.api.model.OnlineDeviceInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

/** Hands a request's outcome to the callback the request was sent with. */
public final class CallbackDispatcher {

    public static void dispatch(Object callback, int code, String message, Object... results) {
        if (callback instanceof BasicCallback) {
            ((BasicCallback) callback).gotResult(code, message);
        }
    }

    /**
     * The device list is passed as the varargs results of dispatch.
     */
    public static void dispatchWithDeviceList(Object callback, int code, String message, List<OnlineDeviceInfo> devices) {
        dispatch(callback, code, message, devices);
    }
}
