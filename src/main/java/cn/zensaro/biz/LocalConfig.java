/*
 * Static, process-wide holder of the logged-in user's uid, nickname, avatar URL and SDK version,
 * and of the chat log config and level; Session reads the uid from here. Nothing is locked, and
 * each value stays until it is set again.
 */
package cn.zensaro.biz;

/** What the IM layer keeps about the logged-in user and its chat log settings. */
public final class LocalConfig {
    private static long uid;
    private static String nickname;
    private static String avatarUrl;
    private static String sdkVersion;
    private static int chatlogConfig = -100;
    private static int chatlogLevel;

    /**
     * Reads 0 until setUid is first called.
     */
    public static long getUid() {
        return uid;
    }

    public static void setUid(long value) {
        uid = value;
    }

    public static void setNickname(String value) {
        nickname = value;
    }

    public static void setAvatarUrl(String value) {
        avatarUrl = value;
    }

    public static void setSdkVersion(String value) {
        sdkVersion = value;
    }

    /** -100 while not set. */
    public static int getChatlogConfig() {
        return chatlogConfig;
    }

    public static void setChatlogConfig(int value) {
        chatlogConfig = value;
    }

    public static int getChatlogLevel() {
        return chatlogLevel;
    }
}
