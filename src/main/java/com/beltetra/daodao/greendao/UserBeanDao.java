/*
 * Maps UserBean objects to the USER_BEAN table, keyed by the access token string rather than by a
 * row id. The Properties indices, the column order in createTable, the 1-based bind positions and
 * the cursor offsets all follow the same order, so index i is bound at position i+1 and read at
 * offset+i. The base class calls bindValues to fill insert and update statements, readEntity to
 * turn cursor rows into objects, and the key methods to find, cache and refresh entities by token.
 */
package com.beltetra.daodao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.beltetra.daodao.database.bean.UserBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserBeanDao extends AbstractDao<UserBean, String> {

    public static final String TABLENAME = "USER_BEAN";

    /**
     * Properties of entity UserBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks access_token as the primary key; the last argument is the column
         * name used in SQL and in queries.
         */
        public final static Property AccessToken = new Property(0, String.class, "access_token", true, "ACCESS_TOKEN");
        public final static Property TokenType = new Property(1, String.class, "token_type", false, "TOKEN_TYPE");
        /**
         * ExpiresIn and Tourist are primitive ints, matching their NOT NULL columns, so their
         * values are never null.
         */
        public final static Property ExpiresIn = new Property(2, int.class, "expires_in", false, "EXPIRES_IN");
        public final static Property RefreshToken = new Property(3, String.class, "refresh_token", false, "REFRESH_TOKEN");
        public final static Property ExpireTime = new Property(4, String.class, "expire_time", false, "EXPIRE_TIME");
        public final static Property Tourist = new Property(5, int.class, "tourist", false, "TOURIST");
    }


    public UserBeanDao(DaoConfig config) {
        super(config);
    }

    public UserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement is skipped when the table already exists; with false
        // it throws instead.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ACCESS_TOKEN is a NOT NULL text primary key, so each row needs a distinct non-null
        // token, and SQLite rejects a plain insert that repeats an existing token.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BEAN\" (" +
                "\"ACCESS_TOKEN\" TEXT PRIMARY KEY NOT NULL ," + // 0: access_token
                "\"TOKEN_TYPE\" TEXT," + // 1: token_type
                "\"EXPIRES_IN\" INTEGER NOT NULL ," + // 2: expires_in
                "\"REFRESH_TOKEN\" TEXT," + // 3: refresh_token
                "\"EXPIRE_TIME\" TEXT," + // 4: expire_time
                "\"TOURIST\" INTEGER NOT NULL );"); // 5: tourist
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBean entity) {
        // Clearing first matters because the statement is reused: a null field binds nothing, so
        // without the clear it would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        String access_token = entity.getAccess_token();
        if (access_token != null) {
            stmt.bindString(1, access_token);
        }
 
        String token_type = entity.getToken_type();
        if (token_type != null) {
            stmt.bindString(2, token_type);
        }
        // The int is widened to long; for example, an expires_in of 7200 is stored as INTEGER
        // 7200.
        stmt.bindLong(3, entity.getExpires_in());
 
        String refresh_token = entity.getRefresh_token();
        if (refresh_token != null) {
            stmt.bindString(4, refresh_token);
        }
 
        String expire_time = entity.getExpire_time();
        if (expire_time != null) {
            stmt.bindString(5, expire_time);
        }
        stmt.bindLong(6, entity.getTourist());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBean entity) {
        // Same bindings as the DatabaseStatement overload, for the platform statement type; any
        // column change has to be made in both.
        stmt.clearBindings();
 
        String access_token = entity.getAccess_token();
        if (access_token != null) {
            stmt.bindString(1, access_token);
        }
 
        String token_type = entity.getToken_type();
        if (token_type != null) {
            stmt.bindString(2, token_type);
        }
        stmt.bindLong(3, entity.getExpires_in());
 
        String refresh_token = entity.getRefresh_token();
        if (refresh_token != null) {
            stmt.bindString(4, refresh_token);
        }
 
        String expire_time = entity.getExpire_time();
        if (expire_time != null) {
            stmt.bindString(5, expire_time);
        }
        stmt.bindLong(6, entity.getTourist());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset lets the entity's columns start later in the row, so
        // with offset 3 the token is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    
 
    @Override
    public UserBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; text columns turn SQL NULL into null, while
        // the int columns are read directly.
        UserBean entity = new UserBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // access_token
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // token_type
            cursor.getInt(offset + 2), // expires_in
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // refresh_token
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // expire_time
            cursor.getInt(offset + 5) // tourist
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserBean entity, int offset) {
        // Overwrites every field of an existing instance from the row, so an object already in
        // memory can be refreshed without creating a new one.
        entity.setAccess_token(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setToken_type(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExpires_in(cursor.getInt(offset + 2));
        entity.setRefresh_token(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExpire_time(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTourist(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final String updateKeyAfterInsert(UserBean entity, long rowId) {
        // The row id from SQLite is ignored because the key is the token the entity already
        // carries, not the row id.
        return entity.getAccess_token();
    }
    
    @Override
    public String getKey(UserBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getAccess_token();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserBean entity) {
        // Unlike getKey, this dereferences entity, so it needs a non-null argument; an entity with
        // a null token counts as having no key.
        return entity.getAccess_token() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
