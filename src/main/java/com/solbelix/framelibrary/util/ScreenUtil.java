/*
 * Reads the current resources' display metrics, so the values follow the current configuration,
 * such as orientation.
 */
package com.solbelix.framelibrary.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen width in dp, e.g. 1080 px at density 3 gives 360.
     */
    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Float division: 720 px at density 2 gives 360.0, and 1080 px at 2.75 gives about 392.7.
        return metrics.widthPixels / metrics.density;
    }
}
