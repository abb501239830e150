/*
 * Treats a string as empty when it is null or holds only characters that trim() strips.
 */
package cn.zensaro.biz.util;

public final class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
