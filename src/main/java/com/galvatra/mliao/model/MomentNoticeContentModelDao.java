/*
 * Persists MomentNoticeContentModel rows in a nine-column table through greenDAO's AbstractDao. On
 * write, bindValues puts five text fields, then the int operation type and the long create time,
 * then the moment and comment ids into parameters 1 to 9 in that order. On read, readEntity takes
 * the same nine columns from the cursor starting at an offset. The notice id string is the primary
 * key and must come from the caller, and the two primitive fields are always bound, so they are
 * never NULL in the table.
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
 * DAO for table "MomentNoticeContent": moment notices keyed by the server's notice id. The moment and
 * comment objects are not columns; only their ids (MOMENT_ID, COMMENT_ID) are stored.
 */
public class MomentNoticeContentModelDao extends AbstractDao<MomentNoticeContentModel, String> {

    public static final String TABLENAME = "MomentNoticeContent";

    /**
     * Properties of entity MomentNoticeContentModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 below are the cursor offsets used in readEntity and, plus one, the
         * parameter indexes used in bindValues. For example, Create_time is ordinal 6, read at
         * offset + 6 and bound at index 7.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property Reply_user_id = new Property(2, String.class, "reply_user_id", false, "REPLY_USER_ID");
        public final static Property Pub_id = new Property(3, String.class, "pub_id", false, "PUB_ID");
        public final static Property Type_id = new Property(4, String.class, "type_id", false, "TYPE_ID");
        /**
         * An int in the model and INTEGER NOT NULL in the table, so it has no null state; an
         * operation type never set on the entity is stored as 0.
         */
        public final static Property Operation_type = new Property(5, int.class, "operation_type", false, "OPERATION_TYPE");
        public final static Property Create_time = new Property(6, long.class, "create_time", false, "CREATE_TIME");
        /**
         * The property name momentId differs from the column name MOMENT_ID: QueryBuilder
         * conditions use the Property, while raw SQL must use the column name.
         */
        public final static Property MomentId = new Property(7, String.class, "momentId", false, "MOMENT_ID");
        public final static Property CommentId = new Property(8, String.class, "commentId", false, "COMMENT_ID");
    }


    public MomentNoticeContentModelDao(DaoConfig config) {
        super(config);
    }

    public MomentNoticeContentModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MomentNoticeContent\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: user_id
                "\"REPLY_USER_ID\" TEXT," + // 2: reply_user_id
                "\"PUB_ID\" TEXT," + // 3: pub_id
                "\"TYPE_ID\" TEXT," + // 4: type_id
                "\"OPERATION_TYPE\" INTEGER NOT NULL ," + // 5: operation_type
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 6: create_time
                "\"MOMENT_ID\" TEXT," + // 7: momentId
                "\"COMMENT_ID\" TEXT);"); // 8: commentId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MomentNoticeContent\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MomentNoticeContentModel entity) {
        // Resetting every parameter to NULL first lets each null text field below be skipped and
        // still end up NULL in the row.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String reply_user_id = entity.getReply_user_id();
        if (reply_user_id != null) {
            stmt.bindString(3, reply_user_id);
        }

        String pub_id = entity.getPub_id();
        if (pub_id != null) {
            stmt.bindString(4, pub_id);
        }

        String type_id = entity.getType_id();
        if (type_id != null) {
            stmt.bindString(5, type_id);
        }
        // Both primitives are bound without a null check. operation_type widens from int to long
        // for bindLong and is read back with getInt at offset + 5, so any int value survives the
        // round trip unchanged.
        stmt.bindLong(6, entity.getOperation_type());
        stmt.bindLong(7, entity.getCreate_time());

        // When getMomentId() or getCommentId() returns null, its parameter stays NULL from
        // clearBindings and readEntity later returns null, so a missing id survives the round trip
        // as null.
        String momentId = entity.getMomentId();
        if (momentId != null) {
            stmt.bindString(8, momentId);
        }

        String commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindString(9, commentId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MomentNoticeContentModel entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String reply_user_id = entity.getReply_user_id();
        if (reply_user_id != null) {
            stmt.bindString(3, reply_user_id);
        }

        String pub_id = entity.getPub_id();
        if (pub_id != null) {
            stmt.bindString(4, pub_id);
        }

        String type_id = entity.getType_id();
        if (type_id != null) {
            stmt.bindString(5, type_id);
        }
        stmt.bindLong(6, entity.getOperation_type());
        stmt.bindLong(7, entity.getCreate_time());

        String momentId = entity.getMomentId();
        if (momentId != null) {
            stmt.bindString(8, momentId);
        }

        String commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindString(9, commentId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns null only when the cursor holds NULL in that column, which stored rows of this
        // table cannot, because ID is NOT NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public MomentNoticeContentModel readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match the column order.
        // Swapping two text columns would still compile but would mix up the fields.
        MomentNoticeContentModel entity = new MomentNoticeContentModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // reply_user_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pub_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type_id
            cursor.getInt(offset + 5), // operation_type
            cursor.getLong(offset + 6), // create_time
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // momentId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // commentId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MomentNoticeContentModel entity, int offset) {
        // Uses the same mapping as the constructor path but fills an existing object, so every one
        // of the nine fields, including the two ids, is overwritten from the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReply_user_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPub_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOperation_type(cursor.getInt(offset + 5));
        entity.setCreate_time(cursor.getLong(offset + 6));
        entity.setMomentId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCommentId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    @Override
    protected final String updateKeyAfterInsert(MomentNoticeContentModel entity, long rowId) {
        // The text id set by the caller is the key, and the SQLite row id is ignored.
        return entity.getId();
    }

    @Override
    public String getKey(MomentNoticeContentModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MomentNoticeContentModel entity) {
        // save() updates when this is true, so a new notice that already carries its id is updated
        // rather than inserted; insertOrReplace adds it. entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
