/*
 * Pairs a member's uid with a membership type, both set through the Builder, whose build() returns
 * the builder itself; only the uid has a getter.
 */
package cn.zensaro.biz.proto.message;

/** A group member: the user and the kind of membership. */
public class MemberEntry {
    long uid;
    int memberType;

    public static Builder newBuilder() {
        return new Builder();
    }

    public long getUid() {
        return uid;
    }

    public static final class Builder extends MemberEntry {

        public Builder setUid(long value) {
            uid = value;
            return this;
        }

        public Builder setMemberType(int value) {
            memberType = value;
            return this;
        }

        public MemberEntry build() {
            return this;
        }
    }
}
