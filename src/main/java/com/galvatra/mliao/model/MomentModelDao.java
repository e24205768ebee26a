/*
 * Stores MomentModel rows through greenDAO's AbstractDao. bindValues writes id, user_id, content
 * and create_time as parameters 1 to 4, readEntity reads the same four columns back by offset, and
 * the key methods use the moment id string. Only those four fields are written or read, so the
 * model's image, like and comment lists never reach this table, and an object built by readEntity
 * has them null.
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
 * DAO for table "Moment": moments keyed by the server's moment id. Images, likes and comments
 * are kept in their own tables and joined by MomentSql.
 */
public class MomentModelDao extends AbstractDao<MomentModel, String> {

    public static final String TABLENAME = "Moment";

    /**
     * Properties of entity MomentModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        /**
         * Because the type is a primitive long, the column is INTEGER NOT NULL and every row gets
         * a value; a create time never set on the entity is stored as 0 rather than NULL.
         */
        public final static Property Create_time = new Property(3, long.class, "create_time", false, "CREATE_TIME");
    }


    public MomentModelDao(DaoConfig config) {
        super(config);
    }

    public MomentModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the offsets 0 to 3 used by readKey and readEntity; adding or
        // moving a column means changing Properties, bindValues and both read methods together.
        db.execSQL("CREATE TABLE " + constraint + "\"Moment\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: user_id
                "\"CONTENT\" TEXT," + // 2: content
                "\"CREATE_TIME\" INTEGER NOT NULL );"); // 3: create_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Moment\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MomentModel entity) {
        // Resetting every parameter to NULL first means a null id, user_id or content skipped
        // below is written as NULL, not as a value left over from an earlier use of the statement.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        // Bound unconditionally because the getter returns a primitive, so there is no null case
        // to skip.
        stmt.bindLong(4, entity.getCreate_time());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MomentModel entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getCreate_time());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public MomentModel readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the four-argument constructor, so its list fields start
        // null. CREATE_TIME is read without a null check because the schema forbids NULL there.
        MomentModel entity = new MomentModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.getLong(offset + 3) // create_time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MomentModel entity, int offset) {
        // Refills an existing object in place, as greenDAO's refresh does. The three list fields
        // are left untouched, so they keep whatever the object held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreate_time(cursor.getLong(offset + 3));
     }

    @Override
    protected final String updateKeyAfterInsert(MomentModel entity, long rowId) {
        // Returns the caller's moment id; the row id is not needed, since an entity inserted
        // without an id fails the NOT NULL key.
        return entity.getId();
    }

    @Override
    public String getKey(MomentModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MomentModel entity) {
        // With a text key set by the caller, save() treats any entity that has an id as an
        // existing row and updates it. entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
