/*
 * Stand-in for the device's system calendar provider (CalendarContract.AUTHORITY), which a device
 * has and Robolectric lacks: rows kept in memory per table (calendars, events, reminders). The
 * start command and SettingsTest register it. Compiled with the tests and the start command, not
 * into the app.
 */
package stubdevice;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CalendarProvider extends ContentProvider {
    private final Map<String, List<ContentValues>> tables = new java.util.HashMap<>();

    public List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (ContentValues event : rows(CalendarContract.Events.CONTENT_URI)) titles.add(event.getAsString(CalendarContract.Events.TITLE));
        return titles;
    }

    private List<ContentValues> rows(Uri uri) {
        return tables.computeIfAbsent(uri.getPathSegments().get(0), t -> new ArrayList<>());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Selection, its arguments and sort order are ignored, so every row of the table comes
        // back; the system calendar provider filters and sorts by them.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows(uri)) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<ContentValues> rows = rows(uri);
        long id = rows.size() + 1;
        values.put("_id", id);
        rows.add(values);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        List<ContentValues> rows = rows(uri);
        int before = rows.size();
        // Rows go only when their title equals args[0], whatever the selection says; the system
        // provider applies the selection itself.
        rows.removeIf(row -> args[0].equals(row.getAsString(CalendarContract.Events.TITLE)));
        return before - rows.size();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Nothing is ever changed and 0 is returned, unlike the system provider, which updates the
        // matching rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
