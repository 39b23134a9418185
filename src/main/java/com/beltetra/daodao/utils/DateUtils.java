/*
 * Calendar-based date check in the device's default time zone.
 */
package com.beltetra.daodao.utils;

import java.text.ParseException;
import java.util.Calendar;

public class DateUtils {

    /**
     * True when the time (ms) falls on today's date in the device's time zone.
     */
    public static boolean isToday(long time) throws ParseException {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        // Both year and day of year must match; day of year alone would take the same date a year
        // earlier as today.
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
