/*
 * Holds an alarm's content, level and type as strings, null until set.
 */
package com.beltetra.daodao.bean;

public class WeatherAlarmInfo {

    public String alarm_content;
    public String alarm_level;
    public String alarm_type;
}
