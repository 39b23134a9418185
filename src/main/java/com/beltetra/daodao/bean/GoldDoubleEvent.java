/*
 * Event carrying an int flag, a gold amount and an ad-click boolean.
 */
package com.beltetra.daodao.bean;

public class GoldDoubleEvent {
    /**
     * 标志位
     */
    public int input;
    /**
     * 浮金
     */
    public int gold;
    public boolean isAdClick;
}
