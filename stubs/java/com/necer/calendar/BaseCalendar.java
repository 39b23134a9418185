/* Stand-in for NCalendar (com.necer, not served by Maven Central): a month calendar. Its first
 * child is a 6x7 grid of the shown month (weeks start on Sunday) drawn by a CalendarPainter;
 * children given in a layout follow below it. Tapping a day checks it (turning to its month when
 * it belongs to the previous/next one), a horizontal swipe turns the month, toToday() and
 * jumpDate(y, m, d) check a date from code; each change is reported to the
 * OnCalendarChangedListener. */
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarPainter;
import com.necer.painter.InnerPainter;

import org.joda.time.LocalDate;

/**
 * A single grid redrawn for each month and turned by a fling; in NCalendar, BaseCalendar is a
 * ViewPager whose month pages slide along with the finger while it is dragged.
 */
public abstract class BaseCalendar extends LinearLayout {

    private static final int ROWS = 6;

    private final MonthGrid grid;
    private final CalendarPainter painter;
    private OnCalendarChangedListener listener;
    private boolean defaultCheckedFirstDate;
    /** First day of the shown month. */
    private LocalDate shownMonth;
    /** The checked date; may lie outside the shown month. */
    private LocalDate checkedDate;

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        checkedDate = LocalDate.now();
        shownMonth = checkedDate.withDayOfMonth(1);
        grid = new MonthGrid(context);
        painter = new InnerPainter(context, grid);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** When true, turning the month checks its first day (today in today's month). */
    public void setDefaultCheckedFirstDate(boolean checkedFirstDate) {
        defaultCheckedFirstDate = checkedFirstDate;
    }

    public CalendarPainter getCalendarPainter() {
        return painter;
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.listener = listener;
    }

    public void toToday() {
        check(LocalDate.now(), DateChangeBehavior.API);
    }

    /** month is 1-12. */
    public void jumpDate(int year, int month, int day) {
        check(new LocalDate(year, month, day), DateChangeBehavior.API);
    }

    private void check(LocalDate date, DateChangeBehavior behavior) {
        checkedDate = date;
        shownMonth = date.withDayOfMonth(1);
        changed(behavior);
    }

    private void turnMonth(int months) {
        shownMonth = shownMonth.plusMonths(months);
        if (defaultCheckedFirstDate) {
            LocalDate today = LocalDate.now();
            checkedDate = inShownMonth(today) ? today : shownMonth;
        }
        changed(DateChangeBehavior.PAGE);
    }

    private boolean inShownMonth(LocalDate date) {
        return date != null && date.getYear() == shownMonth.getYear()
                && date.getMonthOfYear() == shownMonth.getMonthOfYear();
    }

    private void changed(DateChangeBehavior behavior) {
        grid.invalidate();
        if (listener != null) {
            listener.onCalendarChange(this, shownMonth.getYear(), shownMonth.getMonthOfYear(),
                    inShownMonth(checkedDate) ? checkedDate : null, behavior);
        }
    }

    /** Sunday on or before the first of the shown month. */
    private LocalDate firstCell() {
        return shownMonth.minusDays(shownMonth.getDayOfWeek() % 7);
    }

    private class MonthGrid extends View {
        private final RectF cell = new RectF();
        private final GestureDetector detector;

        MonthGrid(Context context) {
            super(context);
            detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    int column = (int) (e.getX() * 7 / getWidth());
                    int row = (int) (e.getY() * ROWS / getHeight());
                    if (column < 0 || column > 6 || row < 0 || row >= ROWS) return false;
                    check(firstCell().plusDays(row * 7 + column), DateChangeBehavior.CLICK);
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                    if (Math.abs(vx) <= Math.abs(vy)) return false;
                    turnMonth(vx < 0 ? 1 : -1);
                    return true;
                }
            });
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = (int) (300 * getResources().getDisplayMetrics().density);
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    resolveSize(height, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth() / 7f;
            float h = getHeight() / (float) ROWS;
            LocalDate today = LocalDate.now();
            LocalDate date = firstCell();
            for (int i = 0; i < ROWS * 7; i++, date = date.plusDays(1)) {
                float left = (i % 7) * w;
                float top = (i / 7) * h;
                cell.set(left, top, left + w, top + h);
                painter.onDrawDay(canvas, cell, date, inShownMonth(date), date.equals(today),
                        date.equals(checkedDate));
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return detector.onTouchEvent(event) || super.onTouchEvent(event);
        }
    }
}
