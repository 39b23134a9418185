/*
 * Sets up the SQLite schema for six entity tables and hands out sessions over one open database.
 * The constructor registers each DAO class with the base class, which builds the config map that
 * every new DaoSession clones. createAllTables and dropAllTables run the per-DAO table statements
 * in the same order, and the nested open helpers call them from the platform's create and upgrade
 * callbacks, both keyed to SCHEMA_VERSION. openSession chains these steps: it builds a drop-all
 * helper, opens a writable database (which may fire those callbacks), then wraps the database and
 * starts a session.
 */
package com.beltetra.daodao.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the base class and the open helpers; raising it makes an existing database
     * run onUpgrade, which with DropAllOpenHelper deletes all stored rows.
     */
    public static final int SCHEMA_VERSION = 3;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AreaBeanDao.createTable(db, ifNotExists);
        CityBeanDao.createTable(db, ifNotExists);
        ProvinceBeanDao.createTable(db, ifNotExists);
        LocalAreaBeanDao.createTable(db, ifNotExists);
        TodayWeatherDao.createTable(db, ifNotExists);
        UserBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AreaBeanDao.dropTable(db, ifExists);
        CityBeanDao.dropTable(db, ifExists);
        ProvinceBeanDao.dropTable(db, ifExists);
        LocalAreaBeanDao.dropTable(db, ifExists);
        TodayWeatherDao.dropTable(db, ifExists);
        UserBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all tables on upgrade!
     * Convenience method using a {@link DropAllOpenHelper}.
     */
    public static DaoSession openSession(Context context, String name) {
        DatabaseOpenHelper helper = new DropAllOpenHelper(context, name);
        // Opening for writing runs onCreate for a new database, or onUpgrade when the stored
        // version is below SCHEMA_VERSION, so the tables exist before the session is built.
        Database db = helper.getWritableDb();
        return new DaoMaster(db).newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a config to daoConfigMap; DaoSession looks up every DAO there, so
        // a DAO left out here makes the session constructor fail.
        registerDaoClass(AreaBeanDao.class);
        registerDaoClass(CityBeanDao.class);
        registerDaoClass(ProvinceBeanDao.class);
        registerDaoClass(LocalAreaBeanDao.class);
        registerDaoClass(TodayWeatherDao.class);
        registerDaoClass(UserBeanDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope caches entities loaded by key, so repeated loads of the same key within
        // this session return the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class CreateTablesOpenHelper extends DatabaseOpenHelper {
        public CreateTablesOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public CreateTablesOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is enough here because onCreate runs only on a newly created database; an
            // existing table would make the statement throw instead of being skipped.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DropAllOpenHelper extends CreateTablesOpenHelper {
        public DropAllOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DropAllOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing on a table the older schema never had;
            // onCreate then rebuilds all six tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
