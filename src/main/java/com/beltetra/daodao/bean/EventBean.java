/*
 * Event pairing an isJump flag with a position, both passed to the constructor.
 */
package com.beltetra.daodao.bean;

public class EventBean {
    public boolean isJump;
    public int position;

    public EventBean(boolean isJump, int position) {
        this.isJump = isJump;
        this.position = position;
    }
}
