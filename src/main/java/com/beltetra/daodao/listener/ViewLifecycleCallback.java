package com.beltetra.daodao.listener;

import android.view.View;

/**
 * Receives a view on attach, then start, stop and detach events.
 */
public interface ViewLifecycleCallback {

    void onAttach(View view);

    void onStart();

    void onStop();

    void onDetach();
}
