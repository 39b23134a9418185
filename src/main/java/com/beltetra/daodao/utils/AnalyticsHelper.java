/*
 * Thin pass-throughs to Umeng's MobclickAgent for plain events, events with one label, and events
 * with a map of attribute values.
 */
package com.beltetra.daodao.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Counts user actions in Umeng's statistics.
 */
public class AnalyticsHelper {

    public static void trackEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * An event with one label, e.g. the tab or task it happened on.
     */
    public static void trackEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    /**
     * values maps attribute names to their values and is handed to MobclickAgent as is.
     */
    public static void trackEventObject(Context context, String eventId, Map<String, Object> values) {
        MobclickAgent.onEventObject(context, eventId, values);
    }
}
