/*
 * Maps BurnModel to the SQLite table burn with greenDAO: it creates and drops the table, binds an
 * entity's six fields into statements and rebuilds entities from cursor rows. Property ordinals,
 * statement indices (ordinal plus one) and cursor offsets share one column order. Any field change
 * therefore has to be made in Properties, createTable, both bindValues methods and both readEntity
 * methods together. The key and the nullable strings are bound only when present, while both
 * durations are always written.
 */
package com.galvatra.mliao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BurnModelDao extends AbstractDao<BurnModel, Long> {

    public static final String TABLENAME = "burn";

    /** Properties of entity BurnModel.
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal doubles as the cursor offset in readEntity and, plus one, as the bind index
         * in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserJid = new Property(1, String.class, "userJid", false, "USER_JID");
        public final static Property ChatJid = new Property(2, String.class, "chatJid", false, "CHAT_JID");
        public final static Property BurnTime = new Property(3, long.class, "burnTime", false, "BURN_TIME");
        public final static Property GroupBurnTime = new Property(4, long.class, "groupBurnTime", false, "GROUP_BURN_TIME");
        public final static Property ChatType = new Property(5, String.class, "chatType", false, "CHAT_TYPE");
    }


    public BurnModelDao(DaoConfig config) {
        super(config);
    }

    public BurnModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // BURN_TIME and GROUP_BURN_TIME are NOT NULL because they come from primitive longs; an
        // entity built with the no-argument constructor stores 0 for both.
        db.execSQL("CREATE TABLE " + constraint + "\"burn\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_JID\" TEXT," + // 1: userJid
                "\"CHAT_JID\" TEXT," + // 2: chatJid
                "\"BURN_TIME\" INTEGER NOT NULL ," + // 3: burnTime
                "\"GROUP_BURN_TIME\" INTEGER NOT NULL ," + // 4: groupBurnTime
                "\"CHAT_TYPE\" TEXT);"); // 5: chatType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"burn\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BurnModel entity) {
        // Clearing first leaves skipped null fields as NULL instead of keeping a value bound for
        // an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(2, userJid);
        }

        String chatJid = entity.getChatJid();
        if (chatJid != null) {
            stmt.bindString(3, chatJid);
        }

        stmt.bindLong(4, entity.getBurnTime());
        // Because this reads through getGroupBurnTime, every bind also writes that getter's log
        // line.
        stmt.bindLong(5, entity.getGroupBurnTime());

        String chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindString(6, chatType);
        }

    }

    /**
     * Must bind exactly as the DatabaseStatement overload does, since greenDAO may use either path
     * for the same entity.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BurnModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(2, userJid);
        }

        String chatJid = entity.getChatJid();
        if (chatJid != null) {
            stmt.bindString(3, chatJid);
        }

        stmt.bindLong(4, entity.getBurnTime());
        stmt.bindLong(5, entity.getGroupBurnTime());

        String chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindString(6, chatType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check keeps a NULL _id as a null key instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public BurnModel readEntity(Cursor cursor, int offset) {
        // The two durations are read without a null check because the schema declares them NOT
        // NULL.
        BurnModel entity = new BurnModel( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userJid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chatJid
                cursor.getLong(offset + 3),     // burnTime
                cursor.getLong(offset + 4),     // groupBurnTime
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // chatType
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BurnModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChatJid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBurnTime(cursor.getLong(offset + 3));
        // setGroupBurnTime logs, so refilling an entity from a row also writes a log line.
        entity.setGroupBurnTime(cursor.getLong(offset + 4));
        entity.setChatType(cursor.isNull(offset + 5) ? null :  cursor.getString(offset + 5));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BurnModel entity, long rowId) {
        // Stores the row id assigned on insert so later update or delete calls on this object
        // address that row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(BurnModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BurnModel entity) {
        // Dereferences entity without a null check, unlike getKey; a null id marks an entity not
        // yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
