/*
 * Stateless helpers that turn the numbers LunarCalendar gives into Chinese text: month and day
 * names for the picker wheels, week names and week numbers, the sexagenary date and the zodiac
 * animal. Only getLeapMonth and getGanZhiDate call LunarCalendar; the others index fixed name
 * arrays and expect their input to be in range.
 */
package com.beltetra.daodao.view.gregorianlunarcalendar.util;

import com.beltetra.daodao.view.gregorianlunarcalendar.data.LunarCalendar;

import java.util.Calendar;

/**
 * Names and texts of the lunar calendar. Months are signed as LunarCalendar.LUNAR_MONTH: negative
 * for a leap month.
 */
public class LunarUtils {
    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] NUMBERS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final String[] WEEK_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final String[] STEMS = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] ZODIAC = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    /**
     * 1970-01-01 is 辛巳日, number 17 of the sixty (甲子 = 0).
     */
    private static final int EPOCH_DAY_CYCLE = 17;

    /**
     * The leap month of a lunar year in the signed form LUNAR_MONTH gives it (-4 for 2020's
     * 闰四月), or 0 when the year has none; so getLeapMonth(year) == month holds for that leap
     * month only.
     */
    public static int getLeapMonth(int lunarYear) {
        // monthsOf holds at most one negative entry, so the first one found is the year's leap
        // month.
        for (int month : LunarCalendar.monthsOf(lunarYear)) {
            if (month < 0) {
                return month;
            }
        }
        return 0;
    }

    /**
     * The twelve names for months of the kind given, indexed by the month number (1 to 12): with
     * 闰 before each for a leap (negative) month.
     */
    public static String[] getLeapMonthNames(int month) {
        // Thirteen slots with an empty index 0, so names[m] lines up with month m; only the sign
        // of the argument matters.
        String[] names = new String[MONTH_NAMES.length + 1];
        names[0] = "";
        for (int i = 1; i < names.length; i++) {
            names[i] = getMonthName(month < 0 ? -i : i);
        }
        return names;
    }

    /**
     * 正, 二 … 冬, 腊; 闰四 for -4. The caller adds 月.
     */
    public static String getMonthName(int month) {
        // The absolute value of month must be 1 to 12; 0 or 13 falls outside MONTH_NAMES.
        return (month < 0 ? "闰" : "") + MONTH_NAMES[Math.abs(month) - 1];
    }

    /**
     * 初一 … 初十, 十一 … 二十, 廿一 … 廿九, 三十.
     */
    public static String getDayName(int day) {
        if (day <= 10) {
            return "初" + NUMBERS[day - 1];
        } else if (day < 20) {
            // 15 gives NUMBERS[4], so 十五; 20 and 30 are whole tens and are written without a ones
            // digit.
            return "十" + NUMBERS[day - 11];
        } else if (day == 20) {
            return "二十";
        } else if (day < 30) {
            return "廿" + NUMBERS[day - 21];
        }
        return "三十";
    }

    /**
     * Calendar.DAY_OF_WEEK (SUNDAY = 1) to 星期日 … 星期六.
     */
    public static String getWeekName(int dayOfWeek) {
        // SUNDAY, which is 1, reads index 0.
        return WEEK_NAMES[dayOfWeek - 1];
    }

    /**
     * A week number in Chinese numerals: 1 一, 10 十, 23 二十三.
     */
    public static String getWeekNumberText(int week) {
        int tens = week / 10;
        int ones = week % 10;
        // A tens digit of 1 is left out, so 15 reads 十五 rather than 一十五; a week of 0 gives an
        // empty string.
        String text = tens == 0 ? "" : (tens == 1 ? "" : NUMBERS[tens - 1]) + "十";
        return ones == 0 ? text : text + NUMBERS[ones - 1];
    }

    /**
     * The sexagenary date of a day, e.g. 庚子年 戊寅月 丁卯日: the year by the lunar year (it turns
     * at the lunar new year), the month by the lunar month (正月 of a 甲 or 己 year is 丙寅; a leap
     * month takes the pillar of the month it repeats), the day by the unbroken cycle of sixty days.
     */
    public static String getGanZhiDate(Calendar calendar) {
        LunarCalendar lunar = new LunarCalendar(calendar);
        int year = lunar.get(LunarCalendar.LUNAR_YEAR);
        // floorMod keeps the index between 0 and 59 for any year. The offset of 4 puts 甲子 (0) on
        // years such as 1984, and 2020 gives 36, which is 庚子.
        int yearCycle = Math.floorMod(year - 4, 60);
        int month = Math.abs(lunar.get(LunarCalendar.LUNAR_MONTH));
        // Twice the year stem, plus one, plus the month gives the month stem: for 2020 (stem 6),
        // 正月 gives 14 mod 10 = 4, which is 戊. 正月's branch is (1 + 1) mod 12 = 2, which is 寅.
        int monthStem = ((yearCycle % 10) * 2 + 1 + month) % 10;
        int monthBranch = (month + 1) % 12;
        // floorMod rather than %, so days before 1970 still give 0 to 59; 1970-01-02 gives 18,
        // which is 壬午.
        int dayCycle = (int) Math.floorMod(lunar.getEpochDay() + EPOCH_DAY_CYCLE, 60L);
        return STEMS[yearCycle % 10] + BRANCHES[yearCycle % 12] + "年 "
                + STEMS[monthStem] + BRANCHES[monthBranch] + "月 "
                + STEMS[dayCycle % 10] + BRANCHES[dayCycle % 12] + "日";
    }

    /**
     * The animal of a lunar year (LUNAR_YEAR): 2020 鼠. Give it the lunar year, not the Gregorian
     * one: 2020-01-24 is still in lunar 2019, 猪.
     */
    public static String getZodiac(int lunarYear) {
        return ZODIAC[Math.floorMod(lunarYear - 4, 12)];
    }
}
