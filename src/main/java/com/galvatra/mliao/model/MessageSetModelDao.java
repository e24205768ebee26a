/*
 * Maps MessageSetModel objects to rows of the "messageSet" SQLite table through greenDAO's
 * AbstractDao, with the jid string as the primary key. createTable lays out five columns in the
 * same order as the Properties ordinals 0 to 4. The two bindValues overloads write an entity into
 * statement parameters 1 to 5 in that order, and the readEntity overloads read the columns back
 * starting at a given cursor offset. The four boolean settings are stored as INTEGER 1 or 0 and
 * restored by testing for nonzero; because the key is text, an insert never changes it.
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
 * DAO for table "messageSet".
*/
public class MessageSetModelDao extends AbstractDao<MessageSetModel, String> {

    public static final String TABLENAME = "messageSet";

    /**
     * Properties of entity MessageSetModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is both the column's index after the cursor offset in readEntity and one
         * less than its bind position, so adding or reordering a property means changing
         * createTable, both bindValues and both readEntity methods together.
         */
        public final static Property Jid = new Property(0, String.class, "jid", true, "JID");
        public final static Property IsAcceptMsgNotify = new Property(1, boolean.class, "isAcceptMsgNotify", false, "IS_ACCEPT_MSG_NOTIFY");
        public final static Property IsShowMsgDetails = new Property(2, boolean.class, "isShowMsgDetails", false, "IS_SHOW_MSG_DETAILS");
        public final static Property Isvibration = new Property(3, boolean.class, "isvibration", false, "ISVIBRATION");
        public final static Property IsopenVoice = new Property(4, boolean.class, "isopenVoice", false, "ISOPEN_VOICE");
    }


    public MessageSetModelDao(DaoConfig config) {
        super(config);
    }
    
    public MessageSetModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "messageSet"
        // (...), so running it against a database that already has the table does nothing instead
        // of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"messageSet\" (" + //
                "\"JID\" TEXT PRIMARY KEY NOT NULL ," + // 0: jid
                "\"IS_ACCEPT_MSG_NOTIFY\" INTEGER NOT NULL ," + // 1: isAcceptMsgNotify
                "\"IS_SHOW_MSG_DETAILS\" INTEGER NOT NULL ," + // 2: isShowMsgDetails
                "\"ISVIBRATION\" INTEGER NOT NULL ," + // 3: isvibration
                "\"ISOPEN_VOICE\" INTEGER NOT NULL );"); // 4: isopenVoice
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"messageSet\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings runs first so a value bound for an earlier entity on the same statement cannot
     * carry over. A null jid is then left unbound, i.e. NULL, which the NOT NULL primary key
     * refuses on insert. Booleans become 1L or 0L, e.g. isvibration true binds 1 at position 4.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageSetModel entity) {
        stmt.clearBindings();
 
        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(1, jid);
        }
        stmt.bindLong(2, entity.getIsAcceptMsgNotify() ? 1L: 0L);
        stmt.bindLong(3, entity.getIsShowMsgDetails() ? 1L: 0L);
        stmt.bindLong(4, entity.getIsvibration() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsopenVoice() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload but for Android's SQLiteStatement type; the
     * two must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageSetModel entity) {
        stmt.clearBindings();
 
        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(1, jid);
        }
        stmt.bindLong(2, entity.getIsAcceptMsgNotify() ? 1L: 0L);
        stmt.bindLong(3, entity.getIsShowMsgDetails() ? 1L: 0L);
        stmt.bindLong(4, entity.getIsvibration() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsopenVoice() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Any nonzero stored value reads as true, so 1 gives true and 0 gives false; the jid column is
     * checked for NULL before getString.
     */
    @Override
    public MessageSetModel readEntity(Cursor cursor, int offset) {
        MessageSetModel entity = new MessageSetModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // jid
            cursor.getShort(offset + 1) != 0, // isAcceptMsgNotify
            cursor.getShort(offset + 2) != 0, // isShowMsgDetails
            cursor.getShort(offset + 3) != 0, // isvibration
            cursor.getShort(offset + 4) != 0 // isopenVoice
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MessageSetModel entity, int offset) {
        entity.setJid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIsAcceptMsgNotify(cursor.getShort(offset + 1) != 0);
        entity.setIsShowMsgDetails(cursor.getShort(offset + 2) != 0);
        entity.setIsvibration(cursor.getShort(offset + 3) != 0);
        entity.setIsopenVoice(cursor.getShort(offset + 4) != 0);
     }
    
    /**
     * The rowId from the insert is ignored because a TEXT primary key is not the row id; the
     * entity's own jid stays its key.
     */
    @Override
    protected final String updateKeyAfterInsert(MessageSetModel entity, long rowId) {
        return entity.getJid();
    }
    
    @Override
    public String getKey(MessageSetModel entity) {
        return entity != null ? entity.getJid() : null;
    }

    @Override
    public boolean hasKey(MessageSetModel entity) {
        return entity.getJid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
