/*
 * Writes both keys to the HappyGame_Hall preferences in a single edit. apply() makes them visible
 * in memory at once and writes them to disk asynchronously.
 */
package app.hall.bridge.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Hands the developer and platform keys to the hall page, which reads them from the
 * "HappyGame_Hall" preferences (appMethod.getStringValue("dev_key") / ("platform_key")).
 */
public class HallBridge {

    public static void init(Application application, String devKey, String platformKey) {
        SharedPreferences.Editor editor = application.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE).edit();
        editor.putString("dev_key", devKey);
        editor.putString("platform_key", platformKey);
        editor.apply();
    }
}
