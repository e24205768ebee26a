/*
 * A greenDAO mapper between NewsModel and the SQLite table "news". It declares the column
 * metadata, creates and drops the table, binds an entity's getters to statement parameters 1 to
 * 12, and rebuilds or refills entities from cursor columns starting at an offset. Four things must
 * stay in the same order: the Property ordinals, the column order in createTable, the bind
 * positions (ordinal + 1) and the cursor offsets. Adding or moving a field means changing all
 * four. After an insert, the row id is written back into the entity as its key.
 */
package com.galvatra.mliao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class NewsModelDao extends AbstractDao<NewsModel, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "news";

    /**
     * Each Property holds its ordinal (the cursor offset), Java type, field name, whether it is
     * the primary key, and the column name. Only Id is the key, mapped to "_id".
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property UserJid = new Property(2, String.class, "userJid", false, "USER_JID");
        public final static Property ChatJid = new Property(3, String.class, "chatJid", false, "CHAT_JID");
        public final static Property TopTime = new Property(4, long.class, "topTime", false, "TOP_TIME");
        public final static Property UnRead = new Property(5, int.class, "unRead", false, "UN_READ");
        public final static Property Time = new Property(6, long.class, "time", false, "TIME");
        public final static Property IsAt = new Property(7, boolean.class, "isAt", false, "IS_AT");
        public final static Property GroupJid = new Property(8, String.class, "groupJid", false, "GROUP_JID");
        public final static Property PrivacySessionFlag = new Property(9, int.class, "privacySessionFlag", false, "PRIVACY_SESSION_FLAG");
        public final static Property IsForceVisble = new Property(10, boolean.class, "isForceVisble", false, "IS_FORCE_VISBLE");
        public final static Property ForceVisbleTime = new Property(11, long.class, "forceVisbleTime", false, "FORCE_VISBLE_TIME");
    }

    public NewsModelDao(DaoConfig config) {
        super(config);
    }
    public NewsModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement does nothing if the table already exists,
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, _id as INTEGER PRIMARY KEY aliases the rowid, so inserting with a NULL id
        // makes SQLite choose one. The jid columns are nullable TEXT. Every primitive field is NOT
        // NULL, and booleans are stored as INTEGER 0/1.
        db.execSQL("CREATE TABLE " + constraint + "\"news\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"USER_JID\" TEXT," + // 2: userJid
                "\"CHAT_JID\" TEXT," + // 3: chatJid
                "\"TOP_TIME\" INTEGER NOT NULL ," + // 4: topTime
                "\"UN_READ\" INTEGER NOT NULL ," + // 5: unRead
                "\"TIME\" INTEGER NOT NULL ," + // 6: time
                "\"IS_AT\" INTEGER NOT NULL ," + // 7: isAt
                "\"GROUP_JID\" TEXT," + // 8: groupJid
                "\"PRIVACY_SESSION_FLAG\" INTEGER NOT NULL ," + // 9: privacySessionFlag
                "\"IS_FORCE_VISBLE\" INTEGER NOT NULL ," + // 10: isForceVisble
                "\"FORCE_VISBLE_TIME\" INTEGER NOT NULL );"); // 11: forceVisbleTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"news\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsModel entity) {
        // Null fields below are skipped rather than bound. Clearing first makes skipped parameters
        // NULL, instead of keeping values from the previous entity bound to a reused statement.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so an insert gets a new rowid from SQLite.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(3, userJid);
        }

        String chatJid = entity.getChatJid();
        if (chatJid != null) {
            stmt.bindString(4, chatJid);
        }
        stmt.bindLong(5, entity.getTopTime());
        stmt.bindLong(6, entity.getUnRead());
        // This goes through getTime, so when the privacy override applies the stored TIME is
        // forceVisbleTime and not the raw time field.
        stmt.bindLong(7, entity.getTime());
        // Booleans are written as 1/0. readEntity turns them back with getShort(...) != 0.
        stmt.bindLong(8, entity.getIsAt() ? 1L: 0L);

        String groupJid = entity.getGroupJid();
        if (groupJid != null) {
            stmt.bindString(9, groupJid);
        }
        stmt.bindLong(10, entity.getPrivacySessionFlag());
        stmt.bindLong(11, entity.getIsForceVisble() ? 1L: 0L);
        stmt.bindLong(12, entity.getForceVisbleTime());
    }

    /**
     * Same binding for the Android SQLiteStatement path. Any change to one bindValues must be
     * copied to the other, or the two paths will write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(3, userJid);
        }

        String chatJid = entity.getChatJid();
        if (chatJid != null) {
            stmt.bindString(4, chatJid);
        }
        stmt.bindLong(5, entity.getTopTime());
        stmt.bindLong(6, entity.getUnRead());
        stmt.bindLong(7, entity.getTime());
        stmt.bindLong(8, entity.getIsAt() ? 1L: 0L);

        String groupJid = entity.getGroupJid();
        if (groupJid != null) {
            stmt.bindString(9, groupJid);
        }
        stmt.bindLong(10, entity.getPrivacySessionFlag());
        stmt.bindLong(11, entity.getIsForceVisble() ? 1L: 0L);
        stmt.bindLong(12, entity.getForceVisbleTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the same reader also
        // works when they follow other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NewsModel readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull before reading. The NOT NULL primitive columns
        // are read directly. Arguments must follow the constructor's parameter order.
        NewsModel entity = new NewsModel( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userJid
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chatJid
                cursor.getLong(offset + 4), // topTime
                cursor.getInt(offset + 5), // unRead
                cursor.getLong(offset + 6), // time
                cursor.getShort(offset + 7) != 0, // isAt
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // groupJid
                cursor.getInt(offset + 9), // privacySessionFlag
                cursor.getShort(offset + 10) != 0, // isForceVisble
                cursor.getLong(offset + 11) // forceVisbleTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NewsModel entity, int offset) {
        // Refills an existing instance in place. setTime stores the column value as the raw time,
        // and getTime may override it again later.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setUserJid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChatJid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTopTime(cursor.getLong(offset + 4));
        entity.setUnRead(cursor.getInt(offset + 5));
        entity.setTime(cursor.getLong(offset + 6));
        entity.setIsAt(cursor.getShort(offset + 7) != 0);
        entity.setGroupJid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPrivacySessionFlag(cursor.getInt(offset + 9));
        entity.setIsForceVisble(cursor.getShort(offset + 10) != 0);
        entity.setForceVisbleTime(cursor.getLong(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(NewsModel entity, long rowId) {
        // Stores SQLite's new row id in the entity, so hasKey and getKey report it from now on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NewsModel entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewsModel entity) {
        // The entity must be non-null here. The result is true once an id is assigned or read from
        // the database.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that instances of this entity may be updated in place.
        return true;
    }
}
