/*
 * Persists MomentNoticeModel rows through greenDAO's AbstractDao with a Long key that SQLite can
 * generate. Because _id is INTEGER PRIMARY KEY, inserting an entity whose id is null leaves
 * parameter 1 NULL, SQLite assigns the row id, and updateKeyAfterInsert writes it back into the
 * entity. The read flag is stored as 1 or 0 and read back as nonzero-is-true.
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
 * DAO for table "MomentNotice": one row per moment notice received, with its read flag.
 */
public class MomentNoticeModelDao extends AbstractDao<MomentNoticeModel, Long> {

    public static final String TABLENAME = "MomentNotice";

    /**
     * Properties of entity MomentNoticeModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a Long rather than a long so that null can mean the entity has not been
         * inserted yet. The column name _id is the one Android cursor adapters expect.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserJid = new Property(1, String.class, "userJid", false, "USER_JID");
        public final static Property TargetJid = new Property(2, String.class, "targetJid", false, "TARGET_JID");
        /**
         * Stored as INTEGER, since SQLite has no boolean type; the conversion both ways happens in
         * bindValues and readEntity.
         */
        public final static Property IsRead = new Property(3, boolean.class, "isRead", false, "IS_READ");
    }


    public MomentNoticeModelDao(DaoConfig config) {
        super(config);
    }

    public MomentNoticeModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY makes the column an alias of SQLite's rowid, which is why a NULL
        // id on insert is replaced by a new number instead of failing.
        db.execSQL("CREATE TABLE " + constraint + "\"MomentNotice\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_JID\" TEXT," + // 1: userJid
                "\"TARGET_JID\" TEXT," + // 2: targetJid
                "\"IS_READ\" INTEGER NOT NULL );"); // 3: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MomentNotice\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MomentNoticeModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(2, userJid);
        }

        String targetJid = entity.getTargetJid();
        if (targetJid != null) {
            stmt.bindString(3, targetJid);
        }
        // true is bound as 1L and false as 0L; IS_READ is NOT NULL, so every row holds one of
        // these.
        stmt.bindLong(4, entity.getIsRead() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MomentNoticeModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(2, userJid);
        }

        String targetJid = entity.getTargetJid();
        if (targetJid != null) {
            stmt.bindString(3, targetJid);
        }
        stmt.bindLong(4, entity.getIsRead() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read as a long; null appears only for a NULL _id, which a rowid alias never
        // holds for a stored row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MomentNoticeModel readEntity(Cursor cursor, int offset) {
        MomentNoticeModel entity = new MomentNoticeModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userJid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // targetJid
            cursor.getShort(offset + 3) != 0 // isRead
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MomentNoticeModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTargetJid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Any nonzero value counts as read, so a row written as 1 comes back true and 0 comes back
        // false.
        entity.setIsRead(cursor.getShort(offset + 3) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(MomentNoticeModel entity, long rowId) {
        // For example, inserting an entity with a null id into an empty table gets rowId 1, so the
        // entity's id becomes 1, and later updates and deletes find the row by that key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MomentNoticeModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MomentNoticeModel entity) {
        // A null id means the entity has never been inserted, so save() inserts it; the id set in
        // updateKeyAfterInsert then makes the next save() an update. entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
