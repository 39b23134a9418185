/* Stand-in for NCalendar (com.necer, not served by Maven Central): draws one day cell of the
 * month grid. */
package com.necer.painter;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.joda.time.LocalDate;

public interface CalendarPainter {
    void onDrawDay(Canvas canvas, RectF rect, LocalDate date, boolean isCurrentMonth,
                   boolean isToday, boolean isChecked);
}
