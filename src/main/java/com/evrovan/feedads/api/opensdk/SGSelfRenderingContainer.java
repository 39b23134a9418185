/*
 * Adds nothing to RelativeLayout beyond its two constructors. Its type marks the layout passed to
 * registerViewForInteraction, and attaching it to the window triggers the show report.
 */
package com.evrovan.feedads.api.opensdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The layout that holds a self-rendered ad; the ad counts as shown once it is on screen.
 */
public class SGSelfRenderingContainer extends RelativeLayout {

    public SGSelfRenderingContainer(Context context) {
        super(context);
    }

    public SGSelfRenderingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
