/*
 * Marker event class with no fields; its type alone carries the meaning.
 */
package com.beltetra.daodao.bean;

public class ApplySuccessEvent {
}
