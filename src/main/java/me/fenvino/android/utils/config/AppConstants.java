package me.fenvino.android.utils.config;

/** Session and build values of the running app: who is signed in, with which token, which build. */
public class AppConstants {
    public static String userId;
    public static String token;
    public static String nickName;
    public static String headUrl;
    public static boolean isLogin;
    public static String packageName;
    public static String appPackageName;
    public static String applicationId;
    public static String appTrueClientId;
    public static String versionName;
    public static String versionCode;
    public static String versionDate;
    public static int projectType;
    public static boolean isStandardPackage = true;
    public static boolean downAppFlag;
    public static boolean loadLikeCache;
    public static String inviteContent;
}
