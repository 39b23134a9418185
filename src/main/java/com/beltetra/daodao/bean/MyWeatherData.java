/*
 * Weather entry that exposes its high and low temperatures through DegreeRange. The first full
 * constructor fills date, weekday, day and night weather, and their images. The second fills hour
 * and weather. Fields the chosen constructor does not set stay null or 0, and the no-argument
 * constructor leaves them all that way.
 */
package com.beltetra.daodao.bean;

import com.beltetra.daodao.view.DegreeRange;

public class MyWeatherData implements DegreeRange {

   public String date;//时间
   public String weekday;//时间
   public String hour;//时间
   public String wind;//风向
   public String windLeave;//风力
   public String weather;//天气
   public String air;//空气质量
   public String wea_day;//白天天气
   public String wea_night;//夜间天气
   public int highDegree;//最高温度
   public int lowDegree;//最低温度
   public String wea_img;
   public String wea_day_img;
   public String wea_night_img;


    public MyWeatherData() {
    }

    /**
     * Returns the stored field unchanged, so a value never set reads as 0.
     */
    @Override
    public int getHighDegree() {
        return highDegree;
    }

    @Override
    public int getLowDegree() {
        return lowDegree;
    }

    public MyWeatherData(int highDegree,int lowDegree,String date,String weekday, String wea_day, String wea_night, String wind, String windLeave,String air,String wea_img,String wea_day_img,String wea_night_img) {
       this.highDegree = highDegree;
       this.lowDegree = lowDegree;
        this.date = date;
        this.weekday = weekday;
        this.wea_day = wea_day;
        this.wea_night = wea_night;
        this.wind = wind;
        this.windLeave = windLeave;
        this.air = air;
        this.wea_img = wea_img;
       this.wea_day_img = wea_day_img;
       this.wea_night_img = wea_night_img;
    }
    /**
     * The arguments run in a different order from the first constructor: wind and air come before
     * hour here.
     */
    public MyWeatherData(int highDegree,int lowDegree,String wind, String windLeave,String air,String hour,String weather,String wea_img) {
       this.highDegree = highDegree;
        this.wind = wind;
       this.lowDegree = lowDegree;
        this.windLeave = windLeave;
        this.air = air;
        this.hour = hour;
        this.weather = weather;
        this.wea_img = wea_img;
    }
}
