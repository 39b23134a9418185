/*
 * Both directions of the conversion walk the same month table. get turns the day into days since
 * 1900-01-31 and subtracts month lengths until the remainder fits inside a month. fromLunar adds
 * the lengths of every month before the wanted one to that start day. monthsOf gives the order of
 * the months in a year and daysOf gives their lengths, both read from LUNAR_INFO. getEpochDay and
 * fromLunar go through UTC calendars so that time zone offsets never move a date across midnight.
 */
package com.beltetra.daodao.view.gregorianlunarcalendar.data;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * A Gregorian calendar that also answers the Chinese lunar date of its day, through three field
 * numbers beyond Calendar's own: LUNAR_YEAR (801) is the lunar year, numbered as the Gregorian year
 * it starts in; LUNAR_MONTH (802) is 1 to 12, negative for a leap month (-4 is 闰四月); LUNAR_DAY
 * (803) is 1 to 30. The conversion counts days through the published table of lunar months (which
 * months have 30 days, the leap month and its length), so it follows the official calendar where an
 * approximate computation of new moons and solar terms misses one near midnight (2027-02-06, new
 * moon at 23:56, is 正月初一). The table covers the picker's years: lunar 1900 (from 1900-01-31) to
 * 2100 (to 2101-01-28). Only the day counts: the lunar date of a Gregorian day does not depend on
 * the time of day or on the time zone.
 */
public class LunarCalendar extends GregorianCalendar {
    public static final int LUNAR_YEAR = 801;
    public static final int LUNAR_MONTH = 802;
    public static final int LUNAR_DAY = 803;

    /**
     * One entry per lunar year from 1900: bits 15 to 4 are months 1 to 12 (bit 15 正月), set for
     * 30 days; bits 3 to 0 are the leap month (0 for none); bit 16 is set when it has 30 days.
     * Some copies of this table differ for 1933 (闰五月 has 30 days) and 2097 (六月 has 29).
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900-1909
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, // 1910-1919
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920-1929
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930-1939
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940-1949
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950-1959
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960-1969
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970-1979
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, // 1980-1989
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, // 1990-1999
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000-2009
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, // 2010-2019
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, // 2020-2029
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030-2039
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040-2049
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, // 2050-2059
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, // 2060-2069
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, // 2070-2079
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, // 2080-2089
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, // 2090-2099
            0x0d520 // 2100
    };
    private static final int FIRST_YEAR = 1900;
    /**
     * 1900-01-31, 正月初一 of lunar 1900, in days since 1970-01-01.
     */
    private static final long FIRST_EPOCH_DAY = -25537;
    /**
     * 86,400,000 milliseconds; every date handled here is a UTC midnight, so its time in
     * milliseconds is a whole multiple of this.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /**
     * Copies the zone, the week rules and the instant, so the copy shows the same local date and
     * time as the argument.
     */
    public LunarCalendar(Calendar calendar) {
        super(calendar.getTimeZone());
        setFirstDayOfWeek(calendar.getFirstDayOfWeek());
        setMinimalDaysInFirstWeek(calendar.getMinimalDaysInFirstWeek());
        setTimeInMillis(calendar.getTimeInMillis());
    }

    /**
     * Used by fromLunar, which clears it before setting a date; it starts at the current time in
     * the default zone.
     */
    private LunarCalendar() {
        super();
    }

    /**
     * Midnight (default time zone) of the day of a lunar date. The month is signed as LUNAR_MONTH;
     * the day must exist in that month (see daysOf).
     */
    public static LunarCalendar fromLunar(int lunarYear, int lunarMonth, int lunarDay) {
        // Starts from day one of lunar 1900 plus the day within the month: fromLunar(1900, 1, 1)
        // stays at -25537 and, with no months to add, comes out as 1900-01-31.
        long epochDay = FIRST_EPOCH_DAY + lunarDay - 1;
        for (int year = FIRST_YEAR; year < lunarYear; year++) {
            for (int month : monthsOf(year)) {
                epochDay += daysOf(year, month);
            }
        }
        List<Integer> months = monthsOf(lunarYear);
        // monthsOf puts a leap month after its plain month, so for -4 the sublist covers months 1
        // to 4. A month the year lacks makes indexOf return -1 and subList throws, so callers pass
        // only months taken from monthsOf.
        for (int month : months.subList(0, months.indexOf(lunarMonth))) {
            epochDay += daysOf(lunarYear, month);
        }
        Calendar day = new GregorianCalendar(UTC);
        // The date is read back in UTC, where the epoch day's midnight falls exactly, and those
        // fields are then set on a cleared calendar in the default zone to get local midnight.
        day.setTimeInMillis(epochDay * DAY_MILLIS);
        LunarCalendar result = new LunarCalendar();
        result.clear();
        result.set(day.get(YEAR), day.get(MONTH), day.get(DAY_OF_MONTH));
        return result;
    }

    /**
     * The months of a lunar year in their order, signed as LUNAR_MONTH: 12 of them, or 13 with the
     * leap month right after the month it repeats (2020: 1, 2, 3, 4, -4, 5, ... 12).
     */
    public static List<Integer> monthsOf(int lunarYear) {
        List<Integer> months = new ArrayList<>();
        // The low four bits hold the leap month; 0 matches none of the months 1 to 12, which
        // leaves the plain 12.
        int leap = LUNAR_INFO[lunarYear - FIRST_YEAR] & 0xf;
        for (int month = 1; month <= 12; month++) {
            months.add(month);
            if (month == leap) {
                months.add(-month);
            }
        }
        return months;
    }

    /**
     * Days in a lunar month: 29 or 30.
     */
    public static int daysOf(int lunarYear, int lunarMonth) {
        // Month m tests bit 16 minus m: month 1 tests 0x8000 and month 12 tests 0x10, while any
        // leap month tests bit 16.
        int bit = lunarMonth < 0 ? 0x10000 : 0x10000 >> lunarMonth;
        // Index 0 is 1900 and index 200 is 2100, the table's last entry.
        return (LUNAR_INFO[lunarYear - FIRST_YEAR] & bit) != 0 ? 30 : 29;
    }

    @Override
    public int get(int field) {
        if (field < LUNAR_YEAR || field > LUNAR_DAY) {
            // The three lunar fields are answered here; every other field, including all of
            // Calendar's own, goes to GregorianCalendar.
            return super.get(field);
        }
        // count the days since 1900-01-31 off month by month
        long days = getEpochDay() - FIRST_EPOCH_DAY;
        // Each call walks from 1900 anew, so reading all three fields walks the table three times;
        // the day must lie within the table's range. Example: with 40 days left and a 30-day
        // month, the next month is reached with 10 left, and LUNAR_DAY is 11.
        for (int year = FIRST_YEAR; ; year++) {
            for (int month : monthsOf(year)) {
                int length = daysOf(year, month);
                if (days < length) {
                    return field == LUNAR_YEAR ? year : field == LUNAR_MONTH ? month : (int) days + 1;
                }
                days -= length;
            }
        }
    }

    /**
     * Days since 1970-01-01 of this calendar's day, counted on its own date fields.
     */
    public long getEpochDay() {
        Calendar day = new GregorianCalendar(UTC);
        day.clear();
        day.set(get(YEAR), get(MONTH), get(DAY_OF_MONTH));
        // A UTC midnight is a whole number of days, so the division is exact even before 1970:
        // 1969-12-31 gives -86,400,000 / 86,400,000 = -1.
        return day.getTimeInMillis() / DAY_MILLIS;
    }
}
