/*
 * Translates CallsModel objects to rows of "calls" and back through greenDAO's AbstractDao.
 * bindValues fills the insert and update placeholders in column order, and the two readEntity
 * methods build a new object or refill an existing one from a cursor row. The key hooks keep the
 * entity's id in step with the SQLite row id, which SQLite assigns on insert when the id is null.
 * Of the seven columns, only TIME is NOT NULL, because time is the only primitive; every other
 * field may be null and is then stored as SQL NULL. The session passed to the second constructor
 * goes only to the base class.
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
 * DAO for table "calls": the call records shown by the recent calls list, keyed by id.
 */
public class CallsModelDao extends AbstractDao<CallsModel, Long> {

    public static final String TABLENAME = "calls";

    /**
     * Properties of entity CallsModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal pairs with bind index ordinal+1 and cursor offset+ordinal, for example
         * BodyType, ordinal 6, is bound at 7 and read at offset+6. Keep all three in step when
         * adding or moving a column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LoginJid = new Property(1, String.class, "loginJid", false, "LOGIN_JID");
        public final static Property UserJid = new Property(2, String.class, "userJid", false, "USER_JID");
        public final static Property ChatJid = new Property(3, String.class, "chatJid", false, "CHAT_JID");
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
        /**
         * Though named like a number, timeLong is a String in a TEXT column, so ordering by it
         * compares text: "10" sorts before "9".
         */
        public final static Property TimeLong = new Property(5, String.class, "timeLong", false, "TIME_LONG");
        public final static Property BodyType = new Property(6, String.class, "bodyType", false, "BODY_TYPE");
    }


    public CallsModelDao(DaoConfig config) {
        super(config);
    }

    public CallsModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // When ifNotExists is true, the statement begins CREATE TABLE IF NOT EXISTS "calls" and
        // does nothing on a database that already has the table. When it is false, the statement
        // fails if the table exists.
        db.execSQL("CREATE TABLE " + constraint + "\"calls\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LOGIN_JID\" TEXT," + // 1: loginJid
                "\"USER_JID\" TEXT," + // 2: userJid
                "\"CHAT_JID\" TEXT," + // 3: chatJid
                "\"TIME\" INTEGER NOT NULL ," + // 4: time
                "\"TIME_LONG\" TEXT," + // 5: timeLong
                "\"BODY_TYPE\" TEXT);"); // 6: bodyType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that does not exist raises an SQL error instead
        // of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"calls\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CallsModel entity) {
        // The statement can be reused across entities, so clearing first means a null field writes
        // NULL instead of a stale value from the last bind.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String loginJid = entity.getLoginJid();
        if (loginJid != null) {
            stmt.bindString(2, loginJid);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(3, userJid);
        }

        String chatJid = entity.getChatJid();
        if (chatJid != null) {
            stmt.bindString(4, chatJid);
        }
        // Always bound, even when 0, because TIME is NOT NULL. The nullable columns before and
        // after it are skipped when null.
        stmt.bindLong(5, entity.getTime());

        String timeLong = entity.getTimeLong();
        if (timeLong != null) {
            stmt.bindString(6, timeLong);
        }

        String bodyType = entity.getBodyType();
        if (bodyType != null) {
            stmt.bindString(7, bodyType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CallsModel entity) {
        // Must bind the same columns at the same indexes as the DatabaseStatement overload, since
        // either path may be used for a write.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String loginJid = entity.getLoginJid();
        if (loginJid != null) {
            stmt.bindString(2, loginJid);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(3, userJid);
        }

        String chatJid = entity.getChatJid();
        if (chatJid != null) {
            stmt.bindString(4, chatJid);
        }
        stmt.bindLong(5, entity.getTime());

        String timeLong = entity.getTimeLong();
        if (timeLong != null) {
            stmt.bindString(6, timeLong);
        }

        String bodyType = entity.getBodyType();
        if (bodyType != null) {
            stmt.bindString(7, bodyType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets rows be read from a cursor where this table's columns do not start at
        // column 0; with offset 3, the id is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CallsModel readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. The isNull checks turn NULL into null, except
        // for time, whose column cannot be NULL.
        CallsModel entity = new CallsModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // loginJid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userJid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chatJid
            cursor.getLong(offset + 4), // time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // timeLong
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // bodyType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CallsModel entity, int offset) {
        // Overwrites every field of an existing object, including setting fields back to null, so
        // the object matches the row exactly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoginJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserJid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChatJid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
        entity.setTimeLong(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBodyType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(CallsModel entity, long rowId) {
        // Writes the row id SQLite chose back into the entity, so a second save of the same object
        // updates rather than inserts.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CallsModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CallsModel entity) {
        // A null entity throws here. A non-null entity with a null id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true enables in-place refresh through the three-argument readEntity and
        // updates by key.
        return true;
    }

}
