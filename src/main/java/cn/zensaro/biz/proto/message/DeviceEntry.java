/*
 * Has no setters: its fields are filled when a ProfileBody answer is bound from JSON, and a key
 * the JSON lacks keeps Java's default, 0 or null.
 */
package cn.zensaro.biz.proto.message;

/** A device a user is logged in on. */
public final class DeviceEntry {
    long deviceId;
    int platform;
    int onlineStatus;
    int flag;
    long loginTime;
    String sdkVersion;

    public long getDeviceId() {
        return deviceId;
    }

    public int getPlatform() {
        return platform;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public int getFlag() {
        return flag;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }
}
