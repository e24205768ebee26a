/*
 * Maps UrgentModel objects to rows of the urgent SQLite table through greenDAO's AbstractDao,
 * keyed by a Long id that aliases the SQLite row id. Ten columns appear in the same order in
 * Properties, createTable, bindValues and both readEntity methods, so any change of columns must
 * touch all of them together. On insert, a null id is left unbound and SQLite assigns the row id.
 * updateKeyAfterInsert then copies it back so later updates and deletes address that row.
 */
package com.galvatra.mliao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UrgentModelDao extends AbstractDao<UrgentModel, Long> {

    public static final String TABLENAME = "urgent";

    /**
     * Properties of entity UrgentModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give each column's cursor offset and bind indexes are one higher, so Time at
         * ordinal 3 is bound at index 4 and read at offset + 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserJid = new Property(1, String.class, "userJid", false, "USER_JID");
        public final static Property TotalId = new Property(2, String.class, "totalId", false, "TOTAL_ID");
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
        public final static Property Delaytime = new Property(4, int.class, "delaytime", false, "DELAYTIME");
        public final static Property HidePrivate = new Property(5, boolean.class, "hidePrivate", false, "HIDE_PRIVATE");
        public final static Property HideAll = new Property(6, boolean.class, "hideAll", false, "HIDE_ALL");
        public final static Property AutoSend = new Property(7, boolean.class, "autoSend", false, "AUTO_SEND");
        public final static Property SignOut = new Property(8, boolean.class, "signOut", false, "SIGN_OUT");
        public final static Property Destroy = new Property(9, boolean.class, "destroy", false, "DESTROY");
    }


    public UrgentModelDao(DaoConfig config) {
        super(config);
    }

    public UrgentModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id, USER_JID and TOTAL_ID allow NULL. TIME holds the long time value in an INTEGER
        // column, and the five flags are stored as 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"urgent\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_JID\" TEXT," + // 1: userJid
                "\"TOTAL_ID\" TEXT," + // 2: totalId
                "\"TIME\" INTEGER NOT NULL ," + // 3: time
                "\"DELAYTIME\" INTEGER NOT NULL ," + // 4: delaytime
                "\"HIDE_PRIVATE\" INTEGER NOT NULL ," + // 5: hidePrivate
                "\"HIDE_ALL\" INTEGER NOT NULL ," + // 6: hideAll
                "\"AUTO_SEND\" INTEGER NOT NULL ," + // 7: autoSend
                "\"SIGN_OUT\" INTEGER NOT NULL ," + // 8: signOut
                "\"DESTROY\" INTEGER NOT NULL );"); // 9: destroy
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"urgent\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UrgentModel entity) {
        // Clearing first makes any field skipped by the null checks go in as NULL rather than
        // keeping the previous entity's bound value.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id becomes NULL, which lets SQLite choose the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(2, userJid);
        }

        String totalId = entity.getTotalId();
        if (totalId != null) {
            stmt.bindString(3, totalId);
        }
        // Time is a long and fits SQLite's 64-bit INTEGER without loss; delaytime, an int, is
        // widened to long.
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getDelaytime());
        // Each flag maps true to 1 and false to 0. For example, hidePrivate true and hideAll false
        // bind 1 at index 6 and 0 at index 7.
        stmt.bindLong(6, entity.getHidePrivate() ? 1L: 0L);
        stmt.bindLong(7, entity.getHideAll() ? 1L: 0L);
        stmt.bindLong(8, entity.getAutoSend() ? 1L: 0L);
        stmt.bindLong(9, entity.getSignOut() ? 1L: 0L);
        stmt.bindLong(10, entity.getDestroy() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UrgentModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(2, userJid);
        }

        String totalId = entity.getTotalId();
        if (totalId != null) {
            stmt.bindString(3, totalId);
        }
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getDelaytime());
        stmt.bindLong(6, entity.getHidePrivate() ? 1L: 0L);
        stmt.bindLong(7, entity.getHideAll() ? 1L: 0L);
        stmt.bindLong(8, entity.getAutoSend() ? 1L: 0L);
        stmt.bindLong(9, entity.getSignOut() ? 1L: 0L);
        stmt.bindLong(10, entity.getDestroy() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id at this entity's column offset and returns null for a NULL value rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UrgentModel readEntity(Cursor cursor, int offset) {
        // Only the three nullable columns are checked for NULL; each flag reads as true for any
        // nonzero value.
        UrgentModel entity = new UrgentModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userJid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // totalId
            cursor.getLong(offset + 3), // time
            cursor.getInt(offset + 4), // delaytime
            cursor.getShort(offset + 5) != 0, // hidePrivate
            cursor.getShort(offset + 6) != 0, // hideAll
            cursor.getShort(offset + 7) != 0, // autoSend
            cursor.getShort(offset + 8) != 0, // signOut
            cursor.getShort(offset + 9) != 0 // destroy
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UrgentModel entity, int offset) {
        // Refills an existing instance using the same offsets as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTotalId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
        entity.setDelaytime(cursor.getInt(offset + 4));
        entity.setHidePrivate(cursor.getShort(offset + 5) != 0);
        entity.setHideAll(cursor.getShort(offset + 6) != 0);
        entity.setAutoSend(cursor.getShort(offset + 7) != 0);
        entity.setSignOut(cursor.getShort(offset + 8) != 0);
        entity.setDestroy(cursor.getShort(offset + 9) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UrgentModel entity, long rowId) {
        // Since _id is INTEGER PRIMARY KEY, the insert's row id is the new key and is stored on
        // the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UrgentModel entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UrgentModel entity) {
        // save uses this to update entities that have an id and insert those that do not.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True tells the base class it may modify entities, such as setting the key after an
        // insert.
        return true;
    }
    
}
