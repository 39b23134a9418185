/*
 * One area search result: province, city, district and adcode strings.
 */
package com.beltetra.daodao.bean;

public class AreaSearchBean {
    public String province;
    public String city;
    public String adcode;
    public String district;
}
