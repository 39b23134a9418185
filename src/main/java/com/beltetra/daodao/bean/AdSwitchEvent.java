/*
 * Marker event with no data, posted on EventBus once the ad switches are stored.
 */
package com.beltetra.daodao.bean;

public class AdSwitchEvent {
}
