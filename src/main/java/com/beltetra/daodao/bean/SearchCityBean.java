/*
 * The constructor sets only cityZh; the other strings stay null and isDelete stays false until
 * assigned.
 */
package com.beltetra.daodao.bean;

/**
 * 手动搜索城市
 */
public class SearchCityBean {
    public String cityZh; //市级中文
    public boolean isDelete; //true 带叉 false 不带
    public String id; //市级id
    public String provinceZh;
    public String cityEn;
    public String provinceEn;
    public String leaderZh;
    public String leaderEn;
    public String lon;
    public String lat;

    public SearchCityBean(String cityZh) {
        this.cityZh = cityZh;
    }
}
