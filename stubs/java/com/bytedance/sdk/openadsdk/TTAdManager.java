/* Plain stand-in for the Pangle ad SDK (closed, not served): the manager that makes ad loaders.
 * There are no runtime permissions to ask for, so requestPermissionIfNecessary does nothing. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public void requestPermissionIfNecessary(Context context) {
    }
}
