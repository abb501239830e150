/*
 * Processes a profile-update response submitted by ProfileUpdateRequest.onResponse. call reads the
 * result code and message. On 0 it initialises UserStorage for the uid in the response and leaves
 * reporting to ProfileUpdateCallback. On any other code it logs, reports through
 * CallbackDispatcher and removes the request from RequestRegistry.pending itself.
 */
package cn.zensaro.biz.request;

import cn.zensaro.biz.callback.CallbackDispatcher;
import cn.zensaro.biz.protocol.RequestRegistry;
import cn.zensaro.biz.storage.UserStorage;
import ext.base.common.log.Logger;

import java.util.concurrent.Callable;

final class ProfileUpdateTask implements Callable {

    private static final String[] strings;

    static {
        String[] decoded = new String[2];
        String source = "";
        int state = -1;
        int slot = 0;
        outer: while (true) {
            char[] chars = source.toCharArray();
            int length;
            int count = length = chars.length;
            int index = 0;
            int pending;
            if (count == 1) {
                pending = 1;
            } else {
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    int next = index;
                    while (true) {
                        char c = chars[index];
                        int mod = next % 5;
                        chars[index] = (char) (c ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 32 : 34 : 23 : 8 : 73));
                        next++;
                        if (length != 0) {
                            break;
                        }
                        index = length;
                    }
                    index = next;
                    pending = 0;
                    continue;
                }
                if (length <= index) {
                    String value = new String(chars).intern();
                    if (state != 0) {
                        decoded[slot] = value;
                        state = 0;
                        slot = 1;
                        source = "";
                        break;
                    }
                    decoded[slot] = value;
                    strings = decoded;
                    break outer;
                }
                pending = 1;
            }
        }
    }

    final ProfileUpdateRequest request;

    final Command response;

    ProfileUpdateTask(ProfileUpdateRequest request, Command command) {
        this.request = request;
        this.response = command;
    }

    @Override
    public final Object call() {
        int code = response.result.getCode();
        // The message arrives as bytes and is decoded as UTF-8 before being passed on.
        String message = response.result.getMessage().toStringUtf8();
        if (code == 0) {
            // The uid is taken from the response, not from the request, and is handed to both
            // UserStorage and the callback.
            long userId = response.uid;
            UserStorage.init(userId, new ProfileUpdateCallback(this, userId, code, message));
        } else {
            // For example, code 5 logs the prefix followed by 5, and CallbackDispatcher.dispatch
            // receives request.tag, 5 and the server message.
            Logger.info(strings[0], new StringBuilder(strings[1]).append(code).toString());
            CallbackDispatcher.dispatch(request.tag, code, message);
            RequestRegistry.pending.remove(request.requestId);
        }
        return null;
    }

}
