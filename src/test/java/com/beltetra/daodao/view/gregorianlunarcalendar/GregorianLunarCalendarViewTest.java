/*
 * Robolectric test driving GregorianLunarCalendarView through its three NumberPicker children:
 * year, month and day, in that order. It switches between Gregorian and lunar display and checks
 * both the chosen Gregorian date and its lunar equivalent after each Screens.pick of a wheel index
 * and value. The listener records every change in the order it is made.
 */
package com.beltetra.daodao.view.gregorianlunarcalendar;

import static org.junit.Assert.assertEquals;

import android.widget.NumberPicker;

import com.beltetra.daodao.tools.Screens;
import com.beltetra.daodao.view.gregorianlunarcalendar.view.GregorianLunarCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GregorianLunarCalendarViewTest {
    private final GregorianLunarCalendarView view = new GregorianLunarCalendarView(RuntimeEnvironment.getApplication());
    private final List<Calendar> changes = new ArrayList<>();

    private String shown(int wheel) {
        NumberPicker picker = (NumberPicker) view.getChildAt(wheel);
        String[] names = picker.getDisplayedValues();
        // Wheels with names index them from the picker's minimum value; wheels without names show
        // the raw number.
        return names == null ? String.valueOf(picker.getValue()) : names[picker.getValue() - picker.getMinValue()];
    }

    private String picked() {
        Calendar c = view.getCalendarData().getCalendar();
        // Fields 801, 802 and 803 read the lunar year, signed month and day; a negative month,
        // such as -4 shown as 闰四月, is a leap month.
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH)
                + " " + c.get(801) + "/" + c.get(802) + "/" + c.get(803);
    }

    @Test
    public void picksGregorianThenLunarDates() {
        view.setOnDateChangedListener(data -> changes.add(data.getCalendar()));
        view.init(new GregorianCalendar(2020, Calendar.JANUARY, 31));
        view.toGregorianMode();
        Screens.pick(view, 1, 5);
        Screens.pick(view, 2, 23);
        assertEquals("2020-5-23 2020/-4/1", picked());
        assertEquals(3, changes.size());
        assertEquals(23, changes.get(2).get(Calendar.DAY_OF_MONTH));

        view.toLunarMode();
        assertEquals("2020 闰四月 初一", shown(0) + " " + shown(1) + " " + shown(2));
        Screens.pick(view, 2, 3);
        assertEquals("2020-5-25 2020/-4/3", picked());
        Screens.pick(view, 1, 5); // the sixth of thirteen months: 五月
        assertEquals("2020-6-23 2020/5/3", picked());
        Screens.pick(view, 0, 2023); // 2023 has no 闰五: the date stays in 五月
        // The lunar date 五月初三 falls on June 20 in 2023, so the Gregorian day moves as well as the
        // year.
        assertEquals("2023-6-20 2023/5/3", picked());

        // back in Gregorian mode the wheels show the same day; 31 in a 30-day month becomes 30
        view.toGregorianMode();
        assertEquals("2023 6 20", shown(0) + " " + shown(1) + " " + shown(2));
        Screens.pick(view, 1, 5);
        Screens.pick(view, 2, 31);
        // Picking 31 in May and then moving to June, which has 30 days, clamps the day to 30.
        Screens.pick(view, 1, 6);
        assertEquals("2023-6-30 2023/5/13", picked());
    }
}
