/*
 * Two public fields with no logic; gold defaults to 0 when never set.
 */
package com.beltetra.daodao.bean;

/**
 * The gold won in a split challenge period not yet announced; gold 0 when there is none.
 */
public class RewardAlertBean {
    public String period;
    public int gold;
}
