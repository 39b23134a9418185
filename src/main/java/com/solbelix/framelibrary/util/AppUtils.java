/*
 * A package lookup helper that returns the app's version code as an int.
 */
package com.solbelix.framelibrary.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * The app's versionCode, or 0 if the package cannot be read.
     */
    public static int getCode(Context context) {
        try {
            // Asks for the caller's own package with no flags; only NameNotFoundException is
            // caught, and other failures propagate.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
