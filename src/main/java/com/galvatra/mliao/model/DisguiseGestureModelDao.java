/*
 * Maps DisguiseGestureModel objects to the disguiseGesture table for greenDAO's AbstractDao.
 * bindValues copies id, jid and gesture into statement parameters 1 to 3; readKey and readEntity
 * read them back from cursor columns offset to offset plus 2. updateKeyAfterInsert writes the new
 * row id into the entity, which getKey and hasKey then report.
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
 * DAO for table "disguiseGesture".
 */
public class DisguiseGestureModelDao extends AbstractDao<DisguiseGestureModel, Long> {

    public static final String TABLENAME = "disguiseGesture";

    /**
     * Properties of entity DisguiseGestureModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property positions 0 to 2 must stay in step with the columns in createTable, the bind
         * indices 1 to 3 and the cursor offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Jid = new Property(1, String.class, "jid", false, "JID");
        public final static Property Gesture = new Property(2, String.class, "gesture", false, "GESTURE");
    }


    public DisguiseGestureModelDao(DaoConfig config) {
        super(config);
    }

    public DisguiseGestureModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so an existing table is left in place without an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"disguiseGesture\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"JID\" TEXT," + // 1: jid
                "\"GESTURE\" TEXT);"); // 2: gesture
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"disguiseGesture\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DisguiseGestureModel entity) {
        // Clearing the reused statement makes a null jid or gesture end up as NULL instead of the
        // previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // With no id bound, SQLite fills the INTEGER PRIMARY KEY column with a new rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(2, jid);
        }

        // Unlike the time column in deleteSetting, none of these columns is NOT NULL, so every
        // field is bound only when present.
        String gesture = entity.getGesture();
        if (gesture != null) {
            stmt.bindString(3, gesture);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DisguiseGestureModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(2, jid);
        }

        String gesture = entity.getGesture();
        if (gesture != null) {
            stmt.bindString(3, gesture);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DisguiseGestureModel readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL before reading, so a row with no gesture gives an entity
        // whose gesture is null, not an empty string.
        DisguiseGestureModel entity = new DisguiseGestureModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // gesture
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DisguiseGestureModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGesture(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(DisguiseGestureModel entity, long rowId) {
        // Keeps the in-memory entity's key in step with the stored row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DisguiseGestureModel entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DisguiseGestureModel entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
