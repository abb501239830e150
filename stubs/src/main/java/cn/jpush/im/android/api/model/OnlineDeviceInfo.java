/* Stand-in for the JMessage IM SDK (cn.jpush.im; not served): only the members the cn.zensaro code calls, held in memory. */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.enums.PlatformType;

public class OnlineDeviceInfo {
    private final long deviceId;
    private final PlatformType platformType;
    private final int onlineStatus;
    private final int flag;
    private final long loginTime;
    private final String sdkVersion;

    public OnlineDeviceInfo(long deviceId, PlatformType platformType, int onlineStatus, int flag, long loginTime, String sdkVersion) {
        this.deviceId = deviceId;
        this.platformType = platformType;
        this.onlineStatus = onlineStatus;
        this.flag = flag;
        this.loginTime = loginTime;
        this.sdkVersion = sdkVersion;
    }
}
