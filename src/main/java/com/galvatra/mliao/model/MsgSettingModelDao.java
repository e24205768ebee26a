/*
 * Maps MsgSettingModel objects to the eight-column "MsgSetting" table through greenDAO's
 * AbstractDao with a Long key. "_id" is an INTEGER PRIMARY KEY, so SQLite treats it as the row id
 * and fills it in when an insert binds NULL; updateKeyAfterInsert copies that value back into the
 * entity. bindValues writes id, userJid, chatJid and then the five flags as 1 or 0 to parameters 1
 * to 8. Both readEntity overloads read the same order from the cursor offset, turning nonzero
 * flags into true.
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
 * DAO for table "MsgSetting".
*/
public class MsgSettingModelDao extends AbstractDao<MsgSettingModel, Long> {

    public static final String TABLENAME = "MsgSetting";

    /**
     * Properties of entity MsgSettingModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 are the column positions after the cursor offset and, plus one, the bind
         * parameter indexes; createTable, bindValues and readEntity must keep the same order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserJid = new Property(1, String.class, "userJid", false, "USER_JID");
        public final static Property ChatJid = new Property(2, String.class, "chatJid", false, "CHAT_JID");
        public final static Property MuteNotification = new Property(3, boolean.class, "muteNotification", false, "MUTE_NOTIFICATION");
        public final static Property Is_hold = new Property(4, boolean.class, "is_hold", false, "IS_HOLD");
        public final static Property IsCancelPrompt = new Property(5, boolean.class, "isCancelPrompt", false, "IS_CANCEL_PROMPT");
        public final static Property IsScreenshotPrompt = new Property(6, boolean.class, "isScreenshotPrompt", false, "IS_SCREENSHOT_PROMPT");
        public final static Property IsBurnPrompt = new Property(7, boolean.class, "isBurnPrompt", false, "IS_BURN_PROMPT");
    }


    public MsgSettingModelDao(DaoConfig config) {
        super(config);
    }
    
    public MsgSettingModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The jid columns are nullable TEXT, while the five flag columns are NOT NULL, which
        // bindValues always satisfies by binding 1 or 0.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MsgSetting\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_JID\" TEXT," + // 1: userJid
                "\"CHAT_JID\" TEXT," + // 2: chatJid
                "\"MUTE_NOTIFICATION\" INTEGER NOT NULL ," + // 3: muteNotification
                "\"IS_HOLD\" INTEGER NOT NULL ," + // 4: is_hold
                "\"IS_CANCEL_PROMPT\" INTEGER NOT NULL ," + // 5: isCancelPrompt
                "\"IS_SCREENSHOT_PROMPT\" INTEGER NOT NULL ," + // 6: isScreenshotPrompt
                "\"IS_BURN_PROMPT\" INTEGER NOT NULL );"); // 7: isBurnPrompt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MsgSetting\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings runs first, so a null id, userJid or chatJid is left as NULL instead of a
     * value from an earlier run of the statement. Example: an entity with id null, userJid "u" and
     * mute true binds NULL at 1, "u" at 2, NULL at 3 and 1 at 4.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MsgSettingModel entity) {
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
        stmt.bindLong(4, entity.getMuteNotification() ? 1L: 0L);
        stmt.bindLong(5, entity.getIs_hold() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsCancelPrompt() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsScreenshotPrompt() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsBurnPrompt() ? 1L: 0L);
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; change both
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MsgSettingModel entity) {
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
        stmt.bindLong(4, entity.getMuteNotification() ? 1L: 0L);
        stmt.bindLong(5, entity.getIs_hold() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsCancelPrompt() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsScreenshotPrompt() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsBurnPrompt() ? 1L: 0L);
    }

    /**
     * Reads only the key column at the given offset; a NULL _id gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row; flags use getShort(...) != 0, so a stored 0 gives
     * false and 1 gives true.
     */
    @Override
    public MsgSettingModel readEntity(Cursor cursor, int offset) {
        MsgSettingModel entity = new MsgSettingModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userJid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chatJid
            cursor.getShort(offset + 3) != 0, // muteNotification
            cursor.getShort(offset + 4) != 0, // is_hold
            cursor.getShort(offset + 5) != 0, // isCancelPrompt
            cursor.getShort(offset + 6) != 0, // isScreenshotPrompt
            cursor.getShort(offset + 7) != 0 // isBurnPrompt
        );
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place with the same column mapping, overwriting all eight
     * fields.
     */
    @Override
    public void readEntity(Cursor cursor, MsgSettingModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChatJid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMuteNotification(cursor.getShort(offset + 3) != 0);
        entity.setIs_hold(cursor.getShort(offset + 4) != 0);
        entity.setIsCancelPrompt(cursor.getShort(offset + 5) != 0);
        entity.setIsScreenshotPrompt(cursor.getShort(offset + 6) != 0);
        entity.setIsBurnPrompt(cursor.getShort(offset + 7) != 0);
     }
    
    /**
     * Example: when an entity whose id is null is inserted, SQLite assigns a row id, say 12; this
     * sets id to 12 and returns 12, so later updates and deletes find the row by _id. If the
     * entity already had an id, the bound value became the row id, so rowId equals it.
     */
    @Override
    protected final Long updateKeyAfterInsert(MsgSettingModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MsgSettingModel entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * A fresh MsgSettingModel() has no id, so it reports no key until it is inserted or given one.
     */
    @Override
    public boolean hasKey(MsgSettingModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
