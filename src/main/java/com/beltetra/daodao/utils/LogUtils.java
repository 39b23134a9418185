/*
 * Static-only helper holder whose private constructor throws, so even a reflective instantiation
 * fails; its private helpers test whether a run of backslashes ending at a position has even
 * length and build indentation from two-space units.
 */
package com.beltetra.daodao.utils;

public class LogUtils {

    private static final String TAG = "LOG_TAG";
    private static final String INDENT = "  ";

    private LogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated！");
    }

    /**
     * 从给定下标向前统计连续的反斜杠，个数为偶数时返回true
     */
    private static boolean isEscaped(char[] json, int quote) {
        // Counting starts at index quote itself and moves left. For example, backslashes at quote
        // and quote-1 with a letter at quote-2 give a count of 2, so the result is true. If the
        // scan reaches index 0 without meeting a non-backslash, the parity of the whole run
        // decides.
        int i;
        int backslashCount = 0;
        for (i = quote; i > -1; i--) {
            if (json[i] == '\\') {
                backslashCount += 1;
            } else {
                return backslashCount % 2 == 0;
            }
        }
        return backslashCount % 2 == 0;
    }

    /**
     * 生成若干个缩进（每个2个空格）
     */
    private static String indent(int count) {
        // Each unit is INDENT, so count 3 yields six spaces, and zero or a negative count yields
        // an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            stringBuilder.append(INDENT);
        }
        return stringBuilder.toString();
    }

    public static void logDebug(Object msg) {
    }

    public static void logDebug(Object tag, Object msg) {
    }

    public static void logInfo(String msg) {
    }

    public static String format(String jsonStr) {
        return "";
    }

    public static void logWarn(Object msg) {
    }

    public static void logWarn(Object tag, Object msg) {
    }

    public static void logError(Object msg) {
    }

    public static void logError(Object tag, Object msg) {
    }

    public static void logVerbose(Object msg) {
    }

    public static void logVerbose(Object tag, Object msg) {
    }

    public static void logWtf(Object msg) {
    }
}
