/*
 * Initializes the ad SDK once per process and hands out its manager. initialize runs doInit, which
 * builds a config and records success in ttAdInited or the caught exception in initError, and
 * getAdManager checks that flag before delegating.
 */
package com.beltetra.daodao.advertise;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdSdkHelper {
    /**
     * Set only after TTAdSdk.init returns normally, so a failed init leaves it false and a later
     * initialize call tries again.
     */
    private static boolean ttAdInited = false;
    private static Exception initError = null;

    /**
     * Throws until an init call has completed without an exception; the last init's failure is
     * the cause.
     */
    public static TTAdManager getAdManager() {
        if (!ttAdInited) {
            throw new RuntimeException("TTAdSdk is not init, please check.", initError);
        }

        return TTAdSdk.getAdManager();
    }

    public static void initialize(Context context) {
        doInit(context);
    }

    private static void doInit(Context context) {
        if (!ttAdInited) {
            try {
                TTAdSdk.init(context, buildConfig(context));
                ttAdInited = true;
            } catch (Exception e) {
                // Kept as the cause for getAdManager's exception. A later success doesn't clear
                // it, but once ttAdInited is true it is no longer read.
                initError = e;
            }
        }
    }

    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .useTextureView(true)
                .appName("小小天气")
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false)
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(true)//是否支持多进程，true支持
                .needClearTaskReset()
                .build();
    }
}
