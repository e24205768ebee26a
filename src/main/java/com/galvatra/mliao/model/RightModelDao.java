/*
 * Maps RightModel objects to and from the SQLite table rights through greenDAO's AbstractDao,
 * keyed by a Long held in the _id column. Each field's ordinal in Properties is also its column
 * position in createTable, its statement parameter minus one in bindValues, and its cursor column
 * minus offset in both readEntity forms, so these places must change together. On insert SQLite
 * fills in a null id, and updateKeyAfterInsert copies the new row id back into the entity.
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
 * DAO for table "rights": one right value per jid and RIGHT_ID. The table is not called "right"
 * because RIGHT is an SQL keyword.
 */
public class RightModelDao extends AbstractDao<RightModel, Long> {

    /**
     * createTable and dropTable spell this name out in their SQL instead of using the constant, so
     * a rename has to touch all three.
     */
    public static final String TABLENAME = "rights";

    /**
     * Properties of entity RightModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property with the primary-key flag set; the Long type lets a new
         * entity carry null until insert assigns a value.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Jid = new Property(1, String.class, "jid", false, "JID");
        public final static Property RightId = new Property(2, String.class, "rightId", false, "RIGHT_ID");
        public final static Property RightValue = new Property(3, String.class, "rightValue", false, "RIGHT_VALUE");
    }


    public RightModelDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session on to AbstractDao; unlike UserGroupModelDao, this class keeps no copy of
     * it.
     */
    public RightModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" declared INTEGER PRIMARY KEY becomes an alias of SQLite's rowid, so a row inserted
        // with a NULL id gets the next rowid. No unique index covers JID and RIGHT_ID, so the
        // schema itself accepts several rows for one pair.
        db.execSQL("CREATE TABLE " + constraint + "\"rights\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"JID\" TEXT," + // 1: jid
                "\"RIGHT_ID\" TEXT," + // 2: rightId
                "\"RIGHT_VALUE\" TEXT);"); // 3: rightValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"rights\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RightModel entity) {
        // A prepared statement is reused across entities, so all parameters are reset to NULL
        // first; otherwise a field skipped below for being null would keep the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, which lets SQLite choose the key.
            stmt.bindLong(1, id);
        }

        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(2, jid);
        }

        String rightId = entity.getRightId();
        if (rightId != null) {
            stmt.bindString(3, rightId);
        }

        String rightValue = entity.getRightValue();
        if (rightValue != null) {
            stmt.bindString(4, rightValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RightModel entity) {
        // Same binding for the platform SQLiteStatement; the two bodies must stay identical,
        // because either can be used depending on the database wrapper.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(2, jid);
        }

        String rightId = entity.getRightId();
        if (rightId != null) {
            stmt.bindString(3, rightId);
        }

        String rightValue = entity.getRightValue();
        if (rightValue != null) {
            stmt.bindString(4, rightValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked before getLong, so a NULL key comes back as null rather than as a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RightModel readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; with offset 3, jid is read
        // from column 4 and rightValue from column 6.
        RightModel entity = new RightModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // rightId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // rightValue
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RightModel entity, int offset) {
        // Refills an existing instance in place; greenDAO uses this form for refresh, which
        // isEntityUpdateable returning true allows.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRightId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRightValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(RightModel entity, long rowId) {
        // Because _id aliases rowid, rowId is the stored key. For example, the first insert into
        // an empty table with a null id returns 1, and the entity's id becomes 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RightModel entity) {
        // Accepts null and returns null, unlike hasKey below.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RightModel entity) {
        // save() uses this check to pick the path: a null id means insert, any other value means
        // update. A null entity throws NullPointerException here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
