/*
 * Adjusts the status bar flags and color of an activity's window. The transparent look clears the
 * translucent flag, lets the window draw the bar background and lays content out behind the bar.
 * setTranslucentStatusBar and setStatusBar give that same look. setTranslucent adds back the flag
 * that the transparent setup clears, so whichever of the two runs last decides the look. Dark
 * icons are OR-ed into the existing system UI flags and so combine with the transparent setup in
 * either order.
 */
package com.beltetra.daodao.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar looks of the screens that draw their own top: transparent (content drawn behind it),
 * translucent (the system's scrim), and dark icons for light backgrounds.
 */
public class StatusBarUtils {

    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // FLAG_TRANSLUCENT_STATUS would lay the system's scrim over the bar and override
        // setStatusBarColor, so it is cleared; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the
        // color to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // OR-ing keeps flags set earlier, such as light icons. LAYOUT_FULLSCREEN draws content
        // under the bar, and LAYOUT_STABLE keeps the insets steady when bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setTranslucentStatusBar(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setStatusBar(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setTranslucent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Dark status bar icons (Android 6+), for screens with a light top.
     */
    public static void setLightStatusBar(Activity activity) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23; older versions keep the default
        // icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void setLightStatusBarMode(Activity activity) {
        setLightStatusBar(activity);
    }
}
