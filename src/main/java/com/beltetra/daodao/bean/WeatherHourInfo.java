/*
 * Holds one hourly weather entry, with every value kept as a string.
 */
package com.beltetra.daodao.bean;

public class WeatherHourInfo {

    public String hours;
    public String tem;
    public String win;
    public String win_speed;
    public String wea;
    public String wea_img;
}
