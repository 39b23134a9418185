/*
 * Stores and loads LocalAreaBean entities in the LOCAL_AREA_BEAN SQLite table for greenDAO, with
 * adcode as a text primary key plus ten more columns: nine text and one integer flag. The greenDAO
 * base class calls bindValues to fill insert and update statements, and readKey or readEntity to
 * turn cursor rows back into objects. All of these depend on the same column order, which the
 * Properties ordinals and createTable also follow. createTable must have run on the database
 * before any of them is used, and dropTable removes the table with every saved row.
 */
package com.beltetra.daodao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.beltetra.daodao.database.bean.LocalAreaBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps LocalAreaBean, a saved city, to table LOCAL_AREA_BEAN. The adcode is the primary key.
 */
public class LocalAreaBeanDao extends AbstractDao<LocalAreaBean, String> {

    public static final String TABLENAME = "LOCAL_AREA_BEAN";

    /**
     * Properties of entity LocalAreaBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal equals the cursor offset read in readEntity and is one less than the
         * bind index in bindValues, so reordering here means changing all three.
         */
        public final static Property adcode = new Property(0, String.class, "adcode", true, "ADCODE");
        public final static Property province = new Property(1, String.class, "province", false, "PROVINCE");
        public final static Property city = new Property(2, String.class, "city", false, "CITY");
        public final static Property district = new Property(3, String.class, "district", false, "DISTRICT");
        public final static Property weather = new Property(4, String.class, "weather", false, "WEATHER");
        public final static Property tem1 = new Property(5, String.class, "tem1", false, "TEM1");
        public final static Property tem2 = new Property(6, String.class, "tem2", false, "TEM2");
        public final static Property lng = new Property(7, String.class, "lng", false, "LNG");
        public final static Property lat = new Property(8, String.class, "lat", false, "LAT");
        public final static Property update_time = new Property(9, String.class, "update_time", false, "UPDATE_TIME");
        /**
         * isDelete is a primitive boolean stored as INTEGER 0 or 1, and it is the only NOT NULL
         * column besides the key.
         */
        public final static Property isDelete = new Property(10, boolean.class, "isDelete", false, "IS_DELETE");
    }


    /**
     * Both constructors pass straight to AbstractDao; the second also ties this DAO to a session.
     */
    public LocalAreaBeanDao(DaoConfig config) {
        super(config);
    }

    public LocalAreaBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_AREA_BEAN\" (" +
                "\"ADCODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: adcode
                "\"PROVINCE\" TEXT," + // 1: province
                "\"CITY\" TEXT," + // 2: city
                "\"DISTRICT\" TEXT," + // 3: district
                "\"WEATHER\" TEXT," + // 4: weather
                "\"TEM1\" TEXT," + // 5: tem1
                "\"TEM2\" TEXT," + // 6: tem2
                "\"LNG\" TEXT," + // 7: lng
                "\"LAT\" TEXT," + // 8: lat
                "\"UPDATE_TIME\" TEXT," + // 9: update_time
                "\"IS_DELETE\" INTEGER NOT NULL );"); // 10: isDelete
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is not an error; with false, dropping an absent table
        // makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_AREA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalAreaBean entity) {
        // The statement is reused for many entities, and null fields are skipped rather than
        // bound, so clearing first is what makes a skipped field NULL instead of carrying over the
        // previous entity's value.
        stmt.clearBindings();

        // A null adcode leaves parameter 1 as NULL, which the NOT NULL primary key rejects, so an
        // entity needs an adcode before insert.
        String adcode = entity.getAdcode();
        if (adcode != null) {
            stmt.bindString(1, adcode);
        }
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(2, province);
        }
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(3, city);
        }
        String district = entity.getDistrict();
        if (district != null) {
            stmt.bindString(4, district);
        }
        String weather = entity.getWeather();
        if (weather != null) {
            stmt.bindString(5, weather);
        }
        String tem1 = entity.getTem1();
        if (tem1 != null) {
            stmt.bindString(6, tem1);
        }
        String tem2 = entity.getTem2();
        if (tem2 != null) {
            stmt.bindString(7, tem2);
        }
        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(8, lng);
        }
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(9, lat);
        }
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(10, update_time);
        }
        // The flag is always bound, true as 1 and false as 0, matching its NOT NULL column.
        stmt.bindLong(11, entity.getIsDelete() ? 1L : 0L);
    }

    /**
     * Same binding for the framework SQLiteStatement, so any change to one overload must be copied
     * to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalAreaBean entity) {
        stmt.clearBindings();

        String adcode = entity.getAdcode();
        if (adcode != null) {
            stmt.bindString(1, adcode);
        }
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(2, province);
        }
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(3, city);
        }
        String district = entity.getDistrict();
        if (district != null) {
            stmt.bindString(4, district);
        }
        String weather = entity.getWeather();
        if (weather != null) {
            stmt.bindString(5, weather);
        }
        String tem1 = entity.getTem1();
        if (tem1 != null) {
            stmt.bindString(6, tem1);
        }
        String tem2 = entity.getTem2();
        if (tem2 != null) {
            stmt.bindString(7, tem2);
        }
        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(8, lng);
        }
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(9, lat);
        }
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(10, update_time);
        }
        stmt.bindLong(11, entity.getIsDelete() ? 1L : 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset, and it is null when the stored adcode is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public LocalAreaBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments must stay in column order; offset lets the entity's columns start
        // later in a wider cursor, such as one from a join.
        LocalAreaBean entity = new LocalAreaBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // adcode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // province
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // city
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // district
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // weather
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tem1
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tem2
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lng
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lat
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // update_time
            cursor.getShort(offset + 10) != 0 // isDelete
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalAreaBean entity, int offset) {
        // Overwrites every field of an existing object from the row, key included, so the object
        // ends up matching the stored row.
        entity.setAdcode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProvince(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCity(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDistrict(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWeather(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTem1(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTem2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLng(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLat(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdate_time(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsDelete(cursor.getShort(offset + 10) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(LocalAreaBean entity, long rowId) {
        // The row id SQLite assigns is ignored because the key is the adcode text already on the
        // entity.
        return entity.getAdcode();
    }

    @Override
    public String getKey(LocalAreaBean entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getAdcode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalAreaBean entity) {
        // Unlike getKey, this reads the entity directly, so it must be called with a non-null
        // entity.
        return entity.getAdcode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update stored rows from entities by their key.
        return true;
    }

}
