/*
 * Persists UserKeyModel entities in the UserKey table via greenDAO, storing one public key string
 * per JID with the JID text as primary key. Static createTable and dropTable manage the schema.
 * The framework drives bindValues for writes and readKey or readEntity for reads. Properties
 * ordinals, column positions in the table definition, 1-based bind indexes and cursor offsets all
 * follow the same order: JID, then PUBLIC_KEY.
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
 * DAO for table "UserKey".
*/
public class UserKeyModelDao extends AbstractDao<UserKeyModel, String> {

    public static final String TABLENAME = "UserKey";

    /**
     * Properties of entity UserKeyModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag makes jid the primary key; its column name JID must match the one in
         * createTable.
         */
        public final static Property Jid = new Property(0, String.class, "jid", true, "JID");
        public final static Property PublicKey = new Property(1, String.class, "publicKey", false, "PUBLIC_KEY");
    }


    public UserKeyModelDao(DaoConfig config) {
        super(config);
    }
    
    public UserKeyModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // JID is TEXT PRIMARY KEY NOT NULL, so there is at most one row per JID and no row without
        // one, while PUBLIC_KEY may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"UserKey\" (" +
                "\"JID\" TEXT PRIMARY KEY NOT NULL ," + // 0: jid
                "\"PUBLIC_KEY\" TEXT);"); // 1: publicKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is skipped instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UserKey\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserKeyModel entity) {
        // Resetting the bindings makes a null public key bind as NULL instead of a value left over
        // from an earlier entity on this reused statement.
        stmt.clearBindings();
 
        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(1, jid);
        }
 
        String publicKey = entity.getPublicKey();
        if (publicKey != null) {
            // Index 2 is the second column, PUBLIC_KEY: the Properties ordinal 1 plus one.
            stmt.bindString(2, publicKey);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserKeyModel entity) {
        // Mirror of the DatabaseStatement version, for a plain SQLiteStatement.
        stmt.clearBindings();
 
        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(1, jid);
        }
 
        String publicKey = entity.getPublicKey();
        if (publicKey != null) {
            stmt.bindString(2, publicKey);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns null when the JID column holds NULL; for a cursor whose entity columns start at
        // offset 3, the key is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserKeyModel readEntity(Cursor cursor, int offset) {
        UserKeyModel entity = new UserKeyModel(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // jid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // publicKey
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserKeyModel entity, int offset) {
        entity.setJid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPublicKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(UserKeyModel entity, long rowId) {
        // rowId plays no part here because the key is the jid string.
        return entity.getJid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(UserKeyModel entity) {
        if(entity != null) {
            return entity.getJid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UserKeyModel entity) {
        // An entity counts as keyed as soon as its jid is non-null, so an empty string still
        // counts as a key.
        return entity.getJid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
