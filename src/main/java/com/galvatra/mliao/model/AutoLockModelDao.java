/*
 * Maps AutoLockModel to the SQLite table autoLock with greenDAO: it creates and drops the table,
 * binds an entity's fields into statements and rebuilds entities from cursor rows. Property
 * ordinals, bind indices and cursor offsets follow one column order, and each bind index is the
 * ordinal plus one. Adding or reordering a field therefore means changing Properties, createTable,
 * both bindValues methods, both readEntity methods and the entity constructor together. Booleans
 * are stored as 0 or 1 integers, and the key is a nullable Long so that SQLite can assign it on
 * insert.
 */
package com.galvatra.mliao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AutoLockModelDao extends AbstractDao<AutoLockModel, Long> {

    public static final String TABLENAME = "autoLock";

    /**
     * Properties of entity AutoLockModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, entity field name, primary-key flag and
         * column name, and the ordinal is also the offset readEntity adds to its start offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserJid = new Property(1, String.class, "userJid", false, "USER_JID");
        public final static Property BgImg = new Property(2, String.class, "bgImg", false, "BG_IMG");
        public final static Property LockStatus = new Property(3, int.class, "lockStatus", false, "LOCK_STATUS");
        public final static Property AutoLockTime = new Property(4, int.class, "autoLockTime", false, "AUTO_LOCK_TIME");
        public final static Property LockValidTime = new Property(5, int.class, "lockValidTime", false, "LOCK_VALID_TIME");
        public final static Property IsBacksAutoLock = new Property(6, boolean.class, "isBacksAutoLock", false, "IS_BACKS_AUTO_LOCK");
        public final static Property IsShakeLockScreen = new Property(7, boolean.class, "isShakeLockScreen", false, "IS_SHAKE_LOCK_SCREEN");
        public final static Property IsLockScreenReceivePush = new Property(8, boolean.class, "isLockScreenReceivePush", false, "IS_LOCK_SCREEN_RECEIVE_PUSH");
    }


    public AutoLockModelDao(DaoConfig config) {
        super(config);
    }

    public AutoLockModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "autoLock" (...),
        // so calling it against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which makes it SQLite's row id, so an insert with _id left
        // unbound gets a new id; the primitive fields are NOT NULL because the entity cannot hold
        // null for them.
        db.execSQL("CREATE TABLE " + constraint + "\"autoLock\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_JID\" TEXT," + // 1: userJid
                "\"BG_IMG\" TEXT," + // 2: bgImg
                "\"LOCK_STATUS\" INTEGER NOT NULL ," + // 3: lockStatus
                "\"AUTO_LOCK_TIME\" INTEGER NOT NULL ," + // 4: autoLockTime
                "\"LOCK_VALID_TIME\" INTEGER NOT NULL ," + // 5: lockValidTime
                "\"IS_BACKS_AUTO_LOCK\" INTEGER NOT NULL ," + // 6: isBacksAutoLock
                "\"IS_SHAKE_LOCK_SCREEN\" INTEGER NOT NULL ," + // 7: isShakeLockScreen
                "\"IS_LOCK_SCREEN_RECEIVE_PUSH\" INTEGER NOT NULL );"); // 8: isLockScreenReceivePush
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"autoLock\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AutoLockModel entity) {
        // Clearing first matters because null fields are skipped below; without it a reused
        // statement would keep an earlier entity's value in those slots instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(2, userJid);
        }

        String bgImg = entity.getBgImg();
        if (bgImg != null) {
            stmt.bindString(3, bgImg);
        }
        stmt.bindLong(4, entity.getLockStatus());
        stmt.bindLong(5, entity.getAutoLockTime());
        stmt.bindLong(6, entity.getLockValidTime());
        // Booleans become 1 or 0, e.g. isBacksAutoLock true binds 1 at index 7.
        stmt.bindLong(7, entity.getIsBacksAutoLock() ? 1L : 0L);
        stmt.bindLong(8, entity.getIsShakeLockScreen() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsLockScreenReceivePush() ? 1L: 0L);
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, for the raw Android statement type;
     * the two must stay identical so a row is the same whichever path greenDAO takes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AutoLockModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(2, userJid);
        }

        String bgImg = entity.getBgImg();
        if (bgImg != null) {
            stmt.bindString(3, bgImg);
        }
        stmt.bindLong(4, entity.getLockStatus());
        stmt.bindLong(5, entity.getAutoLockTime());
        stmt.bindLong(6, entity.getLockValidTime());
        stmt.bindLong(7, entity.getIsBacksAutoLock() ? 1L : 0L);
        stmt.bindLong(8, entity.getIsShakeLockScreen() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsLockScreenReceivePush() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, which is nonzero when
        // its columns follow others in the same row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public AutoLockModel readEntity(Cursor cursor, int offset) {
        // Any nonzero stored flag reads as true, so 1 or 2 both give true and only 0 gives false.
        AutoLockModel entity = new AutoLockModel( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userJid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bgImg
                cursor.getInt(offset + 3), // lockStatus
                cursor.getInt(offset + 4), // autoLockTime
                cursor.getInt(offset + 5), // lockValidTime
                cursor.getShort(offset + 6) != 0, // isBacksAutoLock
                cursor.getShort(offset + 7) != 0, // isShakeLockScreen
                cursor.getShort(offset + 8) != 0 // isLockScreenReceivePush
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AutoLockModel entity, int offset) {
        // Refills an existing instance in place, using the same offsets and conversions as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBgImg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLockStatus(cursor.getInt(offset + 3));
        entity.setAutoLockTime(cursor.getInt(offset + 4));
        entity.setLockValidTime(cursor.getInt(offset + 5));
        entity.setIsBacksAutoLock(cursor.getShort(offset + 6) != 0);
        entity.setIsShakeLockScreen(cursor.getShort(offset + 7) != 0);
        entity.setIsLockScreenReceivePush(cursor.getShort(offset + 8) != 0);
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AutoLockModel entity, long rowId) {
        // Writing the assigned row id back lets a later update or delete on the same object find
        // its row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(AutoLockModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AutoLockModel entity) {
        // Unlike getKey, this dereferences entity without a null check, so callers pass a non-null
        // entity; a null id marks one that has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
