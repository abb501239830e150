/*
 * Carries the group id of a contact request; build() returns the Builder itself, which is already
 * a GroupEntry.
 */
package cn.zensaro.biz.proto.message;

/** The group of a contact request. */
public class GroupEntry {
    long groupId;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder extends GroupEntry {

        public Builder setGroupId(long value) {
            groupId = value;
            return this;
        }

        public GroupEntry build() {
            return this;
        }
    }
}
