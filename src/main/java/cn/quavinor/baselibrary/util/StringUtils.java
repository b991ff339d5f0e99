/*
 * A null-safe check that a string has at least one character.
 */
package cn.quavinor.baselibrary.util;

/**
 * 字符串判断
 */
public class StringUtils {
    private StringUtils() { }

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
