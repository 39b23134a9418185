/*
 * Callbacks for a connectivity change: either a new available state or no network.
 */
package com.beltetra.daodao.utils.netstatechange;

public interface NetStateListener {

    void onNetStateChanged(NetState netState);

    void onNetUnavailable();

}
