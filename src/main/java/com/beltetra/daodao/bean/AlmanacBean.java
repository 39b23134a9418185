package com.beltetra.daodao.bean;

//黄历
public class AlmanacBean {
    public int id;
    /**
     * As the comments state, date holds the day of the month and day holds the month.
     */
    public int years;//年
    public int date;//日
    public int day; //月
    public AlmanacInfoBean info;
}
