package com.beltetra.daodao.view.gregorianlunarcalendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    /** {lunar year, signed month, day} */
    private static int[] lunarDate(int year, int month, int day) {
        LunarCalendar lc = lunar(year, month, day);
        return new int[]{lc.get(801), lc.get(802), lc.get(803)};
    }

    private static String ymd(Calendar c) {
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void ordinaryDatesAcrossTheRange() {
        assertArrayEquals(new int[]{1900, 1, 1}, lunarDate(1900, 1, 31));
        assertArrayEquals(new int[]{2020, 5, 1}, lunarDate(2020, 6, 21));
        assertArrayEquals(new int[]{2100, 12, 1}, lunarDate(2100, 12, 31));
        assertEquals(Calendar.SUNDAY, lunar(2020, 6, 21).get(Calendar.DAY_OF_WEEK));
        assertEquals("2020-6-21", ymd(LunarCalendar.fromLunar(2020, 5, 1)));
        // 1900-2100: each day's lunar date leads back to it, in a month of 29 or 30 days
        for (Calendar day = new GregorianCalendar(1900, Calendar.JANUARY, 31);
             day.get(Calendar.YEAR) <= 2100; day.add(Calendar.DAY_OF_MONTH, 211)) {
            LunarCalendar lc = new LunarCalendar(day);
            assertEquals(ymd(day), ymd(LunarCalendar.fromLunar(lc.get(801), lc.get(802), lc.get(803))));
            int days = LunarCalendar.daysOf(lc.get(801), lc.get(802));
            assertTrue(days == 29 || days == 30);
        }
        assertEquals("五", LunarUtils.getMonthName(5));
        assertEquals("腊", LunarUtils.getMonthName(12));
        assertEquals(Arrays.asList("初一", "初十", "十一", "二十", "廿一", "三十"), Arrays.asList(LunarUtils.getDayName(1),
                LunarUtils.getDayName(10), LunarUtils.getDayName(11), LunarUtils.getDayName(20),
                LunarUtils.getDayName(21), LunarUtils.getDayName(30)));
        assertEquals("星期日", LunarUtils.getWeekName(Calendar.SUNDAY));
        assertEquals("十", LunarUtils.getWeekNumberText(10));
        assertEquals("二十三", LunarUtils.getWeekNumberText(23));
    }

    @Test
    public void leapMonthIsNegativeAndFollowsItsMonth() {
        assertArrayEquals(new int[]{2020, 4, 1}, lunarDate(2020, 4, 23));
        assertArrayEquals(new int[]{2020, -4, 1}, lunarDate(2020, 5, 23));
        assertArrayEquals(new int[]{2033, -11, 1}, lunarDate(2033, 12, 22));
        assertEquals(Arrays.asList(1, 2, 3, 4, -4, 5, 6, 7, 8, 9, 10, 11, 12), LunarCalendar.monthsOf(2020));
        assertEquals(-4, LunarUtils.getLeapMonth(2020));
        assertEquals(-8, LunarUtils.getLeapMonth(1900));
        assertEquals(0, LunarUtils.getLeapMonth(2019));
        assertEquals("2020-5-23", ymd(LunarCalendar.fromLunar(2020, -4, 1)));
        // the callers' test: the leap month takes the leap name, the month it repeats does not
        int leap = lunar(2020, 5, 23).get(802);
        assertEquals("闰四", LunarUtils.getLeapMonth(2020) == leap
                ? LunarUtils.getLeapMonthNames(leap)[Math.abs(leap)] : LunarUtils.getMonthName(leap));
        int plain = lunar(2020, 4, 23).get(802);
        assertEquals("四", LunarUtils.getLeapMonth(2020) == plain
                ? LunarUtils.getLeapMonthNames(plain)[Math.abs(plain)] : LunarUtils.getMonthName(plain));
    }

    @Test
    public void newYearTurnsTheYearItsSexagenaryAndZodiac() {
        assertArrayEquals(new int[]{2019, 12, 30}, lunarDate(2020, 1, 24));
        assertArrayEquals(new int[]{2020, 1, 1}, lunarDate(2020, 1, 25));
        assertEquals("己亥年 丁丑月 丙寅日", LunarUtils.getGanZhiDate(lunar(2020, 1, 24)));
        assertEquals("庚子年 戊寅月 丁卯日", LunarUtils.getGanZhiDate(lunar(2020, 1, 25)));
        assertEquals("猪", LunarUtils.getZodiac(lunar(2020, 1, 24).get(801)));
        assertEquals("鼠", LunarUtils.getZodiac(lunar(2020, 1, 25).get(801)));
        assertEquals("己丑年 癸酉月 甲子日", LunarUtils.getGanZhiDate(lunar(1949, 10, 1)));
    }
}
