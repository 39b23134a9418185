package com.beltetra.daodao.listener;

/**
 * Callback for an ad opening and closing.
 */
public interface AdLifecycleListener {

    void onOpen();

    void onClose();

}
