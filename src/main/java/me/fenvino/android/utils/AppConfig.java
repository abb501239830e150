package me.fenvino.android.utils;

/**
 * The build-flavour switches. The flavour is a build setting, read from the system property
 * "qiyin.flavour": "zxqx" selects that build, anything else (the default) the plain qiyin build.
 */
public class AppConfig {

    private static final String ZXQX = "zxqx";

    private static String flavour() {
        return System.getProperty("qiyin.flavour", "qiyin");
    }

    public static boolean isZxqx() {
        return ZXQX.equals(flavour());
    }

    /** The enterprise certification rows of the Me tab belong to the zxqx build. */
    public static boolean showEnterPrise() {
        return isZxqx();
    }

    /** The login screen shows the qiyin logo in this app, so the other logo stays hidden. */
    public static boolean loginIconVisiable() {
        return false;
    }

    public static String getAgreementService() {
        return "http://www.agreements.example/m/agreement/service";
    }

    public static String getAgreementPrivacy() {
        return "http://www.agreements.example/m/agreement/privacy";
    }
}
