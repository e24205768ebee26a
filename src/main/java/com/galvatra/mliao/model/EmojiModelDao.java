/*
 * Maps EmojiModel to the four-column emoji table for greenDAO. createTable and dropTable issue raw
 * DDL, bindValues copies an entity into statement parameters 1 to 4, and readKey and the
 * readEntity overloads read a row back from cursor columns offset to offset + 3.
 * updateKeyAfterInsert copies the rowid of a new row into the entity so later updates and deletes
 * find it. The column order in Properties, the CREATE statement, the bind indexes and the cursor
 * offsets must stay aligned.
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
 * DAO for table "emoji".
 */
public class EmojiModelDao extends AbstractDao<EmojiModel, Long> {

    public static final String TABLENAME = "emoji";

    /**
     * Properties of entity EmojiModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserJid = new Property(1, String.class, "userJid", false, "USER_JID");
        public final static Property Emoji = new Property(2, String.class, "emoji", false, "EMOJI");
        /**
         * Declared as long.class, not Long, so the column is created NOT NULL and is read without
         * a null check.
         */
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
    }


    public EmojiModelDao(DaoConfig config) {
        super(config);
    }

    public EmojiModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true the text begins CREATE TABLE IF NOT EXISTS "emoji", so repeated
        // calls on an existing table do nothing.
        db.execSQL("CREATE TABLE " + constraint + "\"emoji\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_JID\" TEXT," + // 1: userJid
                "\"EMOJI\" TEXT," + // 2: emoji
                "\"TIME\" INTEGER NOT NULL );"); // 3: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"emoji\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmojiModel entity) {
        // Resets all four parameters so a null userJid or emoji is stored as NULL rather than a
        // value left from the previous bind.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(2, userJid);
        }

        String emoji = entity.getEmoji();
        if (emoji != null) {
            stmt.bindString(3, emoji);
        }
        // Time is bound unconditionally because a primitive cannot be null; a never-set time
        // stores 0.
        stmt.bindLong(4, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EmojiModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(2, userJid);
        }

        String emoji = entity.getEmoji();
        if (emoji != null) {
            stmt.bindString(3, emoji);
        }
        stmt.bindLong(4, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block; NULL becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EmojiModel readEntity(Cursor cursor, int offset) {
        // Time has no isNull check because the field is primitive and the column is NOT NULL.
        EmojiModel entity = new EmojiModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userJid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // emoji
            cursor.getLong(offset + 3) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EmojiModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEmoji(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(EmojiModel entity, long rowId) {
        // Example: a new emoji row stored as rowid 5 gets id 5 here, and 5 is also the returned
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EmojiModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EmojiModel entity) {
        // Requires a non-null entity; only the id decides whether it counts as already stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
