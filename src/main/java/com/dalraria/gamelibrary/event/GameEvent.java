/*
 * Base of every game event: it carries the game's id and name. Subclasses add a reward code, a
 * score or nothing, and listeners read these shared fields from any of them.
 */
package com.dalraria.gamelibrary.event;

/**
 * A game's start, end or finished video, handed to the GameEventListener.
 */
public class GameEvent {
    private int gameId;
    private String gameName;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
}
