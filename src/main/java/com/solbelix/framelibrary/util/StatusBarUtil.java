/*
 * Status bar helpers that change the given activity's window flags and colour directly.
 */
package com.solbelix.framelibrary.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * Paints the status bar in color (ARGB).
     */
    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only with the translucent flag cleared and the window
        // drawing system bar backgrounds, which is why these two steps come first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Full screen: the status bar is hidden.
     */
    public static void hideStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
