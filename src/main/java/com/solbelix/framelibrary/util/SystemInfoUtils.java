/*
 * Static readers of application meta-data and build fields, each returning a string.
 */
package com.solbelix.framelibrary.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class SystemInfoUtils {

    /**
     * The release channel: the UMENG_CHANNEL meta-data of the application, or "" without one.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none; a numeric meta-data value comes
            // back as an Integer, which String.valueOf turns into its digits.
            Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getModel() {
        // The model name as the build reports it, untrimmed.
        return Build.MODEL;
    }

    /**
     * The Android release, e.g. "10".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
