/*
 * Wraps android.util.Log under one tag. A process-wide flag gates debug output, while info, warn,
 * error and report lines are always written.
 */
package com.evrovan.feedads.utils;

import android.util.Log;

/**
 * The SDK's log. Debug lines are written only when the client was created with debug(true).
 */
public final class Logger {

    private static final String TAG = "FeedAds";
    /**
     * volatile so that a change made through setDebug is seen at once by logging on other threads.
     */
    private static volatile boolean debug;

    private Logger() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void debug(Object message) {
        if (debug) {
            Log.d(TAG, text(message));
        }
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void warn(Object message) {
        Log.w(TAG, text(message));
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    /**
     * An unexpected failure worth reporting; written to the log as an error.
     */
    public static void report(Throwable throwable) {
        Log.e(TAG, "report: " + throwable, throwable);
    }

    /**
     * A Throwable passed to debug or warn becomes its full stack trace. Anything else, null
     * included, goes through String.valueOf, so null prints as "null".
     */
    private static String text(Object message) {
        if (message instanceof Throwable) {
            return Log.getStackTraceString((Throwable) message);
        }
        return String.valueOf(message);
    }
}
