/*
 * Four gold amounts with matching boolean flags, a times count and a next-reward time string that
 * starts empty.
 */
package com.beltetra.daodao.bean;

public class SuspendGoldBean {

    public int gold1;
    public int gold2;
    public int gold3;
    public int gold4;
    public int gold_times;
    public String gold_next_reward_time = "";
    public boolean isGold1;
    public boolean isGold2;
    public boolean isGold3;
    public boolean isGold4;
}
