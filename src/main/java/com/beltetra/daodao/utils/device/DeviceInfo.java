/*
 * Resolves an identifier for this device. It prefers the OAID that DeviceUtils delivers through a
 * callback, and falls back on the system ANDROID_ID when that answer is empty by StringUtils'
 * rules.
 */
package com.beltetra.daodao.utils.device;

import android.content.Context;
import android.provider.Settings;

import com.beltetra.daodao.utils.DeviceUtils;
import com.beltetra.daodao.utils.StringUtils;

public class DeviceInfo {

    public interface SuccessCallback {
        void onSuccess(String deviceId);
    }

    /**
     * The id the server knows this device by: its OAID where the vendor service gives one, else its
     * ANDROID_ID. The callback may come on another thread.
     */
    public static void fetchDeviceId(Context context, SuccessCallback callback) {
        // An OAID that is null, blank or "null" counts as absent. The fallback is read inside the
        // callback, so the caller is answered once for each reply fetchOaid gives.
        DeviceUtils.fetchOaid(context, oaid -> callback.onSuccess(StringUtils.isEmpty(oaid) ? getAndroidId(context) : oaid));
    }

    /**
     * The device's ANDROID_ID, or "" where the system has none.
     */
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
