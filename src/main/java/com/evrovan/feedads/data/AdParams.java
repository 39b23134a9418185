/*
 * Holds process-wide request parameters in static fields: the application context plus media, SDK
 * and device values that other code assigns directly. fillParams copies a fixed subset of these
 * fields into a caller's map. Nothing in this class fills the value fields, so fillParams puts in
 * whatever they hold at call time, null included.
 */
package com.evrovan.feedads.data;

import android.content.Context;

import com.evrovan.feedads.utils.StringUtils;

import java.util.Map;

/**
 * 对一些相同属性的设定
*/
public final class AdParams {

    /**
     * Holds the application context rather than the context passed in, so an Activity handed to
     * setContext is not kept alive by this static field.
     */
    private static Context appContext;

    public static String appId;
    public static String mediaId;
    public static String sdkVersion;
    public static String imei;
    public static String androidId;
    public static String androidSdkInt;
    public static String androidSdkRelease;
    public static String mac;
    public static String packageName;
    public static String versionName;
    public static String versionCode;
    public static String manufacturer;
    public static String model;
    public static String oaid;
    public static String channel;

    public static String userAgent;
    public static String region;

    public static int screenWidth;
    public static int screenHeight;

    public static String pvidPrefix;

    public static Context getContext() {
        return appContext;
    }

    public static void setContext(Context context) {
        // A null context throws NullPointerException here and the stored context stays as it was.
        appContext = context.getApplicationContext();
    }

    /**
     * Writes into target in place and replaces entries that already use the same keys. Only pid
     * and mid go through StringUtils.encode; the rest are put as they are. channel, userAgent,
     * region, the screen sizes and pvidPrefix are not written.
     */
    public static void fillParams(Map<String, String> target) {
        // 媒体基础信息
        target.put("pid", StringUtils.encode(AdParams.appId));
        target.put("mid", StringUtils.encode(AdParams.mediaId));
        target.put("sdkVersion", AdParams.sdkVersion);

        // device info
        target.put("i", AdParams.imei);
        target.put("androidId", AdParams.androidId);
        target.put("androidSDKInt", AdParams.androidSdkInt);
        target.put("androidSDKRelease", AdParams.androidSdkRelease);
        target.put("mac", AdParams.mac);
        target.put("packageName", AdParams.packageName);
        target.put("versionName", AdParams.versionName);
        target.put("versionCode", AdParams.versionCode);
        target.put("manufacturer", AdParams.manufacturer);
        target.put("model", AdParams.model);
        target.put("oaid", AdParams.oaid);
    }
}
