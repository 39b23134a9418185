/*
 * Writes and removes the app's reminder events through the CalendarContract content provider.
 * addCalendarEvent first resolves a calendar id with findOrAddCalendar, then inserts the event. It
 * then inserts a reminder row that points at the new event's id, so this order is fixed.
 * deleteCalendarEvent matches by title alone. The two constants name the local calendar the app
 * creates when the device has none.
 */
package com.beltetra.daodao.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * The sign-in reminder in the system calendar (CalendarContract provider; the callers hold the
 * calendar permissions). The event repeats daily and alerts at its start.
 */
public class CalendarUtils {
    /**
     * Serves as both the account name and the owner account of the app's own calendar, and must
     * match the sync-adapter query parameters below.
     */
    private static final String ACCOUNT_NAME = "daodao";
    /**
     * Used as both the internal name and the display name of that calendar.
     */
    private static final String CALENDAR_NAME = "道道天气";

    /**
     * Adds a daily event starting at beginTime (ms), with an alert at each start. Does nothing if
     * no calendar can be found or made.
     */
    public static void addCalendarEvent(Context context, String title, String description, long beginTime) {
        long calendarId = findOrAddCalendar(context);
        // -1 means neither the lookup nor the insert gave an id.
        if (calendarId < 0) {
            return;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, beginTime);
        // A repeating event takes DURATION instead of DTEND; PT10M makes each daily occurrence
        // last ten minutes.
        event.put(CalendarContract.Events.DURATION, "PT10M");
        event.put(CalendarContract.Events.RRULE, "FREQ=DAILY");
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider requires EVENT_TIMEZONE on insert; using the device's zone keeps each
        // occurrence at the same local clock time.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        // A null Uri means the provider refused the insert, so no reminder row is written.
        if (eventUri == null) {
            return;
        }
        ContentValues reminder = new ContentValues();
        // The reminder is tied to the event through the id at the end of the returned Uri.
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        // MINUTES 0 fires the alert at the start of each occurrence.
        reminder.put(CalendarContract.Reminders.MINUTES, 0);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }

    /**
     * Deletes every event with this title.
     */
    public static void deleteCalendarEvent(Context context, String title) {
        // The match covers every calendar on the device, not only the app's own.
        context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.TITLE + " = ?", new String[]{title});
    }

    /**
     * The first calendar on the device, else a local one made for the app; -1 if neither.
     */
    private static long findOrAddCalendar(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // Only _ID is read; with no selection and no sort order, "first" is whichever row the
        // provider returns first.
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                // finally closes the cursor even when the id is returned from inside the try.
                cursor.close();
            }
        }
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        // Only a sync adapter may create a calendar, so the insert URI carries
        // CALLER_IS_SYNCADAPTER plus an account name and type that match the values.
        Uri asSyncAdapter = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri uri = resolver.insert(asSyncAdapter, calendar);
        return uri == null ? -1 : ContentUris.parseId(uri);
    }
}
