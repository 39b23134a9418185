package com.beltetra.daodao.listener;

import android.view.View;

/**
 * Receives the loaded ad's view, or word that there is no ad; then the ad closed by the user or
 * run to its end.
 */
public interface ViewLifecycleCallback {

    void onAdShow(View view);

    void onNoAd();

    void onAdClose();

    void onAdFinish();
}
