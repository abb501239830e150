/*
 * Holds the member, group and requester of a request that adds someone to a group, each set
 * through the Builder.
 */
package cn.zensaro.biz.proto.message;

/** Adds a member to a group on behalf of a user. */
public class ContactBody {
    MemberEntry member;
    GroupEntry group;
    FromEntry from;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder extends ContactBody {

        public Builder setMember(MemberEntry value) {
            member = value;
            return this;
        }

        public Builder setGroup(GroupEntry value) {
            group = value;
            return this;
        }

        public Builder setFrom(FromEntry value) {
            from = value;
            return this;
        }

        /**
         * Builder extends ContactBody, so this returns the same object, not a copy.
         */
        public ContactBody build() {
            return this;
        }
    }
}
