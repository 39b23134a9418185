/*
 * Event object carrying a single adcode string for a city change.
 */
package com.beltetra.daodao.bean;

public class CityChangeEvent {
    public String adcode;//地区码
}
