package com.beltetra.daodao.bean;

/**
 * The switch values are the strings "0" and "1", so compare them as strings.
 */
public class AdSwitchBean {
    public String status;//0 不显示 1 显示
    public String status_activity;//0 不显示 1显示 开关
    public String index_red_packet_link;//跳转二维码链接
}
