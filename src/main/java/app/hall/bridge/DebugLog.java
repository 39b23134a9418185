/*
 * Wraps Log.d so messages are dropped unless HappyGameSdk.debugMode is on at the moment of the
 * call.
 */
package app.hall.bridge;

import android.util.Log;

import com.dalraria.gamelibrary.HappyGameSdk;

/**
 * The SDK's log, written only in debug mode (HappyGameSdk.debugMode).
 */
public class DebugLog {

    public static void log(String tag, String msg) {
        if (HappyGameSdk.debugMode) {
            Log.d(tag, msg);
        }
    }
}
