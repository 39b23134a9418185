/*
 * Adds a score and a new-record flag to the game id and name. The flag is an int rather than a
 * boolean and is set by whoever builds the event.
 */
package com.dalraria.gamelibrary.event;

/**
 * A score a game reports; newRecord is 1 when it beats the best one stored for that game.
 */
public class ScoreEvent extends GameEvent {
    private int score;
    private int newRecord;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getNewRecord() {
        return newRecord;
    }

    public void setNewRecord(int newRecord) {
        this.newRecord = newRecord;
    }
}
