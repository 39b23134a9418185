/*
 * Robolectric tests of the lunar calendar conversion and of LunarUtils' names. Fixed Gregorian
 * dates are checked against their lunar dates and ganzhi names, including a new moon close to
 * midnight and a leap month's last day. A loop checks that fromLunar reverses the conversion
 * across the 1900 to 2100 range.
 */
package com.beltetra.daodao.view.gregorianlunarcalendar;

import static org.junit.Assert.assertEquals;

import com.beltetra.daodao.view.gregorianlunarcalendar.data.LunarCalendar;
import com.beltetra.daodao.view.gregorianlunarcalendar.util.LunarUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class LunarCalendarTest {

    private static LunarCalendar lunar(int year, int month, int day) {
        return new LunarCalendar(new GregorianCalendar(year, month - 1, day, 15, 30));
    }

    /** lunar year/signed month/day */
    private static String lunarDate(int year, int month, int day) {
        LunarCalendar lc = lunar(year, month, day);
        return lc.get(801) + "/" + lc.get(802) + "/" + lc.get(803);
    }

    private static String ymd(Calendar c) {
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void convertsByTheOfficialCalendar() {
        // the new moon falls at 23:56 Beijing time: an approximate astronomy puts 正月初一 on the 7th
        assertEquals("2027/1/1", lunarDate(2027, 2, 6));
        assertEquals("丁未年 壬寅月 丙辰日", LunarUtils.getGanZhiDate(lunar(2027, 2, 6)));
        assertEquals("2026/1/1", lunarDate(2026, 2, 17));
        assertEquals("丙午年 庚寅月 壬戌日", LunarUtils.getGanZhiDate(lunar(2026, 2, 17)));
        assertEquals("2025/1/1", lunarDate(2025, 1, 29));
        assertEquals("2023/-2/1", lunarDate(2023, 3, 22));
        // monthsOf lists 2023's thirteen months in order, with the leap month as -2 right after 2.
        assertEquals(Arrays.asList(1, 2, -2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12), LunarCalendar.monthsOf(2023));
        // a leap month's last day: 闰五月 has 30 days (new moon at 00:03 on the 23rd)
        assertEquals("1933/-5/30", lunarDate(1933, 7, 22));
        // fromLunar takes the signed month too: month -5, day 30 leads back to 1933-07-22.
        assertEquals("1933-7-22", ymd(LunarCalendar.fromLunar(1933, -5, 30)));
        // the picker's range
        assertEquals("1900/1/1", lunarDate(1900, 1, 31));
        assertEquals("2100/12/1", lunarDate(2100, 12, 31));
        // 1900-2100: each day's lunar date leads back to it
        for (Calendar day = new GregorianCalendar(1900, Calendar.JANUARY, 31);
             day.get(Calendar.YEAR) <= 2100; day.add(Calendar.DAY_OF_MONTH, 211)) {
            // Stepping 211 days at a time samples about 350 dates from the start of the range to
            // the end of 2100. Each day's lunar year, signed month and day, fed back to fromLunar,
            // must give the same Gregorian date.
            LunarCalendar lc = new LunarCalendar(day);
            assertEquals(ymd(day), ymd(LunarCalendar.fromLunar(lc.get(801), lc.get(802), lc.get(803))));
        }
    }

    @Test
    public void namesOfMonthsDaysAndWeeks() {
        assertEquals("五", LunarUtils.getMonthName(5));
        assertEquals("腊", LunarUtils.getMonthName(12));
        // The six cases sit on either side of the tens, where the day names change form.
        assertEquals(Arrays.asList("初一", "初十", "十一", "二十", "廿一", "三十"), Arrays.asList(LunarUtils.getDayName(1),
                LunarUtils.getDayName(10), LunarUtils.getDayName(11), LunarUtils.getDayName(20),
                LunarUtils.getDayName(21), LunarUtils.getDayName(30)));
        assertEquals("星期日", LunarUtils.getWeekName(Calendar.SUNDAY));
        assertEquals("十", LunarUtils.getWeekNumberText(10));
        assertEquals("二十三", LunarUtils.getWeekNumberText(23));
    }
}
