/*
 * Converts dp to pixels and reads the screen height from the system Resources' display metrics,
 * rounding to the nearest pixel: 10 dp at density 3 is 30 px.
 */
package app.hall.bridge;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Sizes of the device's screen, for the bridge, which has no Context at hand.
 */
public class ScreenUtil {

    public static int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics()));
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
