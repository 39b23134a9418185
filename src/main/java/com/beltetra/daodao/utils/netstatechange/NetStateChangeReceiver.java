/*
 * Tracks the device's connectivity state from connectivity broadcasts and passes each change on to
 * registered listeners. One lazily created instance, held by InstanceHolder, is what register and
 * unregister attach to a Context. The static listener methods act on that same instance. Each
 * broadcast re-reads the state and dispatches only when it differs from the last state seen, so
 * listeners hear transitions rather than every broadcast.
 */
package com.beltetra.daodao.utils.netstatechange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.beltetra.daodao.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class NetStateChangeReceiver extends BroadcastReceiver {

    /**
     * Last state dispatched. The constructor seeds it from the application context, so a first
     * broadcast that repeats the current state is dropped.
     */
    private NetState netState;
    private List<NetStateListener> listeners;

    private static class InstanceHolder {
        private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();
    }

    public NetStateChangeReceiver() {
        netState = NetStateUtils.getNetState(MyApplication.getApplication().getApplicationContext());
        listeners = new ArrayList<>();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            dispatchNetState(NetStateUtils.getNetState(context));
        }
    }

    public static void register(Context context) {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(InstanceHolder.INSTANCE, intentFilter);
    }

    public static void unregister(Context context) {
        context.unregisterReceiver(InstanceHolder.INSTANCE);
    }

    public static void addStateListener(NetStateListener netStateListener) {
        if (netStateListener == null) {
            return;
        }

        // Duplicates are ignored, so a listener added twice is still notified once per change.
        if (!InstanceHolder.INSTANCE.listeners.contains(netStateListener)) {
            InstanceHolder.INSTANCE.listeners.add(netStateListener);
        }
    }

    public static void removeStateListener(NetStateListener netStateListener) {
        if (netStateListener == null) {
            return;
        }

        if (InstanceHolder.INSTANCE.listeners == null) {
            return;
        }
        InstanceHolder.INSTANCE.listeners.remove(netStateListener);
    }

    private void dispatchNetState(NetState netState) {
        // A broadcast with the same state stops here and no listener is called.
        if (this.netState == netState) {
            return;
        }

        this.netState = netState;

        // Loss of network goes to onNetUnavailable; every other state goes to onNetStateChanged
        // with the new value.
        if (netState == NetState.NETWORK_NO) {
            for (NetStateListener listener :
                    listeners) {
                listener.onNetUnavailable();
            }
        } else {
            for (NetStateListener listener :
                    listeners) {
                listener.onNetStateChanged(netState);
            }
        }
    }
}
