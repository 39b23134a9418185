/*
 * Persists one city's current-weather record through greenDAO in a thirteen-column TEXT table
 * keyed by the string id. Each property has one position that is used in four places: its ordinal
 * in Properties, its column in createTable, its cursor index offset + ordinal in readEntity, and
 * its bind slot ordinal + 1 in bindValues. An entity is written by binding all thirteen slots. It
 * is read back either into a new instance or into an existing one. Unlike ProvinceBeanDao, this
 * class keeps no session and does not override attachEntity, so entities loaded here are not given
 * the session.
 */
package com.beltetra.daodao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.beltetra.daodao.database.bean.TodayWeather;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps TodayWeather, the current weather of one city, to table TODAY_WEATHER. The city id is the primary key.
 */
public class TodayWeatherDao extends AbstractDao<TodayWeather, String> {

    public static final String TABLENAME = "TODAY_WEATHER";

    /**
     * Properties of entity TodayWeather.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * id is the only key property; the other twelve are plain nullable strings, so values such
         * as tem or pressure are stored as text and never converted here.
         */
        public final static Property id = new Property(0, String.class, "id", true, "ID");
        public final static Property area = new Property(1, String.class, "area", false, "AREA");
        public final static Property update_time = new Property(2, String.class, "update_time", false, "UPDATE_TIME");
        public final static Property tem = new Property(3, String.class, "tem", false, "TEM");
        public final static Property weather = new Property(4, String.class, "weather", false, "WEATHER");
        public final static Property win = new Property(5, String.class, "win", false, "WIN");
        /**
         * The Java name winLeave maps to the column WIN_LEAVE; queries built from this Property
         * use the column name, and createTable spells that name out separately, so renaming the
         * field alone does not change the table.
         */
        public final static Property winLeave = new Property(6, String.class, "winLeave", false, "WIN_LEAVE");
        public final static Property sun = new Property(7, String.class, "sun", false, "SUN");
        public final static Property humidity = new Property(8, String.class, "humidity", false, "HUMIDITY");
        public final static Property visibility = new Property(9, String.class, "visibility", false, "VISIBILITY");
        public final static Property pressure = new Property(10, String.class, "pressure", false, "PRESSURE");
        public final static Property sunrise = new Property(11, String.class, "sunrise", false, "SUNRISE");
        public final static Property sunset = new Property(12, String.class, "sunset", false, "SUNSET");
    }


    public TodayWeatherDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the base class; no field keeps it.
     */
    public TodayWeatherDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, running this against an existing TODAY_WEATHER table makes
        // SQLite fail because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only ID is NOT NULL, so an entity with a null id leaves slot 1 NULL and SQLite rejects
        // the row; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TODAY_WEATHER\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"AREA\" TEXT," + // 1: area
                "\"UPDATE_TIME\" TEXT," + // 2: update_time
                "\"TEM\" TEXT," + // 3: tem
                "\"WEATHER\" TEXT," + // 4: weather
                "\"WIN\" TEXT," + // 5: win
                "\"WIN_LEAVE\" TEXT," + // 6: winLeave
                "\"SUN\" TEXT," + // 7: sun
                "\"HUMIDITY\" TEXT," + // 8: humidity
                "\"VISIBILITY\" TEXT," + // 9: visibility
                "\"PRESSURE\" TEXT," + // 10: pressure
                "\"SUNRISE\" TEXT," + // 11: sunrise
                "\"SUNSET\" TEXT);"); // 12: sunset
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, the drop fails when the table is missing, so pass true when it is
        // unknown whether the table exists.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TODAY_WEATHER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TodayWeather entity) {
        // Resetting all thirteen slots first means any field that is null on this entity is
        // written as NULL, not as a value left from the previous entity bound to the same
        // statement.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(2, area);
        }
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(3, update_time);
        }
        String tem = entity.getTem();
        if (tem != null) {
            stmt.bindString(4, tem);
        }
        String weather = entity.getWeather();
        if (weather != null) {
            stmt.bindString(5, weather);
        }
        String win = entity.getWin();
        if (win != null) {
            stmt.bindString(6, win);
        }
        String winLeave = entity.getWinLeave();
        if (winLeave != null) {
            // Worked slot: winLeave is ordinal 6, so it binds to slot 7; the last property,
            // sunset, is ordinal 12 and binds to slot 13.
            stmt.bindString(7, winLeave);
        }
        String sun = entity.getSun();
        if (sun != null) {
            stmt.bindString(8, sun);
        }
        String humidity = entity.getHumidity();
        if (humidity != null) {
            stmt.bindString(9, humidity);
        }
        String visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(10, visibility);
        }
        String pressure = entity.getPressure();
        if (pressure != null) {
            stmt.bindString(11, pressure);
        }
        String sunrise = entity.getSunrise();
        if (sunrise != null) {
            stmt.bindString(12, sunrise);
        }
        String sunset = entity.getSunset();
        if (sunset != null) {
            stmt.bindString(13, sunset);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TodayWeather entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement; a column that
        // is added or moved must be changed in both.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(2, area);
        }
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(3, update_time);
        }
        String tem = entity.getTem();
        if (tem != null) {
            stmt.bindString(4, tem);
        }
        String weather = entity.getWeather();
        if (weather != null) {
            stmt.bindString(5, weather);
        }
        String win = entity.getWin();
        if (win != null) {
            stmt.bindString(6, win);
        }
        String winLeave = entity.getWinLeave();
        if (winLeave != null) {
            stmt.bindString(7, winLeave);
        }
        String sun = entity.getSun();
        if (sun != null) {
            stmt.bindString(8, sun);
        }
        String humidity = entity.getHumidity();
        if (humidity != null) {
            stmt.bindString(9, humidity);
        }
        String visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(10, visibility);
        }
        String pressure = entity.getPressure();
        if (pressure != null) {
            stmt.bindString(11, pressure);
        }
        String sunrise = entity.getSunrise();
        if (sunrise != null) {
            stmt.bindString(12, sunrise);
        }
        String sunset = entity.getSunset();
        if (sunset != null) {
            stmt.bindString(13, sunset);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset: with offset 0 that is ID, and with this entity
        // starting at column 5 of a joined row it would be column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public TodayWeather readEntity(Cursor cursor, int offset) {
        // Arguments run in ordinal order 0 to 12, so the constructor's parameter order must match;
        // a NULL column yields a null field.
        TodayWeather entity = new TodayWeather(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // area
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // update_time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tem
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // weather
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // win
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // winLeave
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sun
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // humidity
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // visibility
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // pressure
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sunrise
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // sunset
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TodayWeather entity, int offset) {
        // Refreshes an existing instance in place; every setter runs, so columns that are NULL now
        // clear fields the instance already held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setArea(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpdate_time(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTem(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWeather(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWinLeave(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSun(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHumidity(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVisibility(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPressure(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSunrise(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSunset(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected final String updateKeyAfterInsert(TodayWeather entity, long rowId) {
        // Returns the id the entity already carries; the rowId SQLite assigned is not used, since
        // the key is a text column.
        return entity.getId();
    }

    @Override
    public String getKey(TodayWeather entity) {
        // A null entity gives a null key here, but hasKey dereferences its argument and so needs a
        // non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TodayWeather entity) {
        // Only a null id counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
