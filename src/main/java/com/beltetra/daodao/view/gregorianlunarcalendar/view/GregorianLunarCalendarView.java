/*
 * A single LunarCalendar field, date, holds the picked day, and the wheels only display it. When
 * the user turns a wheel, onValueChange builds a new date from the wheels. setDate then clamps it
 * to the range, redraws all three wheels through showDate and tells the listener. In lunar mode
 * the month wheel's values are indexes into monthsOf of the year, shown as names, so its range
 * changes with the year; in Gregorian mode all three wheels hold plain numbers.
 */
package com.beltetra.daodao.view.gregorianlunarcalendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.beltetra.daodao.view.gregorianlunarcalendar.data.LunarCalendar;
import com.beltetra.daodao.view.gregorianlunarcalendar.util.LunarUtils;

import java.util.Calendar;
import java.util.List;

/**
 * A date picker of three wheels (year, month, day) that shows its date either in the Gregorian
 * or in the lunar calendar; switching the mode keeps the date. It starts in lunar mode, as the
 * CalendarDialog that drives it does. Dates run from lunar 1900-01-01 (1900-01-31) to 2100-12-31.
 */
public class GregorianLunarCalendarView extends LinearLayout {
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private LunarCalendar date;
    private boolean lunar = true;
    private OnDateChangedListener listener;

    public GregorianLunarCalendarView(Context context) {
        this(context, null);
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = addPicker(context);
        monthPicker = addPicker(context);
        dayPicker = addPicker(context);
        // Only the year wheel is stopped at its ends, so 2100 does not roll over to 1900.
        yearPicker.setWrapSelectorWheel(false);
        // This runs before any listener can be set, so the first date is not reported.
        initToday();
    }

    public void initToday() {
        init(Calendar.getInstance());
    }

    public void init(Calendar calendar) {
        setDate(new LunarCalendar(calendar));
    }

    public void toLunarMode() {
        lunar = true;
        showDate();
    }

    public void toGregorianMode() {
        lunar = false;
        showDate();
    }

    public CalendarData getCalendarData() {
        return new CalendarData(date);
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        // Blocking focus to the picker's text field means tapping a value does not open the
        // keyboard.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this::onValueChange);
        // A width of 0 with weight 1 splits the row into three equal columns.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * A wheel moved: the date is made of the three wheels. A day past the end of the new month
     * becomes its last day; a leap month missing from the new lunar year becomes its plain month.
     */
    private void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        int year = yearPicker.getValue();
        if (!lunar) {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, monthPicker.getValue() - 1, 1);
            // Example: 31 on the day wheel with February 2021 picked becomes 28.
            int day = Math.min(dayPicker.getValue(), picked.getActualMaximum(Calendar.DAY_OF_MONTH));
            picked.set(Calendar.DAY_OF_MONTH, day);
            setDate(new LunarCalendar(picked));
            return;
        }
        // The month comes from date rather than from the wheel: after a year change the wheel's
        // index belongs to the old year's list, and a leap month shifts that list by one.
        int month = date.get(LunarCalendar.LUNAR_MONTH);
        List<Integer> months = LunarCalendar.monthsOf(year);
        if (picker == monthPicker) {
            month = months.get(newValue);
        } else if (!months.contains(month)) {
            // A leap month the new year lacks, such as -4, becomes 4.
            month = Math.abs(month);
        }
        // A day 30 in a month of 29 days becomes 29.
        int day = Math.min(dayPicker.getValue(), LunarCalendar.daysOf(year, month));
        setDate(LunarCalendar.fromLunar(year, month, day));
    }

    private void setDate(LunarCalendar calendar) {
        date = calendar;
        // These are compared as instants: lunar 1900-01-01 (1900-01-31) and 2100-12-31, both at
        // local midnight.
        Calendar first = LunarCalendar.fromLunar(MIN_YEAR, 1, 1);
        Calendar last = Calendar.getInstance();
        last.clear();
        last.set(MAX_YEAR, Calendar.DECEMBER, 31);
        if (date.before(first)) {
            date = new LunarCalendar(first);
        } else if (date.after(last)) {
            date = new LunarCalendar(last);
        }
        showDate();
        // The listener hears every change, including clamped ones, after the wheels already show
        // it.
        if (listener != null) {
            listener.onDateChanged(getCalendarData());
        }
    }

    private void showDate() {
        if (lunar) {
            int year = date.get(LunarCalendar.LUNAR_YEAR);
            List<Integer> months = LunarCalendar.monthsOf(year);
            String[] monthNames = new String[months.size()];
            for (int i = 0; i < monthNames.length; i++) {
                monthNames[i] = LunarUtils.getMonthName(months.get(i)) + "月";
            }
            int month = date.get(LunarCalendar.LUNAR_MONTH);
            String[] dayNames = new String[LunarCalendar.daysOf(year, month)];
            for (int i = 0; i < dayNames.length; i++) {
                dayNames[i] = LunarUtils.getDayName(i + 1);
            }
            show(yearPicker, MIN_YEAR, MAX_YEAR, year, null);
            // The wheel's value is the month's position in the year: 闰四月 in 2020 is index 4, after
            // 1, 2, 3 and 4.
            show(monthPicker, 0, monthNames.length - 1, months.indexOf(month), monthNames);
            show(dayPicker, 1, dayNames.length, date.get(LunarCalendar.LUNAR_DAY), dayNames);
        } else {
            show(yearPicker, MIN_YEAR, MAX_YEAR, date.get(Calendar.YEAR), null);
            show(monthPicker, 1, 12, date.get(Calendar.MONTH) + 1, null);
            show(dayPicker, 1, date.getActualMaximum(Calendar.DAY_OF_MONTH),
                    date.get(Calendar.DAY_OF_MONTH), null);
        }
    }

    /**
     * NumberPicker wants its displayed values dropped before its range changes, and at least as
     * many of them as the range holds.
     */
    private void show(NumberPicker picker, int min, int max, int value, String[] names) {
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(names);
        // setValue does not fire the change listener, so refreshing the wheels does not loop back
        // into onValueChange.
        picker.setValue(value);
    }

    /**
     * The picked date. getCalendar gives a copy, which also answers the lunar fields 801 to 803.
     */
    public static class CalendarData {
        private final LunarCalendar calendar;

        CalendarData(LunarCalendar calendar) {
            this.calendar = calendar;
        }

        public Calendar getCalendar() {
            // This class replaces date and never changes it in place, so an earlier CalendarData
            // keeps its day; the clone also stops callers from changing it.
            return (Calendar) calendar.clone();
        }
    }

    public interface OnDateChangedListener {
        void onDateChanged(CalendarData calendarData);
    }
}
