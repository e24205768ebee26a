/*
 * Maps GroupToModel objects to and from the groupTo table, where each row holds a recipient jid
 * and nickname plus the id of a message. bindValues writes fields at positions 1 to 4 in column
 * order. The readEntity pair reads them back from a cursor offset. On insert, the SQLite rowid
 * becomes the entity's id. messageId is the only non-nullable column, and the code never
 * null-checks it.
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
 * DAO for table "groupTo": a recipient jid and nickname tied to a message row id.
 */
public class GroupToModelDao extends AbstractDao<GroupToModel, Long> {

    public static final String TABLENAME = "groupTo";

    /**
     * Properties of entity GroupToModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ToJid = new Property(1, String.class, "toJid", false, "TO_JID");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        /**
         * messageId is a primitive long mapped to a NOT NULL column. It is always bound, and it is
         * read without an isNull check.
         */
        public final static Property MessageId = new Property(3, long.class, "messageId", false, "MESSAGE_ID");
    }


    public GroupToModelDao(DaoConfig config) {
        super(config);
    }

    public GroupToModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id aliases the rowid, so leaving id null on insert lets SQLite assign it.
        db.execSQL("CREATE TABLE " + constraint + "\"groupTo\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TO_JID\" TEXT," + // 1: toJid
                "\"NICK_NAME\" TEXT," + // 2: nickName
                "\"MESSAGE_ID\" INTEGER NOT NULL );"); // 3: messageId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"groupTo\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupToModel entity) {
        // Skipped null fields must end up as NULL and not as the previous entity's values, so the
        // old bindings are cleared first.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String toJid = entity.getToJid();
        if (toJid != null) {
            stmt.bindString(2, toJid);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
        // This value is bound unconditionally: a long can't be null, and the column rejects NULL.
        stmt.bindLong(4, entity.getMessageId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupToModel entity) {
        // This overload must bind the same four positions as the Database overload.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String toJid = entity.getToJid();
        if (toJid != null) {
            stmt.bindString(2, toJid);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
        stmt.bindLong(4, entity.getMessageId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupToModel readEntity(Cursor cursor, int offset) {
        // With offset 3, id comes from column 3 and messageId from column 6. messageId uses
        // getLong directly, because the column is NOT NULL.
        GroupToModel entity = new GroupToModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // toJid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickName
            cursor.getLong(offset + 3) // messageId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupToModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessageId(cursor.getLong(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(GroupToModel entity, long rowId) {
        // The new rowid becomes the entity's id, so hasKey reports it as stored from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupToModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupToModel entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
