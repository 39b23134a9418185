package com.beltetra.daodao.bean;

public class SignGoldBean {
    /***
     * 给前端金币tab 显示领取的金币数量
     * */
    public int gold;
    public int time;

    /*****
     * 签到任务金币 签到倍增奖励比例 逻辑跟大金一样
     * */
    public int times;
    /**
     * Unlike the int time, both receive-time fields here are strings.
     */
    public int sign_days;
    public String next_receive_time;
    public String gold_next_reward_time;

    /*****
     * 签到任务预计金额和倒计时的 time 保持一致
     * */
    public int receive_more_gold;
}
