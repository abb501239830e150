package cn.zensaro.biz;

/** The session of the logged-in IM user. */
public final class Session {

    public static long getUserId() {
        return LocalConfig.getUid();
    }
}
