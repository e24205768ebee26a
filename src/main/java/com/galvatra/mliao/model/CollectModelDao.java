/*
 * Maps CollectModel objects to rows of the collect table and back for greenDAO's AbstractDao,
 * which drives every insert, update, load and query through the hooks here. Writes go through
 * bindValues, which puts each field into a prepared statement at index ordinal + 1. Reads go
 * through readKey and readEntity, which take each field from the cursor at offset + ordinal. The
 * Properties ordinals, the column order in createTable, the bind indices and the cursor offsets
 * therefore form one layout that must change together. The row key is the string timeStamp, not
 * SQLite's rowid.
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
 * DAO for table "collect": the collected (marked) messages, keyed by the server's TIME_STAMP, so
 * saving a mark again replaces it.
 */
public class CollectModelDao extends AbstractDao<CollectModel, String> {

    /**
     * greenDAO's DaoConfig reads this field reflectively to build its generated SQL, while
     * createTable and dropTable spell the name out literally, so renaming the table means changing
     * all three places.
     */
    public static final String TABLENAME = "collect";

    /**
     * Properties of entity CollectModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with primaryKey true: greenDAO uses this property for load(key), deleteByKey
         * and the key condition of update, and its ordinal lines up with bind index 1 and cursor
         * column offset + 0.
         */
        public final static Property TimeStamp = new Property(0, String.class, "timeStamp", true, "TIME_STAMP");
        public final static Property UserJid = new Property(1, String.class, "userJid", false, "USER_JID");
        public final static Property ChatJid = new Property(2, String.class, "chatJid", false, "CHAT_JID");
        public final static Property TargetJid = new Property(3, String.class, "targetJid", false, "TARGET_JID");
        public final static Property BodyType = new Property(4, String.class, "bodyType", false, "BODY_TYPE");
        public final static Property Group_id = new Property(5, String.class, "group_id", false, "GROUP_ID");
        public final static Property Body = new Property(6, String.class, "body", false, "BODY");
        public final static Property Is_brief = new Property(7, String.class, "is_brief", false, "IS_BRIEF");
        public final static Property Send_time = new Property(8, String.class, "send_time", false, "SEND_TIME");
        public final static Property Msg_id = new Property(9, String.class, "msg_id", false, "MSG_ID");
        public final static Property Tag = new Property(10, String.class, "tag", false, "TAG");
        public final static Property Head = new Property(11, String.class, "head", false, "HEAD");
        /**
         * Ordinal 12 is the last one; a new property would take ordinal 13, bind index 14 and
         * cursor offset + 13, and needs a matching column added at the end of createTable.
         */
        public final static Property Name = new Property(12, String.class, "name", false, "NAME");
    }


    /**
     * Builds the DAO with no session, so it is not reachable through any DaoSession's entity-level
     * calls.
     */
    public CollectModelDao(DaoConfig config) {
        super(config);
    }

    /**
     * Form used by DaoSession, which passes its own cloned config so this DAO uses that session's
     * identity scope.
     */
    public CollectModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the SQL well formed: with true the statement starts CREATE
        // TABLE IF NOT EXISTS "collect", with false it is CREATE TABLE "collect" and fails if the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TIME_STAMP is TEXT PRIMARY KEY NOT NULL, so SQLite rejects a row whose key binds as NULL
        // and no two rows can share a timeStamp; every other column is nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"collect\" (" + //
                "\"TIME_STAMP\" TEXT PRIMARY KEY NOT NULL ," + // 0: timeStamp
                "\"USER_JID\" TEXT," + // 1: userJid
                "\"CHAT_JID\" TEXT," + // 2: chatJid
                "\"TARGET_JID\" TEXT," + // 3: targetJid
                "\"BODY_TYPE\" TEXT," + // 4: bodyType
                "\"GROUP_ID\" TEXT," + // 5: group_id
                "\"BODY\" TEXT," + // 6: body
                "\"IS_BRIEF\" TEXT," + // 7: is_brief
                "\"SEND_TIME\" TEXT," + // 8: send_time
                "\"MSG_ID\" TEXT," + // 9: msg_id
                "\"TAG\" TEXT," + // 10: tag
                "\"HEAD\" TEXT," + // 11: head
                "\"NAME\" TEXT);"); // 12: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error; with true
        // it does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"collect\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectModel entity) {
        // greenDAO caches and reuses this statement, so old bindings must be cleared first;
        // otherwise a field that is null here, and so skipped below, would keep the previous
        // entity's value instead of becoming NULL.
        stmt.clearBindings();

        // Indices are ordinal + 1 because SQLite parameters count from 1: timeStamp, ordinal 0,
        // binds at 1, and name, ordinal 12, binds at 13.
        String timeStamp = entity.getTimeStamp();
        // A null timeStamp stays unbound, which is NULL, and the NOT NULL primary key rejects it
        // on insert.
        if (timeStamp != null) {
            stmt.bindString(1, timeStamp);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(2, userJid);
        }

        String chatJid = entity.getChatJid();
        if (chatJid != null) {
            stmt.bindString(3, chatJid);
        }

        String targetJid = entity.getTargetJid();
        if (targetJid != null) {
            stmt.bindString(4, targetJid);
        }

        String bodyType = entity.getBodyType();
        if (bodyType != null) {
            stmt.bindString(5, bodyType);
        }

        String group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindString(6, group_id);
        }

        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(7, body);
        }

        String is_brief = entity.getIs_brief();
        if (is_brief != null) {
            stmt.bindString(8, is_brief);
        }

        String send_time = entity.getSend_time();
        if (send_time != null) {
            stmt.bindString(9, send_time);
        }

        String msg_id = entity.getMsg_id();
        if (msg_id != null) {
            stmt.bindString(10, msg_id);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(11, tag);
        }

        String head = entity.getHead();
        if (head != null) {
            stmt.bindString(12, head);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(13, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectModel entity) {
        // Same binding as the DatabaseStatement overload above, for greenDAO paths that hand over
        // a raw Android SQLiteStatement; the two must stay identical field for field.
        stmt.clearBindings();

        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindString(1, timeStamp);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(2, userJid);
        }

        String chatJid = entity.getChatJid();
        if (chatJid != null) {
            stmt.bindString(3, chatJid);
        }

        String targetJid = entity.getTargetJid();
        if (targetJid != null) {
            stmt.bindString(4, targetJid);
        }

        String bodyType = entity.getBodyType();
        if (bodyType != null) {
            stmt.bindString(5, bodyType);
        }

        String group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindString(6, group_id);
        }

        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(7, body);
        }

        String is_brief = entity.getIs_brief();
        if (is_brief != null) {
            stmt.bindString(8, is_brief);
        }

        String send_time = entity.getSend_time();
        if (send_time != null) {
            stmt.bindString(9, send_time);
        }

        String msg_id = entity.getMsg_id();
        if (msg_id != null) {
            stmt.bindString(10, msg_id);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(11, tag);
        }

        String head = entity.getHead();
        if (head != null) {
            stmt.bindString(12, head);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(13, name);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Only column offset + 0, the primary key, is read; offset is where this entity's columns
        // start in the cursor, 0 for a plain load.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CollectModel readEntity(Cursor cursor, int offset) {
        // Values are passed in the order timeStamp through name, so CollectModel's constructor
        // must take them in exactly this order; all are Strings, so a swap would compile but mix
        // up fields.
        CollectModel entity = new CollectModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // timeStamp
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userJid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chatJid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // targetJid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bodyType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // group_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // body
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // is_brief
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // send_time
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // msg_id
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // tag
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // head
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CollectModel entity, int offset) {
        // Refills an existing instance instead of creating one, so code holding that object sees
        // the reloaded values; NULL columns overwrite fields with null.
        entity.setTimeStamp(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChatJid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTargetJid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBodyType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGroup_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBody(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIs_brief(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSend_time(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMsg_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTag(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHead(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }

    @Override
    protected final String updateKeyAfterInsert(CollectModel entity, long rowId) {
        // The key is the timeStamp already on the entity, so rowId, SQLite's internal row number,
        // is ignored and the identity scope caches the entity under that same string.
        return entity.getTimeStamp();
    }

    @Override
    public String getKey(CollectModel entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getTimeStamp();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollectModel entity) {
        // greenDAO treats an entity whose timeStamp is null as having no key.
        return entity.getTimeStamp() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update() and refresh() rewrite or reload rows of this table in
        // place.
        return true;
    }

}
