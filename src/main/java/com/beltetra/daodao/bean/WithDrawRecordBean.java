/*
 * One record of gold, money and creation time, all kept as strings.
 */
package com.beltetra.daodao.bean;

public class WithDrawRecordBean {

    public String gold;
    public String money;
    public String created_at;
}
