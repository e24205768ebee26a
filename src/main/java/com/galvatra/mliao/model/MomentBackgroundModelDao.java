/*
 * Maps MomentBackgroundModel objects to rows of a two-column SQLite table through greenDAO's
 * AbstractDao, which calls the hooks here. bindValues turns an entity into statement parameters,
 * readKey and readEntity turn a cursor row back into an entity, and getKey, hasKey and
 * updateKeyAfterInsert let the base class track identity. The user id string is the primary key,
 * so the caller must set it before insert; nothing here generates it.
 */
package com.galvatra.mliao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MomentBackground": one background per user id, so saving again replaces it.
 */
public class MomentBackgroundModelDao extends AbstractDao<MomentBackgroundModel, String> {

    public static final String TABLENAME = "MomentBackground";

    /**
     * Properties of entity MomentBackgroundModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor offset readEntity uses for this column, and it must stay in step
         * with the column order in createTable.
         */
        public final static Property User_id = new Property(0, String.class, "user_id", true, "USER_ID");
        public final static Property Bg = new Property(1, String.class, "bg", false, "BG");
    }


    public MomentBackgroundModelDao(DaoConfig config) {
        super(config);
    }

    public MomentBackgroundModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing database leaves the table as it is; with false a second run fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MomentBackground\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: user_id
                "\"BG\" TEXT);"); // 1: bg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MomentBackground\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MomentBackgroundModel entity) {
        // Clearing first resets every parameter to NULL, so a field skipped below because it is
        // null is written as NULL rather than keeping a value from the statement's previous use.
        stmt.clearBindings();

        String user_id = entity.getUser_id();
        if (user_id != null) {
            // A null user id leaves parameter 1 NULL, which the NOT NULL primary key rejects on
            // insert.
            stmt.bindString(1, user_id);
        }

        String bg = entity.getBg();
        if (bg != null) {
            stmt.bindString(2, bg);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MomentBackgroundModel entity) {
        stmt.clearBindings();

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(1, user_id);
        }

        String bg = entity.getBg();
        if (bg != null) {
            stmt.bindString(2, bg);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the same code reads a
        // plain query at offset 0 or a wider joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public MomentBackgroundModel readEntity(Cursor cursor, int offset) {
        MomentBackgroundModel entity = new MomentBackgroundModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // user_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // bg
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MomentBackgroundModel entity, int offset) {
        entity.setUser_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBg(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final String updateKeyAfterInsert(MomentBackgroundModel entity, long rowId) {
        // The key is the user id the caller set; the SQLite row id is ignored because the table's
        // key is text.
        return entity.getUser_id();
    }

    @Override
    public String getKey(MomentBackgroundModel entity) {
        if(entity != null) {
            return entity.getUser_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MomentBackgroundModel entity) {
        // greenDAO's save() calls update when this is true and insert otherwise, so with this
        // caller-set key a first save of a new row updates nothing, while insertOrReplace adds or
        // replaces it. entity must not be null here, unlike in getKey.
        return entity.getUser_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
