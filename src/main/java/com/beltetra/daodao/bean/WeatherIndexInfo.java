/*
 * Holds one titled index entry with a level and a description, as strings.
 */
package com.beltetra.daodao.bean;

public class WeatherIndexInfo {

    public String level;
    public String desc;
    public String title;
}
