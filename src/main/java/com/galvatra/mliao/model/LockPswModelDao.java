/*
 * Maps LockPswModel entities to and from the SQLite table "lockPsw" through greenDAO's
 * AbstractDao. Writes go through bindValues, which copies entity fields into a cached insert or
 * update statement by 1-based parameter index. Reads go through readEntity, which takes columns by
 * 0-based cursor offset in the order of the Properties ordinals and the createTable column list.
 * The Long _id column is the key, and after an insert updateKeyAfterInsert copies the new row id
 * back into the entity.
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
 * DAO for table "lockPsw": one lock password per jid and PSW_TYPE (1-4 gesture, 5-8 text).
 */
public class LockPswModelDao extends AbstractDao<LockPswModel, Long> {

    /**
     * Used by the base class for its generated SQL; it must match the quoted name written out in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "lockPsw";

    /**
     * Properties of entity LockPswModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A Property's first argument is its column position. It must agree with the createTable
         * column order and the readEntity offsets, and, plus one, with the bindValues parameter
         * indexes.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Jid = new Property(1, String.class, "jid", false, "JID");
        public final static Property LockPsw = new Property(2, String.class, "lockPsw", false, "LOCK_PSW");
        /**
         * PswType maps to a primitive int, so its column is declared NOT NULL and is never read as
         * null.
         */
        public final static Property PswType = new Property(3, int.class, "pswType", false, "PSW_TYPE");
    }


    public LockPswModelDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used when the DAO belongs to a DaoSession; the single-argument constructor leaves the
     * session unset.
     */
    public LockPswModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "lockPsw" (...), so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which SQLite treats as the rowid, so a row inserted with a
        // NULL id gets a fresh id. Only _id is constrained; no unique index ties JID to PSW_TYPE
        // at the table level.
        db.execSQL("CREATE TABLE " + constraint + "\"lockPsw\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"JID\" TEXT," + // 1: jid
                "\"LOCK_PSW\" TEXT," + // 2: lockPsw
                "\"PSW_TYPE\" INTEGER NOT NULL );"); // 3: pswType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"lockPsw\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LockPswModel entity) {
        // The statement is cached and reused, so it is cleared first. Any parameter skipped below
        // then binds as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // A null id stays unbound, so it goes in as NULL and SQLite assigns the rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(2, jid);
        }

        String lockPsw = entity.getLockPsw();
        if (lockPsw != null) {
            stmt.bindString(3, lockPsw);
        }
        // Bound unconditionally because the int always has a value, which matches the NOT NULL
        // column.
        stmt.bindLong(4, entity.getPswType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LockPswModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(2, jid);
        }

        String lockPsw = entity.getLockPsw();
        if (lockPsw != null) {
            stmt.bindString(3, lockPsw);
        }
        stmt.bindLong(4, entity.getPswType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. It is 0 for a plain query
        // and larger when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LockPswModel readEntity(Cursor cursor, int offset) {
        // Columns are read at offset+0 through offset+3 in Properties order; with offset 4 that
        // means cursor columns 4 to 7.
        LockPswModel entity = new LockPswModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lockPsw
            cursor.getInt(offset + 3) // pswType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LockPswModel entity, int offset) {
        // Fills an existing instance in place, using the same column mapping as the constructing
        // overload; the int column again has no null check.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLockPsw(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPswType(cursor.getInt(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(LockPswModel entity, long rowId) {
        // Because _id aliases the rowid, the rowid returned by the insert is the new key and is
        // stored back into the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LockPswModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LockPswModel entity) {
        // The entity must be non-null. A null id means the entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
