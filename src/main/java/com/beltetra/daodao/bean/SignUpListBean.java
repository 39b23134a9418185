/*
 * Four public strings read by SignUpListAdapter, which shows any null or empty one as blank.
 */
package com.beltetra.daodao.bean;

/**
 * One sign-up of the punch-in challenge: its period, the sign-up time, its state and the gold won.
 */
public class SignUpListBean {
    public String period;
    public String created_at;
    public String status_zh;
    public String gold;
}
