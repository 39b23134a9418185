/*
 * Six callbacks, one for each kind of event, each given its event object. The callbacks that run
 * on the JavaScript thread must pass any view work to the main thread, since Android allows view
 * changes only there.
 */
package com.dalraria.gamelibrary.core;

import com.dalraria.gamelibrary.event.GameCloseEvent;
import com.dalraria.gamelibrary.event.GameEvent;
import com.dalraria.gamelibrary.event.RewardEvent;
import com.dalraria.gamelibrary.event.ScoreEvent;

/**
 * What the app hears of the games, set with HappyGameSdk.setGameListener. onGameStart, onGameOver
 * and onScore are called on the page's JavaScript thread (straight from the bridge), the others on
 * the main thread.
 */
public interface GameEventListener {
    void onGameStart(GameEvent event);

    void onGameOver(GameEvent event);

    void onScore(ScoreEvent event);

    void onReward(RewardEvent event);

    void onVideoComplete(GameEvent event);

    void onGameClose(GameCloseEvent event);
}
