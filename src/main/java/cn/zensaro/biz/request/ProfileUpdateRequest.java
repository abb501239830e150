/*
 * Describes a profile update carrying nickname, avatar URL, gender and signature, and turns it
 * into a protocol command. buildRequest packs the fields into a ProfileBody. onResponse hands the
 * reply to a ProfileUpdateTask through TaskExecutor, and that task finishes the work together with
 * ProfileUpdateCallback. onError reports code 871300 with the given message, while execute reports
 * code 871201 through notifyError.
 */
package cn.zensaro.biz.request;

import cn.zensaro.biz.proto.message.ProfileBody;
import cn.zensaro.core.task.TaskExecutor;
import cn.zensaro.support.google.gson.annotations.Expose;
import cn.zensaro.support.google.protobuf.ByteString;
import ext.base.common.log.Logger;

public final class ProfileUpdateRequest extends GroupRequest {

    private static final String[] strings;

    static {
        String[] decoded = new String[3];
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
                        chars[index] = (char) (c ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 102 : 118 : 41 : 117 : 24));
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
                        if (state == 1) {
                            decoded[slot] = value;
                            strings = decoded;
                            break outer;
                        }
                        decoded[slot] = value;
                        source = "";
                        state = 0;
                        slot = 1;
                    } else {
                        decoded[slot] = value;
                        source = "";
                        state = 1;
                        slot = 2;
                    }
                    break;
                }
                pending = 1;
            }
        }
    }

    @Expose
    String nickname;

    @Expose
    String avatarUrl;

    @Expose
    int gender;

    @Expose
    String signature;

    public ProfileUpdateRequest(String nickname, String avatarUrl, String signature, long appId) {
        // Passes 1, the same type buildRequest gives Command, and 0L where ContactRequest passes a
        // timestamp.
        super(1, 0L, appId);
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        // Gender is fixed at 1 for every instance; the constructor takes no gender argument.
        this.gender = 1;
        this.signature = signature;
    }

    @Override
    final Command buildRequest(long timestamp, String tag) {
        // Gender is always set, but each text field is set only when non-null, encoded as UTF-8
        // bytes; a null nickname therefore leaves that field absent from the body.
        ProfileBody.Builder builder = ProfileBody.newBuilder().setGender(gender);
        if (nickname != null) {
            builder.setNickname(ByteString.copyFromUtf8(nickname));
        }
        if (avatarUrl != null) {
            builder.setAvatarUrl(ByteString.copyFromUtf8(avatarUrl));
        }
        if (signature != null) {
            builder.setSignature(ByteString.copyFromUtf8(signature));
        }
        return new Command(1, 1, timestamp, tag, builder.build());
    }

    @Override
    public final void execute() {
        notifyError(871201, strings[0]);
    }

    @Override
    public final void onResponse(Command command) {
        Logger.info(strings[2], strings[1]);
        // The response is not examined here; ProfileUpdateTask reads its result code and chooses
        // between success and error handling.
        TaskExecutor.submit(new ProfileUpdateTask(this, command));
    }

    @Override
    public final void onError(String message) {
        notifyError(871300, message);
    }

}
