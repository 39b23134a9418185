/*
 * prepare writes the static HallPaths.rootDir, which every page made afterwards shares. launch
 * starts a new full-screen activity for the game from the hall fragment's activity.
 */
package com.dalraria.gamelibrary.core;

import android.app.Activity;

import app.hall.bridge.HallPaths;

import com.dalraria.gamelibrary.activity.MyGameWebViewActivity;
import com.dalraria.gamelibrary.entity.GameInfoData;
import com.dalraria.gamelibrary.web.GameWebFragment;

/**
 * Starts the hall and its games: prepare readies the folders before a hall page is made, launch
 * opens a game the hall page asks for in a screen of its own.
 */
public class GameLauncher {

    /** The hall and the games are unpacked under the app's files: <files>/happygame/<game>/<version>. */
    public static void prepare(Activity activity) {
        // The application context gives the same files folder whichever activity calls this.
        HallPaths.rootDir = activity.getApplicationContext().getFilesDir().getAbsolutePath() + "/happygame";
    }

    public static void launch(GameWebFragment hall, GameInfoData data) {
        MyGameWebViewActivity.newInstance(hall.getActivity(), data);
    }
}
