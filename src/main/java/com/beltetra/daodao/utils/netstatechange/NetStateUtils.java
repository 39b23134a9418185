/*
 * Classifies the device's active network, as ConnectivityManager reports it, into a NetState.
 */
package com.beltetra.daodao.utils.netstatechange;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetStateUtils {

    public static NetState getNetState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, no active network, or a network not yet connected all report
        // NETWORK_NO. Any type other than Wi-Fi and mobile, such as Ethernet, reports
        // NETWORK_OTHER.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetState.NETWORK_NO;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetState.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetState.NETWORK_MOBILE;
            default:
                return NetState.NETWORK_OTHER;
        }
    }
}
