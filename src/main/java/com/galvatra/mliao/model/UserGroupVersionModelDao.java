/*
 * Maps UserGroupVersionModel entities to the two-column GroupVersion table through greenDAO, keyed
 * by the user JID text rather than a SQLite row id. createTable and dropTable issue the schema
 * statements. The framework then calls bindValues to fill insert and update statements from an
 * entity, and readKey or readEntity to rebuild keys and entities from cursor rows. Properties, the
 * CREATE TABLE text, the bind indexes and the cursor offsets all use the same column order, so
 * changing one means changing all four.
 */
package com.galvatra.mliao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserGroupVersionModelDao extends AbstractDao<UserGroupVersionModel, String> {

    public static final String TABLENAME = "GroupVersion";

    /**
     * Properties of entity UserGroupVersionModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark USER_JID as the primary key property; the ordinal
         * matches the cursor offset used in readEntity.
         */
        public final static Property UserJid = new Property(0, String.class, "userJid", true, "USER_JID");
        public final static Property GroupVersion = new Property(1, String.class, "groupVersion", false, "GROUP_VERSION");
    }


    public UserGroupVersionModelDao(DaoConfig config) {
        super(config);
    }
    
    public UserGroupVersionModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "GroupVersion"
        // (...), so running it against an existing schema does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GroupVersion\" (" +
                "\"USER_JID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userJid
                "\"GROUP_VERSION\" TEXT);"); // 1: groupVersion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GroupVersion\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserGroupVersionModel entity) {
        // Clearing first matters because the framework reuses statements: a null field is skipped
        // below, so without this it would keep the previous entity's value instead of binding
        // NULL.
        stmt.clearBindings();
 
        String userJid = entity.getUserJid();
        if (userJid != null) {
            // Bind indexes are 1-based, one above the Properties ordinals; a null JID stays NULL
            // and then violates the NOT NULL primary key on insert.
            stmt.bindString(1, userJid);
        }
 
        String groupVersion = entity.getGroupVersion();
        if (groupVersion != null) {
            stmt.bindString(2, groupVersion);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserGroupVersionModel entity) {
        // Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement;
        // the two must stay in step.
        stmt.clearBindings();
 
        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(1, userJid);
        }
 
        String groupVersion = entity.getGroupVersion();
        if (groupVersion != null) {
            stmt.bindString(2, groupVersion);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the key sits at offset + 0
        // even when the row is part of a wider join.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserGroupVersionModel readEntity(Cursor cursor, int offset) {
        UserGroupVersionModel entity = new UserGroupVersionModel(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userJid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // groupVersion
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserGroupVersionModel entity, int offset) {
        // Refills an existing instance in place, using the same column order as the constructor
        // call above.
        entity.setUserJid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupVersion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(UserGroupVersionModel entity, long rowId) {
        // The key is the JID text the entity already holds, so the SQLite rowId is not used.
        return entity.getUserJid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(UserGroupVersionModel entity) {
        // A null entity yields a null key rather than being dereferenced.
        if(entity != null) {
            return entity.getUserJid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UserGroupVersionModel entity) {
        return entity.getUserJid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the framework run update statements for this entity, matched by its JID key.
        return true;
    }
    
}
