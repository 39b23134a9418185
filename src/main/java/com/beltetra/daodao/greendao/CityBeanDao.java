/*
 * Persists CityBean objects in the CITY_BEAN table for greenDAO and finds the cities of a
 * province. Binding, reading and the Properties list share one five-column order, ADCODE, NAME,
 * CENTER, LEVEL, PROVINCE_ID, with the string adcode as the key. Unlike AreaBeanDao, this DAO
 * keeps the DaoSession passed to it and hands that session to every entity it attaches.
 * queryByProvinceId builds its filtered query lazily and reuses it, with a per-thread copy for
 * each call.
 */
package com.beltetra.daodao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.beltetra.daodao.bean.CityBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class CityBeanDao extends AbstractDao<CityBean, String> {

    public static final String TABLENAME = "CITY_BEAN";

    /**
     * Properties of entity CityBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal shared by cursor offsets and, plus one, by bind
         * indices; true marks ADCODE as the primary key.
         */
        public final static Property Adcode = new Property(0, String.class, "adcode", true, "ADCODE");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Center = new Property(2, String.class, "center", false, "CENTER");
        public final static Property Level = new Property(3, String.class, "level", false, "LEVEL");
        public final static Property ProvinceId = new Property(4, String.class, "provinceId", false, "PROVINCE_ID");
    }

    /**
     * Built once by queryByProvinceId and shared afterwards; each call works on a per-thread copy
     * obtained through forCurrentThread.
     */
    private Query<CityBean> provinceQuery;
    /**
     * Set only by the two-argument constructor and passed to each entity in attachEntity; it stays
     * null when the one-argument constructor is used.
     */
    private DaoSession daoSession;


    public CityBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CityBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept here as well as in the superclass so attachEntity can hand it to CityBean
        // instances.
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, repeating the create on a database that already has the table
        // does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CITY_BEAN\" (" +
                "\"ADCODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: adcode
                "\"NAME\" TEXT," + // 1: name
                "\"CENTER\" TEXT," + // 2: center
                "\"LEVEL\" TEXT," + // 3: level
                "\"PROVINCE_ID\" TEXT);"); // 4: provinceId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists likewise lets the drop run when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CityBean entity) {
        // Bindings are cleared first because the statement is reused; a null field then stays NULL
        // instead of keeping the previous entity's value. Indices 1 to 5 follow the createTable
        // order.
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
 
        String provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindString(5, provinceId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CityBean entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement; keep both in
        // step when a column changes.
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
 
        String provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindString(5, provinceId);
        }
    }

    @Override
    protected final void attachEntity(CityBean entity) {
        // The base attach runs first, then the entity receives this DAO's session; with the
        // one-argument constructor it receives null.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CityBean readEntity(Cursor cursor, int offset) {
        // Columns offset+0 to offset+4 become the constructor arguments in Properties order, with
        // SQL NULL turned into Java null; a row without PROVINCE_ID yields provinceId null.
        CityBean entity = new CityBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // adcode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // center
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // level
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // provinceId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CityBean entity, int offset) {
        // Overwrites every field of an existing instance with the same mapping instead of
        // allocating a new entity.
        entity.setAdcode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCenter(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLevel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProvinceId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(CityBean entity, long rowId) {
        // The key is the string adcode, so the SQLite rowId is ignored; an entity inserted with
        // adcode "b" keeps key "b".
        return entity.getAdcode();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CityBean entity) {
        if(entity != null) {
            return entity.getAdcode();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public boolean hasKey(CityBean entity) {
        // Counts as keyed only when adcode is non-null.
        return entity.getAdcode() != null;
    }

    /** Returns all cities that belong to the given province. */
    public List<CityBean> queryByProvinceId(String provinceId) {
        // Synchronising on the DAO makes concurrent first calls build the shared query only once.
        synchronized (this) {
            if (provinceQuery == null) {
                QueryBuilder<CityBean> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0 as a placeholder, which each call fills with the
                // province id.
                queryBuilder.where(Properties.ProvinceId.eq(null));
                provinceQuery = queryBuilder.build();
            }
        }
        // The thread-local copy lets setParameter change only this thread's query, never one that
        // another thread is listing.
        Query<CityBean> query = provinceQuery.forCurrentThread();
        query.setParameter(0, provinceId);
        return query.list();
    }

}
