/*
 * Keeps one database session for the whole process. The first getInstance call opens the "daodao"
 * database through DaoOpenHelper, wraps its writable handle in a DaoMaster and opens a DaoSession
 * that every caller then shares. resetTables drops and recreates every table on that same handle.
 */
package com.beltetra.daodao.database.core;

import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.greendao.DaoMaster;
import com.beltetra.daodao.greendao.DaoSession;

public class DatabaseManager {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile DatabaseManager instance;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private DaoOpenHelper helper;

    public DatabaseManager() {
        helper = new DaoOpenHelper(MyApplication.getApplication().getApplicationContext(), "daodao", null);
        // Opening the writable database is what fires the helper's onCreate or onUpgrade, so any
        // migration runs during the first getInstance call.
        daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }


    /**
     * 重置所有的数据库表
     */
    public void resetTables() {
        if (null == daoMaster) {
            return;
        }
        try {
            // With true, drop and create skip tables that are already gone or already present; any
            // exception is only printed, not rethrown.
            DaoMaster.dropAllTables(daoMaster.getDatabase(), true);
            DaoMaster.createAllTables(daoMaster.getDatabase(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
