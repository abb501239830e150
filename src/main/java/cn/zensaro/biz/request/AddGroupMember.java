/*
 * Sends a group-member request and handles the reply. The constructor stores the request fields,
 * and `buildPacket` copies them into a `GroupMemberProto` inside a type-56 `Command`. When the
 * reply has code 0 and `flag` is 0, `handleResult` adds the returned member to `AnnouncementCache`
 * under `groupId` on `TaskExecutor`. It then passes the response code and message to a
 * `ResultHandler` on the callback executor. `sendDefault` and `sendWithText` report fixed codes
 * through `invokeCallback`.
 */
package cn.zensaro.biz.request;

import cn.zensaro.biz.manager.AnnouncementCache;
import cn.zensaro.biz.model.GroupMemberEntry;
import cn.zensaro.biz.proto.message.GroupMemberProto;
import cn.zensaro.core.task.TaskExecutor;
import cn.zensaro.support.google.gson.annotations.Expose;
import cn.zensaro.support.google.protobuf.ByteString;
import cn.jpush.im.android.api.model.GroupMemberInfo;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public final class AddGroupMember extends GroupRequest {
    /**
     * Built once in the static block and used as the `sendDefault` message.
     */
    private static final String tag;
    static {
        // decode string constant
        char[] array = "".toCharArray();
        int size = array.length;
        for (int i = 0; i < size; i++) {
            // Each char is XORed with a key that cycles on index mod 5 through 49, 37, 47, 43, 26;
            // for example, index 6 gives 6 % 5 = 1, so key 37.
            array[i] ^= i % 5 == 0 ? 49 : i % 5 == 1 ? 37 : i % 5 == 2 ? 47 : i % 5 == 3 ? 43 : 26;
        }
        tag = new String(array).intern();
    }
    @Expose
    long requestId;
    @Expose
    long groupId;
    @Expose
    long targetGroupId;
    @Expose
    long timestamp;
    @Expose
    int flag;
    @Expose
    String reason;


    public AddGroupMember(long requestId, long groupId, long targetGroupId, long timestamp, int flag, String reason,
                          long groupId2, long userId)
    {
        // `groupId2` and `userId` go to `GroupRequest` with type 56, while `groupId` and
        // `targetGroupId` travel only in the proto payload.
        super(56, userId, groupId2);
        this.requestId = requestId;
        this.groupId = groupId;
        this.targetGroupId = targetGroupId;
        this.timestamp = timestamp;
        this.flag = flag;
        this.reason = reason;
    }

    /*--------------- GroupRequest ---------------*/

    @Override protected final Command buildPacket(long seq, String extra) {
        final GroupMemberProto.Builder b = GroupMemberProto.newBuilder()
                                            .setGroupId(groupId)
                                            .setTargetId(targetGroupId)
                                            .setTimestamp(timestamp)
                                            .setFlag(flag)
                                            .setRequestId(requestId);
        // The reason is optional; when it is null the proto field stays unset.
        if (reason != null) {
            b.setReason(ByteString.copyFromUtf8(reason));
        }
        // The type 56 here matches the value passed to the superclass in the constructor.
        return new Command(56, 1, seq, extra, b.build());
    }

    @Override public final void sendDefault() {
        invokeCallback(871201, tag);
    }

    @Override public final void handleResult(final Command command) {
        TaskExecutor.execute(new Callable<Object>() {
            @Override
            public Object call() {
                // A non-zero code, or a non-zero `flag`, skips the cache update, but the
                // `ResultHandler` still runs afterwards.
                if (command.response.getCode() == 0) {
                    AddGroupMember parent = AddGroupMember.this;
                    if (parent.flag == 0) {
                        long gid = parent.groupId;
                        Map<Long, GroupMemberInfo> map = new LinkedHashMap<Long, GroupMemberInfo>();
                        // The reply body is cast to `GroupMemberProto`, and its member is wrapped
                        // with `targetGroupId`; the map holds just this one entry, keyed by uid.
                        GroupMemberInfo info = new GroupMemberEntry(parent.targetGroupId,
                                ((GroupMemberProto) command.getBody()).getMember());
                        map.put(info.getUid(), info);
                        AnnouncementCache ac = AnnouncementCache.getInstance();
                        ac.addGroupMembers(gid, map);
                    }
                }
                return null;
            }
        }).continueWith(new ResultHandler(this, command.response.getCode(),
                command.response.getMessage().toStringUtf8()), getCallbackExecutor());
    }

    @Override public final void sendWithText(String text) {
        invokeCallback(871300, text);
    }

}
