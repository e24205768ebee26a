/*
 * Maps UpFileModel objects to the upFile table with greenDAO, keyed by a Long in _id that aliases
 * SQLite's rowid. The three object fields may be NULL in the table, while time is a primitive
 * bound and read with no null check because its column is NOT NULL. Properties ordinals,
 * createTable column order, bindValues parameters and readEntity cursor columns follow the same
 * order, and insert copies the assigned row id back into the entity.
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
 * DAO for table "upFile": a single row (id 1) with the file upload token.
 */
public class UpFileModelDao extends AbstractDao<UpFileModel, Long> {

    public static final String TABLENAME = "upFile";

    /**
     * Properties of entity UpFileModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserJid = new Property(1, String.class, "userJid", false, "USER_JID");
        public final static Property UpFileToken = new Property(2, String.class, "upFileToken", false, "UP_FILE_TOKEN");
        /**
         * long.class rather than Long.class matches the NOT NULL column and the unconditional bind
         * of parameter 4.
         */
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
    }


    public UpFileModelDao(DaoConfig config) {
        super(config);
    }

    public UpFileModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeat call against an existing table a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No unique index is created on USER_JID, so the schema does not stop a second row;
        // keeping a single row depends on callers reusing the same id.
        db.execSQL("CREATE TABLE " + constraint + "\"upFile\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_JID\" TEXT," + // 1: userJid
                "\"UP_FILE_TOKEN\" TEXT," + // 2: upFileToken
                "\"TIME\" INTEGER NOT NULL );"); // 3: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"upFile\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UpFileModel entity) {
        // Resets every parameter of the reused statement so that null fields below become NULL and
        // not the previous entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(2, userJid);
        }

        String upFileToken = entity.getUpFileToken();
        if (upFileToken != null) {
            stmt.bindString(3, upFileToken);
        }
        // Bound whether or not the time was set, so an unset time is stored as 0 rather than NULL.
        stmt.bindLong(4, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UpFileModel entity) {
        // Mirrors the DatabaseStatement form; the two bodies must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(2, userJid);
        }

        String upFileToken = entity.getUpFileToken();
        if (upFileToken != null) {
            stmt.bindString(3, upFileToken);
        }
        stmt.bindLong(4, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UpFileModel readEntity(Cursor cursor, int offset) {
        // time at offset+3 is read without isNull because its column cannot hold NULL; with offset
        // 0 the id, userJid, token and time come from columns 0 to 3.
        UpFileModel entity = new UpFileModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userJid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // upFileToken
            cursor.getLong(offset + 3) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UpFileModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpFileToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // The refresh form also skips the null check for time, for the same NOT NULL reason.
        entity.setTime(cursor.getLong(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(UpFileModel entity, long rowId) {
        // rowId is the _id value. Inserting an entity whose id is already 1 binds 1, SQLite keeps
        // it, and 1 comes back here; a null id gets the next free rowid instead.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UpFileModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UpFileModel entity) {
        // save() inserts when this is false and updates when it is true. A null entity throws
        // NullPointerException here, while getKey returns null for it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
