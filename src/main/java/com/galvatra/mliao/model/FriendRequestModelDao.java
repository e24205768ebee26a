/*
 * Maps FriendRequestModel to the eight-column friendRequest table for greenDAO. createTable and
 * dropTable issue raw DDL; bindValues writes an entity into statement parameters 1 to 8, and
 * readKey and the readEntity overloads read it back from cursor columns offset to offset + 7.
 * After an insert, updateKeyAfterInsert copies the new rowid into the entity. Properties, the
 * CREATE statement, the bind indexes and the cursor offsets all rely on one column order and must
 * change together.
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
 * DAO for table "friendRequest". FROM and TO are SQL keywords; greenDAO quotes every column.
 */
public class FriendRequestModelDao extends AbstractDao<FriendRequestModel, Long> {

    public static final String TABLENAME = "friendRequest";

    /**
     * Properties of entity FriendRequestModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property From = new Property(1, String.class, "from", false, "FROM");
        public final static Property To = new Property(2, String.class, "to", false, "TO");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        /**
         * Time and IsRead use primitive classes, so their columns are created NOT NULL and read
         * without null checks.
         */
        public final static Property Time = new Property(6, long.class, "time", false, "TIME");
        /**
         * IsRead is an int column, not a boolean: the raw 1 or 0 from the entity goes straight
         * into IS_READ and comes back unchanged.
         */
        public final static Property IsRead = new Property(7, int.class, "isRead", false, "IS_READ");
    }


    public FriendRequestModelDao(DaoConfig config) {
        super(config);
    }

    public FriendRequestModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true the text begins CREATE TABLE IF NOT EXISTS "friendRequest"; the
        // escaped quotes around every name, FROM and TO included, must survive any edit.
        db.execSQL("CREATE TABLE " + constraint + "\"friendRequest\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FROM\" TEXT," + // 1: from
                "\"TO\" TEXT," + // 2: to
                "\"TYPE\" TEXT," + // 3: type
                "\"URL\" TEXT," + // 4: url
                "\"CONTENT\" TEXT," + // 5: content
                "\"TIME\" INTEGER NOT NULL ," + // 6: time
                "\"IS_READ\" INTEGER NOT NULL );"); // 7: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true; otherwise dropping a missing table raises
        // an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"friendRequest\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendRequestModel entity) {
        // Clearing is needed because the five nullable fields are bound only when non-null;
        // skipped parameters then read as NULL instead of the last entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id NULL, and SQLite assigns the next rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(2, from);
        }

        String to = entity.getTo();
        if (to != null) {
            stmt.bindString(3, to);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        // Both primitives are always bound. An entity never given a time stores 0, and isRead goes
        // in unchanged, so a new request built with the five-argument constructor stores 1.
        stmt.bindLong(7, entity.getTime());
        stmt.bindLong(8, entity.getIsRead());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendRequestModel entity) {
        // Same eight bindings as the DatabaseStatement overload above; keep the two in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(2, from);
        }

        String to = entity.getTo();
        if (to != null) {
            stmt.bindString(3, to);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        stmt.bindLong(7, entity.getTime());
        stmt.bindLong(8, entity.getIsRead());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset, the start of this entity's block; a NULL _id yields
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FriendRequestModel readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 7 into the eight-argument constructor; time and
        // isRead are read directly, so a stored 0 comes back as 0.
        FriendRequestModel entity = new FriendRequestModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // from
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // to
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.getLong(offset + 6), // time
            cursor.getInt(offset + 7) // isRead
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FriendRequestModel entity, int offset) {
        // Refreshes an existing instance field by field from the same eight columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFrom(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTime(cursor.getLong(offset + 6));
        entity.setIsRead(cursor.getInt(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(FriendRequestModel entity, long rowId) {
        // Example: a request built with the five-argument constructor and stored as rowid 3 gets
        // id 3 here, which later updates use to find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FriendRequestModel entity) {
        // Tolerates a null entity and returns null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FriendRequestModel entity) {
        // Needs a non-null entity; a null id means the request has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True permits greenDAO to refresh loaded requests in place.
        return true;
    }

}
