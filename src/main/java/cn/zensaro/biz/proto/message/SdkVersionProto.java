/*
 * Carries an app key as a ByteString, set through the Builder, whose build() returns itself;
 * PacketFrame binds command 23's body to this class.
 */
package cn.zensaro.biz.proto.message;

import cn.zensaro.support.google.protobuf.ByteString;

/** Reports the SDK version an app key runs. */
public class SdkVersionProto {
    ByteString appKey;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder extends SdkVersionProto {

        public Builder setAppKey(ByteString value) {
            appKey = value;
            return this;
        }

        public SdkVersionProto build() {
            return this;
        }
    }
}
