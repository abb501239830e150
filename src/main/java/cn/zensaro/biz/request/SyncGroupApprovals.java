/*
 * Sends a type-84 request listing the ids of the given `GroupApprovalEvent`s, together with the
 * status, approved and remark fields. The constructor sets those three to 0, false and null, and
 * nothing shown changes them. `handleResult` runs an empty task on `TaskExecutor`, then passes the
 * response code and message to a `ResultHandler` on the callback executor.
 */
package cn.zensaro.biz.request;

import cn.zensaro.biz.proto.message.GroupApprovalProto;
import cn.zensaro.core.task.TaskExecutor;
import cn.zensaro.support.google.protobuf.ByteString;
import cn.jpush.im.android.api.event.GroupApprovalEvent;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

public final class SyncGroupApprovals extends GroupRequest {
    /**
     * Built by XORing each char with keys cycling 6, 68, 38, 98, 74 on index mod 5, and used as
     * the `sendDefault` message.
     */
    private static final String tag;

    static {
        // decode string constant
        char[] array = "".toCharArray();
        int size = array.length;
        for (int i = 0; i < size; i++) {
            array[i] ^=
                    i % 5 == 0 ? 6 : i % 5 == 1 ? 68 : i % 5 == 2 ? 38 : i % 5 == 3 ? 98 : 74;
        }
        tag = new String(array).intern();
    }

    String remark;
    int status;
    boolean approved;
    /**
     * The events collection is held by reference, so it is read when `buildPacket` runs, not at
     * construction time.
     */
    Collection<GroupApprovalEvent> approvalEvents;


    public SyncGroupApprovals(Collection<GroupApprovalEvent> events,
        long groupId, long userId)
    {
        super(84, groupId, userId);
        approvalEvents = events;
        remark = null;
        status = 0;
        approved = false;
    }

    /*--------------- GroupRequest ---------------*/

    @Override final Command buildPacket(long seq, String extra) {
        // A `HashSet` drops duplicate event ids, so each id is sent once and in no fixed order; an
        // empty collection sends an empty list.
        Set<Long> eventIds = new HashSet<Long>();
        for (GroupApprovalEvent event : approvalEvents) {
            eventIds.add(event.getEventId());
        }
        final GroupApprovalProto.Builder b = GroupApprovalProto.newBuilder()
                                                .addAllEventIds(eventIds)
                                                .setStatus(status)
                                                .setApproved(approved);
        // `remark` is null unless set elsewhere, in which case the field is left out.
        if (remark != null) {
            b.setRemark(ByteString.copyFromUtf8(remark));
        }
        return new Command(84, 1, seq, extra, b.build());
    }

    @Override public final void sendDefault() {
        invokeCallback(871201, tag);
    }

    @Override public final void handleResult(final Command command) {
        // The task does no work; it only lets the result be delivered through the same
        // `continueWith` path as the other requests.
        TaskExecutor.execute(new Callable<Object>() {
            @Override
            public Object call() {
                return null;
            }
        }).continueWith(new ResultHandler(this, command.response.getCode(),
                command.response.getMessage().toStringUtf8()), getCallbackExecutor());
    }

    @Override public final void sendWithText(String text) {
        invokeCallback(871300, text);
    }

}
