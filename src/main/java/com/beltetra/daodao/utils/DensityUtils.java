/*
 * Converts density-independent pixels to pixels using the display's density factor.
 */
package com.beltetra.daodao.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * dp to px, rounded: 10 dp at density 3 gives 30.
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 1.5 dp at
        // density 1.5 is 2.25, which gives 2.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
