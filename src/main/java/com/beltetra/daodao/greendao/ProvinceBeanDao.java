/*
 * Stores ProvinceBean rows through greenDAO in a four-column TEXT table keyed by the string
 * adcode, so an insert never uses SQLite's rowid as the key. To write, bindValues fills statement
 * slots 1 to 4 in column order. To read, readKey or readEntity take the same columns at offset + 0
 * to offset + 3. The column order in Properties, createTable, bindValues and readEntity is one
 * shared contract, so a change to one must be made in all four. The session kept by the
 * two-argument constructor is handed to each entity when it is attached.
 */
package com.beltetra.daodao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.beltetra.daodao.bean.ProvinceBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps ProvinceBean to table PROVINCE_BEAN. The adcode is the primary key; the province's cities come from CityBeanDao.queryByProvinceId.
 */
public class ProvinceBeanDao extends AbstractDao<ProvinceBean, String> {

    public static final String TABLENAME = "PROVINCE_BEAN";

    /**
     * Properties of entity ProvinceBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make adcode the key property; ordinals 0 to 3 are also the
         * cursor offsets that readEntity adds to offset.
         */
        public final static Property adcode = new Property(0, String.class, "adcode", true, "ADCODE");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property center = new Property(2, String.class, "center", false, "CENTER");
        public final static Property level = new Property(3, String.class, "level", false, "LEVEL");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * the entity.
     */
    private DaoSession daoSession;


    public ProvinceBeanDao(DaoConfig config) {
        super(config);
    }

    public ProvinceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "PROVINCE_BEAN" (...), so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PROVINCE_BEAN\" (" +
                "\"ADCODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: adcode
                "\"NAME\" TEXT," + // 1: name
                "\"CENTER\" TEXT," + // 2: center
                "\"LEVEL\" TEXT);"); // 3: level
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROVINCE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProvinceBean entity) {
        // Clearing first resets every slot to NULL, so a field skipped below for being null is
        // stored as NULL rather than keeping a value bound for an earlier entity.
        stmt.clearBindings();

        String adcode = entity.getAdcode();
        if (adcode != null) {
            // Bind slots are 1-based, one above the property ordinal: adcode, ordinal 0, goes to
            // slot 1, and level, ordinal 3, goes to slot 4.
            stmt.bindString(1, adcode);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String center = entity.getCenter();
        if (center != null) {
            stmt.bindString(3, center);
        }
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(4, level);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProvinceBean entity) {
        // Same binding for the platform SQLiteStatement; it must stay identical to the
        // DatabaseStatement overload above.
        stmt.clearBindings();

        String adcode = entity.getAdcode();
        if (adcode != null) {
            stmt.bindString(1, adcode);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String center = entity.getCenter();
        if (center != null) {
            stmt.bindString(3, center);
        }
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(4, level);
        }
    }

    @Override
    protected final void attachEntity(ProvinceBean entity) {
        super.attachEntity(entity);
        // Runs after the base class has registered the entity, and hands it this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so the key is the column at
        // offset itself; a SQL NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ProvinceBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, and a NULL column becomes a null field, not
        // an empty string.
        ProvinceBean entity = new ProvinceBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // adcode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // center
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // level
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProvinceBean entity, int offset) {
        // Overwrites every field of an existing instance, so a column that is NULL now clears a
        // value the entity held before.
        entity.setAdcode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCenter(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLevel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(ProvinceBean entity, long rowId) {
        // The key is the adcode that was set before the insert; rowId is ignored because this
        // table's key is a text column, not the rowid.
        return entity.getAdcode();
    }

    @Override
    public String getKey(ProvinceBean entity) {
        // getKey returns null for a null entity, while hasKey below calls getAdcode directly and
        // so needs a non-null entity.
        if (entity != null) {
            return entity.getAdcode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProvinceBean entity) {
        return entity.getAdcode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
