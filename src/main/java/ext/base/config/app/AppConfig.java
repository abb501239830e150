package ext.base.config.app;

/** The IM app key of this app, given to messages that name none. */
public final class AppConfig {
    private static final String appKey = "";

    public static String getAppKey() {
        return appKey;
    }
}
