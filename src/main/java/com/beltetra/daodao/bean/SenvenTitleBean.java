/*
 * Pair of display strings, day and sunday, both set by the constructor.
 */
package com.beltetra.daodao.bean;

public class SenvenTitleBean {
    public String day; //日
    public String sunday;//周日、周一

    public SenvenTitleBean(String day, String sunday) {
        this.day = day;
        this.sunday = sunday;
    }
}
