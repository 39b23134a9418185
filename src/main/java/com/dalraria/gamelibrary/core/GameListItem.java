/*
 * Gson binds by field name, so gameid keeps the JSON key's spelling, and the quoted "1" is read
 * into an int.
 */
package com.dalraria.gamelibrary.core;

/**
 * One game of the game list, read by Gson from an entry of "games_json" ({"gameid":"1",...}),
 * with the URL of its icon.
 */
public class GameListItem {
    private int gameid;
    private String iconUrl;

    public int getGameId() {
        return gameid;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
