package com.beltetra.daodao.utils.device;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.solbelix.framelibrary.util.DeviceUtil;

public class DeviceInfo {

    /**
     * The device's ANDROID_ID, or "" where the system has none.
     */
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The device id sent with a login: the IMEI where it may be read, else the build-based uuid.
     */
    public static void fetchDeviceId(Context context, SuccessCallback callback) {
        String imei = DeviceUtil.getImei(context);
        callback.onSuccess(TextUtils.isEmpty(imei) ? DeviceUtil.getDeviceUuid().toString() : imei);
    }

    public interface SuccessCallback {
        void onSuccess(String deviceId);
    }
}
