/*
 * Wraps a single WeatherInfoBean reference in its own event type.
 */
package com.beltetra.daodao.bean;

public class WeatherRefreshEvent {

    public WeatherInfoBean bean;
}
