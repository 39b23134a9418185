/*
 * Robolectric tests of WeatherView, which draws one column per day. The same three-day list is
 * rendered once per index. The recorded circles, lines and texts show how temperatures map to
 * heights and how each column joins its neighbours. The vertical scale is measured from the first
 * column rather than hard-coded, so the checks hold whatever padding the view uses.
 */
package com.beltetra.daodao.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.beltetra.daodao.R;

import com.beltetra.daodao.bean.MyWeatherData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeatherViewTest {
    /**
     * Highs 30, 25, 20 and lows 20, 18, 10: the range 30 to 10 given to setData covers them all.
     */
    private final List<MyWeatherData> days = Arrays.asList(day(30, 20), day(25, 18), day(20, 10));

    private static MyWeatherData day(int high, int low) {
        MyWeatherData data = new MyWeatherData();
        data.highDegree = high;
        data.lowDegree = low;
        return data;
    }

    /** Draws the column of one day (120 x 400 px, the range 30° to 10°). */
    private RecordingCanvas column(int index) {
        return column(index, null);
    }

    private RecordingCanvas column(int index, AttributeSet attrs) {
        WeatherView<MyWeatherData> view = new WeatherView<>(RuntimeEnvironment.getApplication(), attrs);
        // setSize fixes the column at 120 x 400, so even the UNSPECIFIED specs below yield a
        // column 120 wide, centred at x = 60.
        view.setSize(120, 400);
        view.setData(days, 30, 10, index);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);
        return canvas;
    }

    @Test
    public void pointsAndTextsFollowTheTemperatures() {
        RecordingCanvas first = column(0);
        RecordingCanvas second = column(1);
        RecordingCanvas third = column(2);
        // high point then low point, in the middle of the column
        float[] high0 = first.circles.get(0), low0 = first.circles.get(1);
        // Day 0's high of 30 and low of 20 are ten degrees apart, so their gap over 10 gives
        // pixels per degree; lower temperatures lie further down.
        float perDegree = (low0[1] - high0[1]) / 10;
        assertTrue(perDegree > 0);
        assertEquals(60, high0[0], 0);
        assertEquals(high0[1] + 5 * perDegree, second.circles.get(0)[1], 0);
        // Day 1's low of 18 is 12 degrees under the top of the range, 30, so its point is 12 steps
        // below day 0's high.
        assertEquals(high0[1] + 12 * perDegree, second.circles.get(1)[1], 0);
        assertEquals(high0[1] + 10 * perDegree, third.circles.get(0)[1], 0);
        assertEquals(high0[1] + 20 * perDegree, third.circles.get(1)[1], 0);

        // the high above its point, the low below its point
        assertEquals(Arrays.asList("25°", "18°"), second.texts);
        assertTrue(second.textYs.get(0) < second.circles.get(0)[1]);
        assertTrue(second.textYs.get(1) > second.circles.get(1)[1]);

        // the middle day reaches both neighbours: its half-segments end half-way at the edges
        assertEquals(4, second.lines.size());
        float[] toPrevHigh = second.lines.get(0);
        assertEquals(0, toPrevHigh[2], 0);
        // The half-segment toward the previous day ends at x = 0, at the mean height of the two
        // highs, within one pixel.
        assertEquals((high0[1] + second.circles.get(0)[1]) / 2, toPrevHigh[3], 1);
        // the first day has no day before it
        assertEquals(2, first.lines.size());
        // With no previous day, the first column draws only its two half-segments toward the next
        // day, which end at the right edge, x = 120.
        assertEquals(120, first.lines.get(0)[2], 0);
    }

    @Test
    public void xmlPointColorPaintsBothPoints() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.pointColor, "#ffff0000").build();
        RecordingCanvas canvas = column(1, attrs);
        assertEquals(Color.RED, (int) canvas.circles.get(0)[3]);
        assertEquals(Color.RED, (int) canvas.circles.get(1)[3]);
    }
}
