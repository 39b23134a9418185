package com.dalraria.gamelibrary.event;

/**
 * A game page (not the hall) was closed.
 */
public class GameCloseEvent extends GameEvent {
}
