/*
 * Maps CommentModel objects to rows of the MomentComment table for greenDAO, which calls
 * bindValues to write and readKey and readEntity to read. Property ordinals 0 to 4, the
 * createTable column order, bind indices 1 to 5 and cursor offsets offset + 0 to offset + 4
 * describe one layout and must change together. The key is the string id; SQLite's rowid is not
 * used as the key.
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
 * DAO for table "MomentComment": comments keyed by the server's comment id, found by PUB_ID.
 */
public class CommentModelDao extends AbstractDao<CommentModel, String> {

    /**
     * Looked up reflectively by greenDAO's DaoConfig; the literal "MomentComment" in createTable
     * and dropTable must match it.
     */
    public static final String TABLENAME = "MomentComment";

    /**
     * Properties of entity CommentModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * Ordinal 1 maps to bind index 2 and cursor column offset + 1, just as every ordinal n
         * maps to n + 1 and offset + n.
         */
        public final static Property Pub_id = new Property(1, String.class, "pub_id", false, "PUB_ID");
        public final static Property User_id = new Property(2, String.class, "user_id", false, "USER_ID");
        public final static Property Reply_user_id = new Property(3, String.class, "reply_user_id", false, "REPLY_USER_ID");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
    }


    public CommentModelDao(DaoConfig config) {
        super(config);
    }

    public CommentModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL: a null id fails the insert, and insertOrReplace with an
        // id already present replaces that whole row, so there are no duplicates.
        db.execSQL("CREATE TABLE " + constraint + "\"MomentComment\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"PUB_ID\" TEXT," + // 1: pub_id
                "\"USER_ID\" TEXT," + // 2: user_id
                "\"REPLY_USER_ID\" TEXT," + // 3: reply_user_id
                "\"CONTENT\" TEXT);"); // 4: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MomentComment\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommentModel entity) {
        // Clears bindings left by the previous use of this cached statement, so fields skipped
        // below as null become NULL rather than stale values.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String pub_id = entity.getPub_id();
        if (pub_id != null) {
            stmt.bindString(2, pub_id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }

        // A null reply_user_id is stored as SQL NULL, while an empty string is stored as empty
        // text; a query for top-level comments has to match whichever form was saved.
        String reply_user_id = entity.getReply_user_id();
        if (reply_user_id != null) {
            stmt.bindString(4, reply_user_id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommentModel entity) {
        // Must bind exactly as the DatabaseStatement overload above does; greenDAO picks between
        // them by the statement type it holds.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String pub_id = entity.getPub_id();
        if (pub_id != null) {
            stmt.bindString(2, pub_id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }

        String reply_user_id = entity.getReply_user_id();
        if (reply_user_id != null) {
            stmt.bindString(4, reply_user_id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, which lets greenDAO check its identity scope for a cached
        // entity before building a whole one.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CommentModel readEntity(Cursor cursor, int offset) {
        // Column offset + n feeds the n-th constructor argument, and the isNull guards turn SQL
        // NULL into a null field.
        CommentModel entity = new CommentModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pub_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // reply_user_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // content
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommentModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPub_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReply_user_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final String updateKeyAfterInsert(CommentModel entity, long rowId) {
        // Returns the id already set on the entity, because the rowId SQLite assigns is not this
        // table's key.
        return entity.getId();
    }

    @Override
    public String getKey(CommentModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommentModel entity) {
        // An entity with a null id counts as having no key in greenDAO's key checks.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true permits update() and refresh() on this table.
        return true;
    }

}
