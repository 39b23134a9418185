/*
 * Check-in model whose private fields are reached through a getter and setter each. They cover the
 * gold amount, the number of people, a time anchor, a date and two status values, and there is
 * also a public user_info.
 */
package com.beltetra.daodao.bean;

public class PunchInfoBean {
    /**
     * 给前端正在瓜分的浮金
     */
    private int count_gold;
    /**
     * 给前端正在瓜分的人数
     */
    private int count_people;
    /**
     * 锚点 用于双击打卡按钮
     */
    private long time;
    /**
     * 打卡日期
     */
    private String date;
    /**
     * 打卡状态  1：未打卡 2：已打卡
     */
    private int check_in_status;
    /**
     * 瓜分结果状态 1：待瓜分 2：瓜分中 3：瓜分完成
     */
    private String check_in_status_zh;
    /**
     * Public with no accessor, unlike the other fields; its type is the UserInfo class nested in
     * MineInfoBean.
     */
    public MineInfoBean.UserInfo user_info;

    /**
     * time is a long, while both counters are ints.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCheck_in_status() {
        return check_in_status;
    }

    public void setCheck_in_status(int check_in_status) {
        this.check_in_status = check_in_status;
    }

    public String getCheck_in_status_zh() {
        return check_in_status_zh;
    }

    public void setCheck_in_status_zh(String check_in_status_zh) {
        this.check_in_status_zh = check_in_status_zh;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCount_people() {
        return count_people;
    }

    public void setCount_people(int count_people) {
        this.count_people = count_people;
    }

    public int getCount_gold() {
        return count_gold;
    }

    public void setCount_gold(int count_gold) {
        this.count_gold = count_gold;
    }

}
