/*
 * For each DAO class in turn, checks sqlite_master for its table. A missing table is simply
 * created. An existing table is renamed to a _TEMP table, rebuilt through the DAO's static
 * createTable, refilled with the columns both versions share, and then the temp copy is dropped.
 * Columns new to the entity take their defaults, and columns no longer in it are lost.
 */
package com.beltetra.daodao.database.core;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Recreates the tables of the given DAOs in their current form and keeps the rows: the old table
 * is renamed, the new one created, and the columns both have are copied across.
 */
public class MigrationHelper {

    /**
     * The order of steps matters. The rename must happen before createTable, because createTable
     * is called with ifNotExists true and would otherwise see the old table and do nothing.
     */
    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            if (!tableExists(db, table)) {
                createTable(db, daoClass);
                continue;
            }
            String temp = table + "_TEMP";
            // Drops a temp table left over from an interrupted earlier run; otherwise the rename
            // below would fail on the taken name.
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
            createTable(db, daoClass);
            // Starts from the entity's columns in DAO order and keeps only those the old table
            // also has. For example, entity columns A, B, C over an old table with A, C, D copy A
            // and C; D is dropped and B gets its default.
            List<String> kept = new ArrayList<>(Arrays.asList(config.allColumns));
            kept.retainAll(columns(db, temp));
            // With no shared column, the INSERT is skipped, since an empty column list is not
            // valid SQL. The old rows are then discarded with the temp table.
            if (!kept.isEmpty()) {
                String cols = "\"" + TextUtils.join("\",\"", kept) + "\"";
                db.execSQL("INSERT INTO \"" + table + "\" (" + cols + ") SELECT " + cols + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static void createTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        try {
            // createTable is static on the DAO class, hence the null target. The true argument is
            // ifNotExists.
            daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create the table of " + daoClass.getSimpleName(), e);
        }
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{table})) {
            // True only when sqlite_master has a table row with exactly this name.
            return cursor.moveToFirst();
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            int index = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                names.add(cursor.getString(index));
            }
        }
        return names;
    }
}
