/*
 * Small helpers that turn weather and clock texts into display strings. Every helper first runs
 * the shared emptiness test, so null, blank text and the literal text "null" all take the same
 * early return.
 */
package com.beltetra.daodao.utils;

public class StringUtils {

    /**
     * True for null, "" and the text "null" that some answers carry.
     */
    public static boolean isEmpty(String s) {
        // The "null" test is exact and untrimmed, so " null " is not empty, while text of only
        // whitespace is.
        return s == null || s.trim().length() == 0 || "null".equals(s);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * The number of a temperature text, e.g. "12", "12℃" or "-3°" as "12" and "-3"; empty for
     * none.
     */
    public static String formatTemperature(String tem) {
        if (isEmpty(tem)) {
            return "";
        }
        // Everything except digits and minus signs is dropped, so "12.5℃" gives "125" and "12~18℃"
        // gives "1218".
        return tem.replaceAll("[^0-9\\-]", "");
    }

    /**
     * The temperature as a number, 0 when the text holds none.
     */
    public static int formatTemp(String tem) {
        try {
            // A text with no digits left, e.g. "℃" becoming "", fails to parse and lands in the
            // catch as 0.
            return Integer.parseInt(formatTemperature(tem));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The first part of a wind level, e.g. "3-4级转<3级" as "3-4级".
     */
    public static String formatWindLevel(String level) {
        if (isEmpty(level)) {
            return "";
        }
        // Text without the separator comes back whole.
        return level.split("转")[0];
    }

    /**
     * A weekday as its short name, e.g. "星期一" as "周一".
     */
    public static String formatWeek(String week) {
        if (isEmpty(week)) {
            return "";
        }
        return week.replace("星期", "周");
    }

    /**
     * A date "yyyy-MM-dd" as "MM/dd"; other texts are returned as they are.
     */
    public static String formatDate(String date) {
        // Only the length is checked, so a longer "yyyy-MM-dd HH:mm:ss" also yields MM/dd, taken
        // from characters 5–6 and 8–9. A null input comes back as null.
        if (isEmpty(date) || date.length() < 10) {
            return date;
        }
        return date.substring(5, 7) + "/" + date.substring(8, 10);
    }

    /**
     * The clock time "HH:mm" of "yyyy-MM-dd HH:mm:ss"; other texts are returned as they are.
     */
    public static String formatTime(String time) {
        if (isEmpty(time) || time.length() < 16) {
            return time;
        }
        return time.substring(11, 16);
    }
}
