/*
 * Maps ChatStrangerSettingModel objects to rows of "chatStrangerSetting" and back through
 * greenDAO's AbstractDao. bindValues writes id, userJid, chatJid and the flag to placeholders 1 to
 * 4, and readEntity reads them from cursor offsets 0 to 3. SQLite has no boolean type, so
 * maskingMessage is written as the integer 1 or 0 and read back as true for any nonzero value. The
 * entity id follows the SQLite row id, which updateKeyAfterInsert copies back after an insert with
 * a null id.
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
 * DAO for table "chatStrangerSetting".
 */
public class ChatStrangerSettingModelDao extends AbstractDao<ChatStrangerSettingModel, Long> {

    public static final String TABLENAME = "chatStrangerSetting";

    /**
     * Properties of entity ChatStrangerSettingModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 must match bind indexes 1 to 4, cursor offsets +0 to +3 and the CREATE
         * TABLE order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserJid = new Property(1, String.class, "userJid", false, "USER_JID");
        public final static Property ChatJid = new Property(2, String.class, "chatJid", false, "CHAT_JID");
        /**
         * Declared as boolean, but its column is INTEGER, so queries that compare this property in
         * SQL compare against 1 or 0.
         */
        public final static Property MaskingMessage = new Property(3, boolean.class, "maskingMessage", false, "MASKING_MESSAGE");
    }


    public ChatStrangerSettingModelDao(DaoConfig config) {
        super(config);
    }

    public ChatStrangerSettingModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MASKING_MESSAGE is NOT NULL because the field is a primitive boolean, and bindValues
        // always supplies it.
        db.execSQL("CREATE TABLE " + constraint + "\"chatStrangerSetting\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_JID\" TEXT," + // 1: userJid
                "\"CHAT_JID\" TEXT," + // 2: chatJid
                "\"MASKING_MESSAGE\" INTEGER NOT NULL );"); // 3: maskingMessage
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chatStrangerSetting\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatStrangerSettingModel entity) {
        // Clearing first keeps a reused statement from writing an earlier entity's jids when the
        // current ones are null.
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
        // Always bound: true becomes 1 and false becomes 0.
        stmt.bindLong(4, entity.getMaskingMessage() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatStrangerSettingModel entity) {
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
        // Mirrors the DatabaseStatement overload, including the 1/0 encoding; change both
        // together.
        stmt.bindLong(4, entity.getMaskingMessage() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatStrangerSettingModel readEntity(Cursor cursor, int offset) {
        // getShort(...) != 0 reads 1 as true and 0 as false; any other nonzero value, such as 2
        // written by raw SQL, also reads as true.
        ChatStrangerSettingModel entity = new ChatStrangerSettingModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userJid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chatJid
            cursor.getShort(offset + 3) != 0 // maskingMessage
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatStrangerSettingModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChatJid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Same decoding as above, applied to an existing object in place.
        entity.setMaskingMessage(cursor.getShort(offset + 3) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(ChatStrangerSettingModel entity, long rowId) {
        // Stores the row id SQLite assigned, so a later save updates this row instead of adding
        // another.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatStrangerSettingModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatStrangerSettingModel entity) {
        // Expects a non-null entity; a null id means the entity has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true enables updates and in-place refresh.
        return true;
    }

}
