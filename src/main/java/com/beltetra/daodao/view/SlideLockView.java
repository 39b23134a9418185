/*
 * ACTION_DOWN decides whether a gesture is a slide, and ACTION_MOVE moves the thumb by the
 * finger's travel since that down. ACTION_UP or ACTION_CANCEL always returns the thumb to zero
 * before deciding whether to report an unlock. offset is the state that touch handling shares with
 * onDraw, and each change to it is followed by invalidate.
 */
package com.beltetra.daodao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.beltetra.daodao.R;

/**
 * Slide to unlock: a round thumb at the left end of a track. Dragged to the right end and let go,
 * it calls the lock listener; let go anywhere short of the end, it goes back.
 */
public class SlideLockView extends View {
    private static final String HINT = "滑动解锁";

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackBounds = new RectF();
    private LockListener lockListener;
    /**
     * How far the thumb is dragged from the left end, in pixels.
     */
    private float offset;
    private float downX;
    private boolean dragging;

    public SlideLockView(Context context) {
        this(context, null);
    }

    public SlideLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.view_slide_track));
        thumbPaint.setColor(ContextCompat.getColor(context, R.color.view_slide_thumb));
        textPaint.setColor(ContextCompat.getColor(context, R.color.view_slide_text));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 16 scaled pixels: scaledDensity follows the user's font size setting, so the hint grows
        // with it.
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLockListener(LockListener lockListener) {
        this.lockListener = lockListener;
    }

    /**
     * The thumb is a circle as tall as the view; it travels the rest of the width.
     */
    private float maxOffset() {
        // Example: 600 wide and 100 tall gives 500; a view no wider than it is tall gives 0, and
        // then no release counts as an unlock.
        return Math.max(0, getWidth() - getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // only a touch on the thumb starts a slide
                dragging = event.getX() <= offset + getHeight();
                downX = event.getX();
                // Returning false for a touch off the thumb means the platform sends no further
                // events of that gesture to this view.
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // The offset is measured from downX, so grabbing the thumb off-centre does not
                    // make it jump; it is then clamped to 0..maxOffset.
                    offset = Math.max(0, Math.min(maxOffset(), event.getX() - downX));
                    invalidate();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel never unlocks, and the thumb must reach the very end: with maxOffset
                // 500, a release at 499 snaps back.
                boolean unlocked = dragging && event.getActionMasked() == MotionEvent.ACTION_UP
                        && maxOffset() > 0 && offset >= maxOffset();
                dragging = false;
                offset = 0;
                invalidate();
                // The listener runs after the reset and invalidate, so the thumb is already back
                // at the start when the listener is told.
                if (unlocked && lockListener != null) {
                    lockListener.onUnlock();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        trackBounds.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(trackBounds, radius, radius, trackPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Putting the baseline at radius minus half of ascent plus descent centres the glyphs
        // vertically: ascent -40 and descent 10 put it at radius + 15.
        canvas.drawText(HINT, getWidth() / 2f, radius - (metrics.ascent + metrics.descent) / 2, textPaint);
        // The thumb is drawn last so it covers the hint where they overlap.
        canvas.drawCircle(offset + radius, radius, radius, thumbPaint);
    }

    public interface LockListener {
        void onUnlock();
    }
}
