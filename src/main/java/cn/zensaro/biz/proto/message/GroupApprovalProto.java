/*
 * Carries the event ids of join requests and the decision on them, set through the Builder.
 * Builder extends the class, so build() hands back the builder itself, and later setter calls
 * still change it.
 */
package cn.zensaro.biz.proto.message;

import cn.zensaro.support.google.protobuf.ByteString;
import java.util.ArrayList;
import java.util.List;

/** Approves or rejects join requests of a group, by their event ids. */
public class GroupApprovalProto {
    List<Long> eventIds = new ArrayList<>();
    int status;
    boolean approved;
    ByteString remark;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder extends GroupApprovalProto {

        public Builder setStatus(int value) {
            status = value;
            return this;
        }

        public Builder setApproved(boolean value) {
            approved = value;
            return this;
        }

        public Builder setRemark(ByteString value) {
            remark = value;
            return this;
        }

        /**
         * Appends to the ids already held rather than replacing them, so two calls keep both lists
         * and any duplicates.
         */
        public Builder addAllEventIds(Iterable<Long> values) {
            for (Long id : values) {
                eventIds.add(id);
            }
            return this;
        }

        public GroupApprovalProto build() {
            return this;
        }
    }
}
