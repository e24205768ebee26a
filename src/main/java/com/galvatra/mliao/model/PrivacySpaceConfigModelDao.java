/*
 * Maps PrivacySpaceConfigModel objects to rows of the privacySpaceConfig SQLite table through the
 * greenDAO AbstractDao base class, keyed by a Long id. The Properties ordinals, the column order
 * in createTable, the 1-based bind indexes in bindValues and the cursor offsets in readEntity all
 * describe the same seven columns in the same order, so a column added or moved must change all
 * four together. Writes go through bindValues and reads through readEntity. After an insert, the
 * base class calls updateKeyAfterInsert to copy the new row id back into the entity.
 */
package com.galvatra.mliao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PrivacySpaceConfigModelDao extends AbstractDao<PrivacySpaceConfigModel, Long> {

    public static final String TABLENAME = "privacySpaceConfig";

    /**
     * Properties of entity PrivacySpaceConfigModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the column's offset from the cursor start, so Status at ordinal 2 is
         * bound at index 3 and read at offset + 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserJid = new Property(1, String.class, "userJid", false, "USER_JID");
        public final static Property Status = new Property(2, int.class, "status", false, "STATUS");
        public final static Property CamousflageGestureType = new Property(3, int.class, "camousflageGestureType", false, "CAMOUSFLAGE_GESTURE_TYPE");
        public final static Property CamousflageBubbleType = new Property(4, int.class, "camousflageBubbleType", false, "CAMOUSFLAGE_BUBBLE_TYPE");
        public final static Property IsFirstEnterPrivacy = new Property(5, boolean.class, "isFirstEnterPrivacy", false, "IS_FIRST_ENTER_PRIVACY");
        public final static Property LastStatus = new Property(6, int.class, "lastStatus", false, "LAST_STATUS");
    }


    public PrivacySpaceConfigModelDao(DaoConfig config) {
        super(config);
    }

    public PrivacySpaceConfigModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The _id column is INTEGER PRIMARY KEY, so SQLite uses it as the row id and fills it in
        // when it is bound as NULL; the flag column is stored as INTEGER 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"privacySpaceConfig\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_JID\" TEXT," + // 1: userJid
                "\"STATUS\" INTEGER NOT NULL ," + // 2: status
                "\"CAMOUSFLAGE_GESTURE_TYPE\" INTEGER NOT NULL ," + // 3: camousflageGestureType
                "\"CAMOUSFLAGE_BUBBLE_TYPE\" INTEGER NOT NULL ," + // 4: camousflageBubbleType
                "\"IS_FIRST_ENTER_PRIVACY\" INTEGER NOT NULL ," + // 5: isFirstEnterPrivacy
                "\"LAST_STATUS\" INTEGER NOT NULL );"); // 6: lastStatus
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"privacySpaceConfig\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PrivacySpaceConfigModel entity) {
        // Clearing first matters because the null checks below skip binding. After clearing, a
        // skipped id or userJid is written as NULL instead of keeping a value bound for an earlier
        // entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so an insert gets a fresh row id from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(2, userJid);
        }
        stmt.bindLong(3, entity.getStatus());
        stmt.bindLong(4, entity.getCamousflageGestureType());
        stmt.bindLong(5, entity.getCamousflageBubbleType());
        // The boolean becomes 1 or 0 because the column is INTEGER.
        stmt.bindLong(6, entity.getIsFirstEnterPrivacy() ? 1L: 0L);
        stmt.bindLong(7, entity.getLastStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PrivacySpaceConfigModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(2, userJid);
        }
        stmt.bindLong(3, entity.getStatus());
        stmt.bindLong(4, entity.getCamousflageGestureType());
        stmt.bindLong(5, entity.getCamousflageBubbleType());
        stmt.bindLong(6, entity.getIsFirstEnterPrivacy() ? 1L: 0L);
        stmt.bindLong(7, entity.getLastStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor, so the key sits at offset
        // + 0; a NULL key comes back as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PrivacySpaceConfigModel readEntity(Cursor cursor, int offset) {
        // Only id and userJid are checked for NULL, since the other columns are NOT NULL. The flag
        // reads as true for any nonzero value, so a stored 1 comes back as true.
        PrivacySpaceConfigModel entity = new PrivacySpaceConfigModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userJid
            cursor.getInt(offset + 2), // status
            cursor.getInt(offset + 3), // camousflageGestureType
            cursor.getInt(offset + 4), // camousflageBubbleType
            cursor.getShort(offset + 5) != 0, // isFirstEnterPrivacy
            cursor.getInt(offset + 6) // lastStatus
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PrivacySpaceConfigModel entity, int offset) {
        // Fills an existing instance from the same column positions as the constructor path, so
        // the two readers must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
        entity.setCamousflageGestureType(cursor.getInt(offset + 3));
        entity.setCamousflageBubbleType(cursor.getInt(offset + 4));
        entity.setIsFirstEnterPrivacy(cursor.getShort(offset + 5) != 0);
        entity.setLastStatus(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PrivacySpaceConfigModel entity, long rowId) {
        // Because _id aliases the row id, the rowId returned by the insert is the entity's new
        // key; storing it lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PrivacySpaceConfigModel entity) {
        // A null entity yields a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PrivacySpaceConfigModel entity) {
        // The base class's save uses this to choose between update, when an id is set, and insert,
        // when it is null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class the entity can be modified, for example to set its
        // key after an insert.
        return true;
    }
    
}
