/*
 * Measures the screen in dp and prepares an activity for full-screen display. getUsableHeightDp
 * ties the parts together. It sets immersive flags, reads the real display height in pixels,
 * subtracts the status bar height when hasNotch finds a notch, and converts to dp through pxToDp.
 * hasNotch asks in turn a MIUI system property, Huawei, Oppo and Vivo vendor checks, and the
 * platform display cutout. The reflective checks report false when their classes or methods are
 * absent.
 */
package com.beltetra.daodao.advertise;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScreenUtils {
    /**
     * The feature number that vivo's FtFeature.isFeatureSupport answers for a notch.
     */
    public static final int VIVO_NOTCH = 32;

    /**
     * Guarding density against zero avoids division by zero. Adding 0.5 before the int cast rounds
     * to the nearest dp. Example: 1080 px at density 3 gives 360.
     */
    public static float getScreenWidthDp(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        if (density <= 0)
            density = 1;
        return (int) (0.5f + context.getResources().getDisplayMetrics().widthPixels / density);
    }

    /**
     * Calls setFullScreenFlags first, so measuring also changes the activity's window. Example:
     * 2340 px high with a notch and an 80 px status bar at density 3 gives (2340 − 80) / 3 + 0.5 =
     * 753.8, truncated to 753.
     */
    public static float getUsableHeightDp(Activity activity) {
        setFullScreenFlags(activity);
        int heightPx = getScreenHeightPx(activity);
        if (hasNotch(activity)) {
            heightPx -= getStatusBarHeightPx(activity);
        }
        return pxToDp(activity, heightPx);
    }

    /**
     * A null activity is a no-op. API 12–18 pass View.GONE. API 19+ go immersive, lay out behind
     * the navigation bar, and make it translucent. Failures are only logged.
     */
    public static void setFullScreenFlags(Activity activity) {
        if (activity == null)
            return;
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                View v = activity.getWindow().getDecorView();
                v.setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From API 17 getRealMetrics gives the full display height, including system bars; older
     * versions fall back to getMetrics.
     */
    public static int getScreenHeightPx(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }
        return metrics.heightPixels;
    }

    public static float getStatusBarHeightPx(Context context) {
        float result = 0.0f;
        // Looks up the framework's status_bar_height dimension by name. If the id isn't found, 0
        // is returned.
        int resourceId = context.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Uses the same guarded rounding as getScreenWidthDp: 90 px at density 2.75 gives 32.7 + 0.5,
     * cast to 33.
     */
    public static int pxToDp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        if (density <= 0)
            density = 1;
        return (int) (0.5f + px / density);
    }

    public static boolean hasNotch(Activity activity) {
        // The || chain stops at the first check that answers yes, so later vendor probes run only
        // when earlier ones say no.
        return getSystemPropertyInt("ro.miui.notch", activity) == 1 || hasHuaweiNotch(activity) || hasOppoNotch(activity) || hasVivoNotch(activity) || hasDisplayCutout(activity);
    }

    public static boolean hasDisplayCutout(Activity activity) {
        boolean hasDisplayCutout = false;
        // Below Android P the answer is always false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Class<?> windowInsetsClass = Class.forName("android.view.WindowInsets");
                Method getDisplayCutoutMethod = windowInsetsClass.getMethod("getDisplayCutout");
                // getRootWindowInsets is null until the view is attached, which makes invoke
                // throw; the catch then logs it and the method reports false. An attached window
                // without a cutout gets null back and also reports false.
                Object windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                Object displayCutoutObj = getDisplayCutoutMethod.invoke(windowInsets);
                if (displayCutoutObj != null) {
                    hasDisplayCutout = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return hasDisplayCutout;
    }

    public static int getSystemPropertyInt(String key, Activity activity) {
        int ret = 0;
        // Non-MIUI devices get 0 without touching SystemProperties. On MIUI, getInt is called
        // reflectively with default 0, so a missing key also reads as 0, and each caught
        // reflection failure is logged and yields 0.
        if (isMiui()) {
            try {
                Class<?> propertiesClass = activity.getClassLoader().loadClass("android.os.SystemProperties");
                Method getIntMethod = propertiesClass.getMethod("getInt", new Class[]{String.class, Integer.TYPE});
                ret = ((Integer) getIntMethod.invoke(propertiesClass, new Object[]{key, 0})).intValue();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e2) {
                e2.printStackTrace();
            } catch (IllegalAccessException e3) {
                e3.printStackTrace();
            } catch (IllegalArgumentException e4) {
                e4.printStackTrace();
            } catch (InvocationTargetException e5) {
                e5.printStackTrace();
            }
        }
        return ret;
    }

    public static boolean hasHuaweiNotch(Context activity) {
        try {
            // Any Throwable, including a missing class on other vendors' devices, yields false.
            Class<?> clss = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            return ((Boolean) clss.getMethod("hasNotchInScreen", new Class[0]).invoke(clss, new Object[0])).booleanValue();
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean hasVivoNotch(Context activity) {
        try {
            Class<?> clss = activity.getClassLoader().loadClass("android.util.FtFeature");
            // Passes VIVO_NOTCH to isFeatureSupport. Where the class doesn't exist, the catch
            // returns false.
            return ((Boolean) clss.getMethod("isFeatureSupport", new Class[]{Integer.TYPE}).invoke(clss, new Object[]{Integer.valueOf(VIVO_NOTCH)})).booleanValue();
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean hasOppoNotch(Context context) {
        // A plain package-manager feature query, so it needs no reflection or catch.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static boolean isMiui() {
        try {
            // Class.forName throws rather than returning null when the class is absent, so the
            // catch gives false on non-MIUI devices.
            if (Class.forName("miui.os.Build") != null) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
