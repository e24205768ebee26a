/*
 * Maps ThumbModel objects to the MomentThumb table with greenDAO, keyed by the entity's own String
 * id in column ID instead of by SQLite's rowid. Properties ordinals, createTable column order,
 * bindValues parameters (ordinal plus one) and readEntity cursor columns (offset plus ordinal)
 * line up and must be changed together. Because the caller supplies the key, an entity needs an id
 * before insert, and updateKeyAfterInsert ignores the row id it is given.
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
 * DAO for table "MomentThumb": likes keyed by the server's like id, found by PUB_ID.
 */
public class ThumbModelDao extends AbstractDao<ThumbModel, String> {

    public static final String TABLENAME = "MomentThumb";

    /**
     * Properties of entity ThumbModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * String key with the primary-key flag set; its column is named ID, not _id as in the
         * Long-keyed tables.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * createTable builds no index on PUB_ID, so queries that filter by it scan the table.
         */
        public final static Property Pub_id = new Property(1, String.class, "pub_id", false, "PUB_ID");
        public final static Property User_id = new Property(2, String.class, "user_id", false, "USER_ID");
    }


    public ThumbModelDao(DaoConfig config) {
        super(config);
    }

    public ThumbModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL: an entity with a null id leaves parameter 1 NULL and
        // the insert fails on the constraint, and a plain insert of an id already stored fails on
        // uniqueness, while insertOrReplace overwrites that row.
        db.execSQL("CREATE TABLE " + constraint + "\"MomentThumb\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"PUB_ID\" TEXT," + // 1: pub_id
                "\"USER_ID\" TEXT);"); // 2: user_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MomentThumb\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ThumbModel entity) {
        // Clears the parameters left over from the previous entity on the reused statement, so
        // null fields skipped below are stored as NULL.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String pub_id = entity.getPub_id();
        if (pub_id != null) {
            stmt.bindString(2, pub_id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ThumbModel entity) {
        // Mirrors the DatabaseStatement form; keep the two in step.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String pub_id = entity.getPub_id();
        if (pub_id != null) {
            stmt.bindString(2, pub_id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read as text from column offset+0, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ThumbModel readEntity(Cursor cursor, int offset) {
        // With offset 0 the columns are id, pub_id and user_id at 0, 1 and 2; with offset 5 they
        // move to 5, 6 and 7.
        ThumbModel entity = new ThumbModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pub_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // user_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ThumbModel entity, int offset) {
        // Overwrites all three fields of an existing instance, including its key, when it is
        // refreshed.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPub_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final String updateKeyAfterInsert(ThumbModel entity, long rowId) {
        // rowId is not used: a TEXT primary key is not the rowid, so the caller's id stays the
        // key.
        return entity.getId();
    }

    @Override
    public String getKey(ThumbModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ThumbModel entity) {
        // Returns true as soon as an id is set, so save() on a new like that already carries its
        // id takes the update path and adds no row; insert or insertOrReplace is needed to store
        // it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
