package com.beltetra.daodao.utils;

public class StringUtils {

    /**
     * True for null, "" and the text "null" that some answers carry.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0 || "null".equals(s);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
