package com.beltetra.daodao.bean;

//黄历
public class AlmanacInfoBean {
    /**
     * Every almanac entry, including the Gregorian and lunar dates, is a raw string that is not
     * parsed here.
     */
    public String yi; //宜
    public String ji; //忌

    public String dao; //道通地理
    public String pengzu; //彭祖百忌
    public String wuxing;//五行
    public String chong;//冲
    public String suici;//岁次
    public String jiri;//月建吉日
    public String xi;//喜神方位
    public String cai;//财神方位
    public String fu;//福神方位
    public String jieri;//节日
    public String gongli;//公历
    public String nongli;//农历
    public String xingxiu;//星宿
    public String jieqi;//节气
    public String start;
}
