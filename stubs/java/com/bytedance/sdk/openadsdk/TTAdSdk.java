/* Plain stand-in for the Pangle ad SDK (closed, not served): the SDK entry point. init() only
 * records the config; getAdManager() hands out the one manager, whose loads answer with plain
 * placeholder ads. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();
    private static volatile TTAdConfig config;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        if (context == null || adConfig == null) {
            throw new IllegalArgumentException("context and config are required");
        }
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
