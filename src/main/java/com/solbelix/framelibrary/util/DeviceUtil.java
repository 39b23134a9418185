/*
 * Device identifiers: a build-field hash that needs no permission, the IMEI where it can be read,
 * and a key that prefers ANDROID_ID and falls back to the hash.
 */
package com.solbelix.framelibrary.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtil {

    /**
     * A pseudo-unique id built from the build fields, the same on every call on one device and
     * needing no permission.
     */
    public static UUID getDeviceUuid() {
        // The uuid changes whenever any of these fields changes, such as FINGERPRINT after a
        // system update, and devices of the same build share it.
        String build = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL
                + Build.PRODUCT + Build.HARDWARE + Build.FINGERPRINT;
        // getBytes uses the platform default charset; nameUUIDFromBytes gives a name-based
        // (version 3) uuid.
        return UUID.nameUUIDFromBytes(build.getBytes());
    }

    /**
     * The IMEI, or "" where it may not be read (no permission, no phone, Android 10+).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            // Any exception, including a SecurityException when the phone permission is missing,
            // yields "".
            return "";
        }
    }

    /**
     * A key for this device: its ANDROID_ID, or the build-based uuid where there is none.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceKey(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID falls back to the build uuid's string form.
        return TextUtils.isEmpty(id) ? getDeviceUuid().toString() : id;
    }
}
