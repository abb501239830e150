/*
 * Carries the uid a contact request comes from; Builder extends FromEntry, so build() returns that
 * same builder object.
 */
package cn.zensaro.biz.proto.message;

/** Who a contact request comes from. */
public class FromEntry {
    long fromId;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder extends FromEntry {

        public Builder setFromId(long value) {
            fromId = value;
            return this;
        }

        public FromEntry build() {
            return this;
        }
    }
}
