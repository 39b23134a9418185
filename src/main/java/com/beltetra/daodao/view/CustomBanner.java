/*
 * Extends the banner so that a listener sees every touch event before the banner handles it, for
 * tracking position and timing.
 */
package com.beltetra.daodao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.youth.banner.Banner;

public class CustomBanner extends Banner {

    TouchListener touchListener;

    public CustomBanner(Context context) {
        super(context);
    }

    public CustomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            touchListener.onTouch(ev);
        }
        // The listener's result is ignored and the banner always receives the event, so swiping
        // and banner clicks keep working.
        return super.dispatchTouchEvent(ev);
    }

    public void setOnTouchListener(TouchListener listener) {
        touchListener = listener;
    }


    interface TouchListener {
        boolean onTouch(MotionEvent event);
    }

}
