package cn.zensaro.biz;

/** The SDK version last reported to the server. */
public final class BizConfig {
    private static String sdkVersion;

    public static void saveSdkVersion(String version) {
        sdkVersion = version;
    }
}
