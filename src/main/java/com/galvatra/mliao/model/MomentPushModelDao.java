/*
 * Maps MomentPushModel objects to the two-column "MomentPush" table via greenDAO's AbstractDao.
 * USER_JID is the text primary key and PUSH_JID is nullable. bindValues writes them to parameters
 * 1 and 2, readEntity reads them from offset and offset + 1, and readKey reads only the first.
 * Since the key is text, updateKeyAfterInsert returns the userJid unchanged.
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
 * DAO for table "MomentPush".
*/
public class MomentPushModelDao extends AbstractDao<MomentPushModel, String> {

    public static final String TABLENAME = "MomentPush";

    /**
     * Properties of entity MomentPushModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 give each column's position after the cursor offset and, plus one, its
         * bind parameter index; keep them aligned with createTable and the bind and read methods.
         */
        public final static Property UserJid = new Property(0, String.class, "userJid", true, "USER_JID");
        public final static Property PushJid = new Property(1, String.class, "pushJid", false, "PUSH_JID");
    }


    public MomentPushModelDao(DaoConfig config) {
        super(config);
    }
    
    public MomentPushModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PUSH_JID has no NOT NULL, unlike USER_JID, so a row may hold a userJid with no pushJid.
        db.execSQL("CREATE TABLE " + constraint + "\"MomentPush\" (" + //
                "\"USER_JID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userJid
                "\"PUSH_JID\" TEXT);"); // 1: pushJid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MomentPush\"";
        db.execSQL(sql);
    }

    /**
     * After clearBindings a null field stays unbound and goes in as NULL; that is accepted for
     * pushJid but refused for userJid by the NOT NULL key. Example: userJid "a" with pushJid null
     * binds only parameter 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MomentPushModel entity) {
        stmt.clearBindings();
 
        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(1, userJid);
        }
 
        String pushJid = entity.getPushJid();
        if (pushJid != null) {
            stmt.bindString(2, pushJid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MomentPushModel entity) {
        stmt.clearBindings();
 
        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(1, userJid);
        }
 
        String pushJid = entity.getPushJid();
        if (pushJid != null) {
            stmt.bindString(2, pushJid);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Both columns are tested with isNull first, so NULL columns map to null fields.
     */
    @Override
    public MomentPushModel readEntity(Cursor cursor, int offset) {
        MomentPushModel entity = new MomentPushModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userJid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // pushJid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MomentPushModel entity, int offset) {
        entity.setUserJid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPushJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /**
     * rowId is ignored: with a TEXT key the SQLite row id is not the entity key.
     */
    @Override
    protected final String updateKeyAfterInsert(MomentPushModel entity, long rowId) {
        return entity.getUserJid();
    }
    
    @Override
    public String getKey(MomentPushModel entity) {
        return entity != null ? entity.getUserJid() : null;
    }

    /**
     * Any non-null userJid counts as a key.
     */
    @Override
    public boolean hasKey(MomentPushModel entity) {
        return entity.getUserJid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
