/* Plain stand-in for the closed device-check library used by the game hall: runs the device check
 * for an activity. There is no device to inspect here, so the check passes, unless the system
 * property "device.check.passed" is "false". The result is handed back at once, on the calling
 * thread. */
package com.device.check;

import android.app.Activity;

public final class ActivityChecker {

    private static final ActivityChecker INSTANCE = new ActivityChecker();

    private ActivityChecker() {
    }

    public static ActivityChecker getInstance() {
        return INSTANCE;
    }

    public void check(Activity activity, ActivityCheck.Callback callback) {
        if (callback == null) {
            return;
        }
        boolean passed = !"false".equalsIgnoreCase(System.getProperty("device.check.passed", "true"));
        callback.onResult(new ActivityCheck.Result(passed));
    }
}
