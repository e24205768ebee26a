/*
 * Maps FirstLoginModel entities to the SQLite table firstLogin through greenDAO's AbstractDao,
 * keyed by the usrJid string rather than a row id. createTable and dropTable manage the schema.
 * The bindValues overloads write an entity into an insert or update statement, and readKey and the
 * readEntity overloads rebuild it from a cursor. The Properties ordinals, the column order in
 * createTable, the bind positions and the cursor offsets must all agree, so a new column needs the
 * same index in each place.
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
 * DAO for table "firstLogin".
*/
public class FirstLoginModelDao extends AbstractDao<FirstLoginModel, String> {

    public static final String TABLENAME = "firstLogin";

    /**
     * Properties of entity FirstLoginModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, whether it is the primary key, and
         * column name; the ordinal is the cursor offset readEntity adds to offset.
         */
        public final static Property UsrJid = new Property(0, String.class, "usrJid", true, "USR_JID");
        public final static Property IsFirst = new Property(1, boolean.class, "isFirst", false, "IS_FIRST");
    }


    public FirstLoginModelDao(DaoConfig config) {
        super(config);
    }
    
    public FirstLoginModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "firstLogin"
        // (...), so running it on an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"firstLogin\" (" + //
                "\"USR_JID\" TEXT PRIMARY KEY NOT NULL ," + // 0: usrJid
                "\"IS_FIRST\" INTEGER NOT NULL );"); // 1: isFirst
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"firstLogin\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FirstLoginModel entity) {
        // Statements can be reused across entities, so bindings are cleared first; otherwise a
        // slot left unbound below would keep the previous entity's value.
        stmt.clearBindings();
 
        String usrJid = entity.getUsrJid();
        // A null usrJid leaves parameter 1 NULL, which the NOT NULL primary key column refuses.
        if (usrJid != null) {
            stmt.bindString(1, usrJid);
        }
        // isFirst is stored as INTEGER: true binds 1, false binds 0.
        stmt.bindLong(2, entity.getIsFirst() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw SQLiteStatement; the two must stay
     * in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FirstLoginModel entity) {
        stmt.clearBindings();
 
        String usrJid = entity.getUsrJid();
        if (usrJid != null) {
            stmt.bindString(1, usrJid);
        }
        stmt.bindLong(2, entity.getIsFirst() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key column is read
        // at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FirstLoginModel readEntity(Cursor cursor, int offset) {
        // Any nonzero IS_FIRST reads back as true, so a stored 1 gives isFirst true and 0 gives
        // false.
        FirstLoginModel entity = new FirstLoginModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // usrJid
            cursor.getShort(offset + 1) != 0 // isFirst
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FirstLoginModel entity, int offset) {
        entity.setUsrJid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIsFirst(cursor.getShort(offset + 1) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(FirstLoginModel entity, long rowId) {
        // The key is the usrJid string, not the SQLite rowid, so rowId is ignored and the entity
        // is left unchanged.
        return entity.getUsrJid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(FirstLoginModel entity) {
        if(entity != null) {
            return entity.getUsrJid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(FirstLoginModel entity) {
        return entity.getUsrJid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
