/*
 * Request body of a profile change, with gender, nickname, avatar URL and signature set through
 * the Builder, whose build() returns the same object. It is also the class PacketFrame binds
 * command 1's body to, where deviceList carries the login devices.
 */
package cn.zensaro.biz.proto.message;

import cn.zensaro.support.google.protobuf.ByteString;
import java.util.ArrayList;
import java.util.List;

/** A user profile change; the answer lists the devices the user is logged in on. */
public class ProfileBody {
    int gender;
    ByteString nickname;
    ByteString avatarUrl;
    ByteString signature;
    List<DeviceEntry> deviceList = new ArrayList<>();

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * When a bound answer has no deviceList key, this stays the empty list the field starts with.
     */
    public List<DeviceEntry> getDeviceList() {
        return deviceList;
    }

    public static final class Builder extends ProfileBody {

        public Builder setGender(int value) {
            gender = value;
            return this;
        }

        public Builder setNickname(ByteString value) {
            nickname = value;
            return this;
        }

        public Builder setAvatarUrl(ByteString value) {
            avatarUrl = value;
            return this;
        }

        public Builder setSignature(ByteString value) {
            signature = value;
            return this;
        }

        public ProfileBody build() {
            return this;
        }
    }
}
