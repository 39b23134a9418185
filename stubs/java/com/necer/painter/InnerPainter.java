/* Stand-in for NCalendar (com.necer, not served by Maven Central): the calendar's own painter.
 * Draws the day number (checked day on a filled circle, today in red, other months' days grey)
 * and under it the text given for that date in setReplaceLunarStrMap (keys "yyyy-MM-dd").
 * Lunar dates themselves are not computed. */
package com.necer.painter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.joda.time.LocalDate;

import java.util.HashMap;
import java.util.Map;

public class InnerPainter implements CalendarPainter {

    private static final int ACCENT = Color.parseColor("#F24949");
    private static final int TEXT = Color.parseColor("#222222");
    private static final int OTHER_MONTH = Color.parseColor("#BBBBBB");

    private final View host;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final Map<String, String> replaceLunarStrMap = new HashMap<>();

    public InnerPainter(Context context, View host) {
        this.host = host;
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Text shown under the day number, keyed by "yyyy-MM-dd". */
    public void setReplaceLunarStrMap(Map<String, String> map) {
        replaceLunarStrMap.clear();
        if (map != null) replaceLunarStrMap.putAll(map);
        host.invalidate();
    }

    @Override
    public void onDrawDay(Canvas canvas, RectF rect, LocalDate date, boolean isCurrentMonth,
                         boolean isToday, boolean isChecked) {
        String extra = replaceLunarStrMap.get(date.toString());
        int color = !isCurrentMonth ? OTHER_MONTH : isToday ? ACCENT : TEXT;
        if (isChecked && isCurrentMonth) {
            paint.setColor(ACCENT);
            canvas.drawCircle(rect.centerX(), rect.centerY(),
                    Math.min(rect.width(), rect.height()) / 2 - 2 * density, paint);
            color = Color.WHITE;
        }
        paint.setColor(color);
        float numberY = rect.centerY() + (extra == null ? 6 : 0) * density;
        paint.setTextSize(16 * density);
        canvas.drawText(String.valueOf(date.getDayOfMonth()), rect.centerX(), numberY, paint);
        if (extra != null) {
            paint.setTextSize(10 * density);
            canvas.drawText(extra, rect.centerX(), numberY + 13 * density, paint);
        }
    }
}
