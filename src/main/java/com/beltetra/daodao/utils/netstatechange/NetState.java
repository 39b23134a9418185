/*
 * The network kinds that NetStateUtils reports for the active connection.
 */
package com.beltetra.daodao.utils.netstatechange;

/**
 * The kind of network the device is on.
 */
public enum NetState {
    NETWORK_NO,
    NETWORK_WIFI,
    NETWORK_MOBILE,
    NETWORK_OTHER
}
