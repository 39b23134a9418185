/*
 * Adds one int code, describing the outcome of a rewarded video, to the game id and name that
 * GameEvent holds.
 */
package com.dalraria.gamelibrary.event;

/**
 * The reward of a rewarded video watched in a game; rewardCode 0 is a verified reward.
 */
public class RewardEvent extends GameEvent {
    private int rewardCode;

    public int getRewardCode() {
        return rewardCode;
    }

    public void setRewardCode(int rewardCode) {
        this.rewardCode = rewardCode;
    }
}
