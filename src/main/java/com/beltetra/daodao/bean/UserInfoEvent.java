/*
 * Carries no data; only its type distinguishes it from other objects.
 */
package com.beltetra.daodao.bean;

public class UserInfoEvent {

    public UserInfoEvent() {
    }
}
