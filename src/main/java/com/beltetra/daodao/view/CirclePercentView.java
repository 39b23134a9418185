/*
 * Draws a square ring centred in the view: a full circle in the track colour, then a round-capped
 * arc whose sweep follows the percentage. setPercentage clamps that value and each call triggers a
 * redraw.
 */
package com.beltetra.daodao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.beltetra.daodao.R;

/**
 * A ring filled clockwise from the top to a percentage (0 to 100) over its faint full track.
 */
public class CirclePercentView extends View {
    private static final int RING_WIDTH_DP = 3;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private int percentage;

    public CirclePercentView(Context context) {
        this(context, null);
    }

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ring width is 3 dp in pixels, e.g. 6 px at density 2. Both paints share it, so the
        // arc lies exactly on the track.
        float ringWidth = RING_WIDTH_DP * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(ringWidth);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.view_ring_track));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(ringWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.view_ring_progress));
    }

    /**
     * Values outside 0 to 100 are held at the nearer end.
     */
    public void setPercentage(int percentage) {
        this.percentage = Math.max(0, Math.min(100, percentage));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // the ring's stroke stays inside the view
        float inset = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // The largest square that fits is centred and shrunk by half the stroke: a 100×60 view
        // with a 6 px ring gets bounds (23, 3, 77, 57).
        ringBounds.set((getWidth() - size) / 2 + inset, (getHeight() - size) / 2 + inset,
                (getWidth() + size) / 2 - inset, (getHeight() + size) / 2 - inset);
        canvas.drawArc(ringBounds, 0, 360, false, trackPaint);
        if (percentage > 0) {
            // The arc starts at -90°, the top, and sweeps clockwise; 25 gives 90°, ending at three
            // o'clock. At zero no arc is drawn.
            canvas.drawArc(ringBounds, -90, 360f * percentage / 100, false, progressPaint);
        }
    }
}
