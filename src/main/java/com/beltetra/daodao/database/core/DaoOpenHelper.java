/*
 * Opens the greenDAO database and runs the migration for the UserBeanDao table both when the
 * database file is first created and when its schema version rises.
 */
package com.beltetra.daodao.database.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.beltetra.daodao.greendao.DaoMaster;
import com.beltetra.daodao.greendao.UserBeanDao;

public class DaoOpenHelper extends DaoMaster.CreateTablesOpenHelper {

    public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onCreate(org.greenrobot.greendao.database.Database db) {
        // The parent creates all tables first, so migrateTables works on a schema that already
        // exists.
        super.onCreate(db);
        //根据需要创建需要更新的表
        migrateTables(db);
    }

    @Override
    public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // Migration runs only when the version goes up; an equal or lower version skips it.
        if (oldVersion < newVersion) {
            //根据需要创建需要更新的表
            migrateTables(db);
        }
    }


    private void migrateTables(org.greenrobot.greendao.database.Database db){
        //迁移 UserBean 对应的表
        MigrationHelper.migrate(db, UserBeanDao.class);
    }


}
