/*
 * newInstance packs the GameInfoData into the intent, and onCreate unpacks it. onCreate then sets
 * the orientation from the data's landscape flag and adds one GameWebFragment built from the same
 * data.
 */
package com.dalraria.gamelibrary.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.dalraria.gamelibrary.R;
import com.dalraria.gamelibrary.core.GameLauncher;
import com.dalraria.gamelibrary.entity.GameInfoData;
import com.dalraria.gamelibrary.web.GameWebFragment;

/**
 * The hall or a game full screen: a GameWebFragment over the whole window, in landscape for a
 * landscape game.
 */
public class MyGameWebViewActivity extends BaseFragmentActivity {

    public static void newInstance(Context context, GameInfoData infoData) {
        Intent intent = new Intent(context, MyGameWebViewActivity.class);
        intent.putExtra("gameInfoData", infoData);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before the fragment is created, so the folder root is already set when the page
        // is made.
        GameLauncher.prepare(this);
        GameInfoData infoData = getIntent().getParcelableExtra("gameInfoData");
        setRequestedOrientation(infoData.getLandscape() != 0
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.game_activity_web);
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.game_web_container, GameWebFragment.newInstance(infoData))
                    .commit();
        }
    }
}
