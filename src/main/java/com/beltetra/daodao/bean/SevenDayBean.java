/*
 * One day of a multi-day forecast: tem1 and tem2 are ints, most other fields are strings, and
 * index is a list of WeatherIndexInfo. The constructor sets every field except select, which
 * starts false.
 */
package com.beltetra.daodao.bean;

import java.util.List;

public class SevenDayBean {
    public boolean select; //是否选中
    public String weather; //天气简
    public String date; //日期
    public String week; //星期
    public int tem1; //最高气温
    public int tem2; //最低气温
    public String win; //风向
    public String tem; //实时气温
    public String winLeave;//风力
    public String humidity;//湿度
    public String visibility; //能见度
    public String pressure;//压强
    public String sunrise;//日出
    public String sunset; //日落
    public String sun;
    public List<WeatherIndexInfo> index;

    /**
     * The argument order differs from the field order: weather follows the temperatures and tem
     * follows index. Most arguments are Strings, so the compiler will not catch two of them
     * swapped.
     */
    public SevenDayBean(String date, String week, int tem1, int tem2, String weather,String sun, String win, String winLeave, String humidity, List<WeatherIndexInfo> index,String tem,String visibility,String pressure,String sunrise,String sunset) {
        this.date = date;
        this.week = week;
        this.tem1 = tem1;
        this.tem2 = tem2;
        this.weather = weather;
        this.sun = sun;
        this.win = win;
        this.winLeave = winLeave;
        this.humidity = humidity;
        this.index = index;
        this.tem = tem;
        this.visibility = visibility;
        this.pressure = pressure;
        this.sunrise = sunrise;
        this.sunset = sunset;

    }
}
