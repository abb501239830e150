/* Stand-in for the JMessage IM SDK (cn.jpush.im; not served): only the members the cn.zensaro code calls, held in memory. */
package cn.jpush.im.android.api.enums;

public enum PlatformType {
    unknown, android, ios, web, pc;

    public static PlatformType getTypeFromValue(int value) {
        return value > 0 && value < values().length ? values()[value] : unknown;
    }
}
