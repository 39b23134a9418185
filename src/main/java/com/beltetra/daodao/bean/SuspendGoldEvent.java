/*
 * Pairs a gold amount with a boolean ad-click flag in one object.
 */
package com.beltetra.daodao.bean;

public class SuspendGoldEvent {

    public int gold;
    public boolean isAdClick;
}
