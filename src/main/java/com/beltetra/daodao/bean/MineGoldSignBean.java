/*
 * One sign-in schedule entry with a day and its gold; both display flags start false.
 */
package com.beltetra.daodao.bean;

import java.io.Serializable;

//获取浮金任务——签到任务
public class MineGoldSignBean implements Serializable {
    public int day;
    public int gold;

    public boolean isShowSigned;
    public boolean isShowVideo;
    public MineGoldSignBean(int gold, int day) {
        this.gold = gold;
        this.day = day;
    }

}
