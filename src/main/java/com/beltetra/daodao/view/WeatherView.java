/*
 * Reuses the hourly column's drawing and changes two things: the low text's color falls back to
 * the high text's, and the low temperature is written after the high one.
 */
package com.beltetra.daodao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;

/**
 * One column of the daily temperature chart: the day's high and low points, half-segments towards
 * the neighbouring days (as WeatherViewHour draws them), and both temperatures, the high above its
 * point and the low below its point. Reads the same WeatherView attributes.
 */
public class WeatherView<T extends DegreeRange> extends WeatherViewHour<T> {

    public WeatherView(Context context) {
        super(context);
    }

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The low text is always shown here: left transparent (its default), it takes the high text's
     * color.
     */
    @Override
    protected void updateLayoutValues() {
        super.updateLayoutValues();
        // Checked after the super call, so the fallback applies to whatever value super left in
        // lowTextColor.
        if (lowTextColor == Color.TRANSPARENT) {
            lowTextColor = highTextColor;
        }
    }

    @Override
    protected void drawHighDegreeText(Canvas canvas, T curr, Point[] textPoints) {
        // The low label goes at textPoints[1], written as the degree number with ° appended; for
        // example, -3 becomes -3°.
        super.drawHighDegreeText(canvas, curr, textPoints);
        // the paint now holds lowTextColor
        canvas.drawText(curr.getLowDegree() + "°", textPoints[1].x, textPoints[1].y, textPaint);
    }
}
