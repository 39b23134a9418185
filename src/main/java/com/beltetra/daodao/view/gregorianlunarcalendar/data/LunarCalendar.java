package com.beltetra.daodao.view.gregorianlunarcalendar.data;

import android.icu.util.ChineseCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A Gregorian calendar that also answers the Chinese lunar date of its day, through three field
 * numbers beyond Calendar's own: LUNAR_YEAR (801) is the lunar year, numbered as the Gregorian year
 * it starts in; LUNAR_MONTH (802) is 1 to 12, negative for a leap month (-4 is 闰四月); LUNAR_DAY
 * (803) is 1 to 30. The conversion is the platform's ChineseCalendar (ICU, astronomical), good for
 * 1900 to 2100 and beyond. Only the day counts: the lunar date of a Gregorian day does not depend on
 * the time of day or on the time zone.
 */
public class LunarCalendar extends GregorianCalendar {
    public static final int LUNAR_YEAR = 801;
    public static final int LUNAR_MONTH = 802;
    public static final int LUNAR_DAY = 803;

    /**
     * ICU's EXTENDED_YEAR counts from 2637 BC: lunar year 2020 (庚子, from 2020-01-25) is 4657.
     */
    private static final int EXTENDED_YEAR_OFFSET = 2637;
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    public LunarCalendar(Calendar calendar) {
        super(calendar.getTimeZone());
        setFirstDayOfWeek(calendar.getFirstDayOfWeek());
        setMinimalDaysInFirstWeek(calendar.getMinimalDaysInFirstWeek());
        setTimeInMillis(calendar.getTimeInMillis());
    }

    private LunarCalendar() {
        super();
    }

    /**
     * Midnight (default time zone) of the day of a lunar date. The month is signed as LUNAR_MONTH;
     * the day must exist in that month (see daysOf).
     */
    public static LunarCalendar fromLunar(int lunarYear, int lunarMonth, int lunarDay) {
        Calendar day = new GregorianCalendar(UTC);
        day.setTimeInMillis(chineseOf(lunarYear, lunarMonth, lunarDay).getTimeInMillis());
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
        ChineseCalendar chinese = chineseOf(lunarYear, 1, 1);
        while (chinese.get(ChineseCalendar.EXTENDED_YEAR) == lunarYear + EXTENDED_YEAR_OFFSET) {
            months.add(signedMonth(chinese));
            chinese.add(ChineseCalendar.MONTH, 1);
        }
        return months;
    }

    /**
     * Days in a lunar month: 29 or 30.
     */
    public static int daysOf(int lunarYear, int lunarMonth) {
        return chineseOf(lunarYear, lunarMonth, 1).getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
    }

    @Override
    public int get(int field) {
        switch (field) {
            case LUNAR_YEAR:
                return toChinese().get(ChineseCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET;
            case LUNAR_MONTH:
                return signedMonth(toChinese());
            case LUNAR_DAY:
                return toChinese().get(ChineseCalendar.DAY_OF_MONTH);
            default:
                return super.get(field);
        }
    }

    /**
     * Days since 1970-01-01 of this calendar's day, counted on its own date fields.
     */
    public long getEpochDay() {
        Calendar day = new GregorianCalendar(UTC);
        day.clear();
        day.set(get(YEAR), get(MONTH), get(DAY_OF_MONTH));
        return day.getTimeInMillis() / (24L * 60 * 60 * 1000);
    }

    private ChineseCalendar toChinese() {
        ChineseCalendar chinese = newChinese();
        chinese.setTimeInMillis(getEpochDay() * 24L * 60 * 60 * 1000);
        return chinese;
    }

    private static ChineseCalendar chineseOf(int lunarYear, int lunarMonth, int lunarDay) {
        ChineseCalendar chinese = newChinese();
        chinese.clear();
        chinese.set(ChineseCalendar.EXTENDED_YEAR, lunarYear + EXTENDED_YEAR_OFFSET);
        chinese.set(ChineseCalendar.MONTH, Math.abs(lunarMonth) - 1);
        chinese.set(ChineseCalendar.IS_LEAP_MONTH, lunarMonth < 0 ? 1 : 0);
        chinese.set(ChineseCalendar.DAY_OF_MONTH, lunarDay);
        // reading a field makes ICU resolve the date, so that add and getActualMaximum start from it
        chinese.get(ChineseCalendar.DAY_OF_MONTH);
        return chinese;
    }

    private static int signedMonth(ChineseCalendar chinese) {
        int month = chinese.get(ChineseCalendar.MONTH) + 1;
        return chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? -month : month;
    }

    /**
     * A ChineseCalendar on UTC, so that a UTC midnight is read as that very day. ICU does its
     * astronomy on China's time whatever the zone.
     */
    private static ChineseCalendar newChinese() {
        return new ChineseCalendar(android.icu.util.TimeZone.GMT_ZONE, Locale.ROOT);
    }
}
