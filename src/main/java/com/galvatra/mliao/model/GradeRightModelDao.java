/*
 * Maps GradeRightModel to the SQLite table GradeRight through greenDAO's AbstractDao, with the
 * Long id as an auto-increment _id primary key. Writing goes through the two bindValues overloads,
 * which put the eight fields at parameters 1 to 8; reading goes through readKey and the readEntity
 * overloads, which take them back from the cursor starting at offset. After an insert,
 * updateKeyAfterInsert copies the new rowid into the entity, so later updates and deletes find the
 * same row. The Properties ordinals, createTable column order, bind positions and cursor offsets
 * must agree.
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
 * DAO for table "GradeRight".
*/
public class GradeRightModelDao extends AbstractDao<GradeRightModel, Long> {

    public static final String TABLENAME = "GradeRight";

    /**
     * Properties of entity GradeRightModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the column name _id tie this property to the first column and to cursor
         * offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Jid = new Property(1, String.class, "jid", false, "JID");
        public final static Property Grade = new Property(2, String.class, "grade", false, "GRADE");
        /**
         * enable is a primitive int, so unlike the other fields it is never null and is read
         * without an isNull check.
         */
        public final static Property Enable = new Property(3, int.class, "enable", false, "ENABLE");
        public final static Property Expire = new Property(4, String.class, "expire", false, "EXPIRE");
        public final static Property Active_time = new Property(5, String.class, "active_time", false, "ACTIVE_TIME");
        public final static Property Expire_time = new Property(6, String.class, "expire_time", false, "EXPIRE_TIME");
        public final static Property Right = new Property(7, String.class, "right", false, "RIGHT");
    }


    public GradeRightModelDao(DaoConfig config) {
        super(config);
    }
    
    public GradeRightModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column but _id and ENABLE accepts NULL, which the binders produce by leaving a
        // slot unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"GradeRight\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JID\" TEXT," + // 1: jid
                "\"GRADE\" TEXT," + // 2: grade
                "\"ENABLE\" INTEGER NOT NULL ," + // 3: enable
                "\"EXPIRE\" TEXT," + // 4: expire
                "\"ACTIVE_TIME\" TEXT," + // 5: active_time
                "\"EXPIRE_TIME\" TEXT," + // 6: expire_time
                "\"RIGHT\" TEXT);"); // 7: right
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GradeRight\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GradeRightModel entity) {
        // Statements can be reused, so clearing first keeps the previous entity's value out of a
        // slot this entity leaves NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With a null id parameter 1 stays NULL and SQLite assigns one above the largest id ever
        // used in the table, e.g. 6 after 5.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(2, jid);
        }
 
        String grade = entity.getGrade();
        if (grade != null) {
            stmt.bindString(3, grade);
        }
        // Always bound, matching the NOT NULL ENABLE column.
        stmt.bindLong(4, entity.getEnable());
 
        String expire = entity.getExpire();
        if (expire != null) {
            stmt.bindString(5, expire);
        }
 
        String active_time = entity.getActive_time();
        if (active_time != null) {
            stmt.bindString(6, active_time);
        }
 
        String expire_time = entity.getExpire_time();
        if (expire_time != null) {
            stmt.bindString(7, expire_time);
        }
 
        String right = entity.getRight();
        if (right != null) {
            stmt.bindString(8, right);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw SQLiteStatement; a change to one must be
     * made in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GradeRightModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(2, jid);
        }
 
        String grade = entity.getGrade();
        if (grade != null) {
            stmt.bindString(3, grade);
        }
        stmt.bindLong(4, entity.getEnable());
 
        String expire = entity.getExpire();
        if (expire != null) {
            stmt.bindString(5, expire);
        }
 
        String active_time = entity.getActive_time();
        if (active_time != null) {
            stmt.bindString(6, active_time);
        }
 
        String expire_time = entity.getExpire_time();
        if (expire_time != null) {
            stmt.bindString(7, expire_time);
        }
 
        String right = entity.getRight();
        if (right != null) {
            stmt.bindString(8, right);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null rather than 0 for a NULL _id, so a missing key stays distinguishable from
        // id 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GradeRightModel readEntity(Cursor cursor, int offset) {
        // Each argument reads the column at offset plus its ordinal, in the constructor's
        // parameter order; ENABLE needs no null check because its column is NOT NULL.
        GradeRightModel entity = new GradeRightModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // grade
            cursor.getInt(offset + 3), // enable
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // expire
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // active_time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // expire_time
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // right
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GradeRightModel entity, int offset) {
        // Fills an existing object in place with the same offsets, so callers can reuse an
        // instance instead of allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGrade(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnable(cursor.getInt(offset + 3));
        entity.setExpire(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setActive_time(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExpire_time(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRight(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GradeRightModel entity, long rowId) {
        // The rowid from the insert becomes the entity's id, e.g. an insert that got rowid 12
        // leaves getId() returning 12 and 12 as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GradeRightModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GradeRightModel entity) {
        // False while id is null, which is how a new object from the no-arg constructor starts.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
