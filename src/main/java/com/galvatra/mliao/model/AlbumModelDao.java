/*
 * Maps AlbumModel objects to rows of the "album" table and back through greenDAO's AbstractDao,
 * which calls these hooks while inserting, loading and updating. On writes, bindValues puts each
 * field at the placeholder one above its Properties ordinal. On reads, readEntity takes the
 * columns in that same order, starting at a cursor offset. The row id is the key: when the id is
 * null, SQLite allocates one on insert, and updateKeyAfterInsert copies it back into the entity.
 * The DaoSession given to the two-argument constructor is kept and passed on to every entity the
 * base class attaches.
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
 * DAO for table "album": the image messages of a chat, one row per message row id (MSG_ID is
 * unique, so saving the same message again replaces its row).
 */
public class AlbumModelDao extends AbstractDao<AlbumModel, Long> {

    public static final String TABLENAME = "album";

    /**
     * Properties of entity AlbumModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 must match the column order in createTable, the bind indexes 1 to 4 and
         * the cursor offsets +0 to +3. If one of them is reordered, values land in the wrong
         * columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserJid = new Property(1, String.class, "userJid", false, "USER_JID");
        public final static Property TargetJid = new Property(2, String.class, "targetJid", false, "TARGET_JID");
        public final static Property MsgId = new Property(3, long.class, "msgId", false, "MSG_ID");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then hands null to
     * each entity.
     */
    private DaoSession daoSession;


    public AlbumModelDao(DaoConfig config) {
        super(config);
    }

    public AlbumModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MSG_ID is NOT NULL because msgId is a primitive long. With UNIQUE, a plain INSERT of a
        // msgId that already exists fails with a constraint error, while INSERT OR REPLACE deletes
        // the older row first.
        db.execSQL("CREATE TABLE " + constraint + "\"album\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_JID\" TEXT," + // 1: userJid
                "\"TARGET_JID\" TEXT," + // 2: targetJid
                "\"MSG_ID\" INTEGER NOT NULL UNIQUE );"); // 3: msgId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"album\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlbumModel entity) {
        // The statement can be reused, so clearing comes first. A field that is null now leaves
        // its placeholder unbound and is written as SQL NULL, not as the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(2, userJid);
        }

        String targetJid = entity.getTargetJid();
        if (targetJid != null) {
            stmt.bindString(3, targetJid);
        }
        // Always bound, because a primitive cannot be null; a msgId of 0 is stored as 0.
        stmt.bindLong(4, entity.getMsgId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlbumModel entity) {
        // Binds exactly as the DatabaseStatement overload does. The two must change together, or
        // the two statement paths write different rows.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(2, userJid);
        }

        String targetJid = entity.getTargetJid();
        if (targetJid != null) {
            stmt.bindString(3, targetJid);
        }
        stmt.bindLong(4, entity.getMsgId());
    }

    @Override
    protected final void attachEntity(AlbumModel entity) {
        super.attachEntity(entity);
        // Runs after the base hook, so each entity loaded or inserted through this DAO carries the
        // session kept at construction.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AlbumModel readEntity(Cursor cursor, int offset) {
        // The id and text columns are checked with isNull so that a NULL id comes back as null
        // rather than 0. msgId is read directly because its column cannot be NULL.
        AlbumModel entity = new AlbumModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userJid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // targetJid
            cursor.getLong(offset + 3) // msgId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AlbumModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTargetJid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsgId(cursor.getLong(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(AlbumModel entity, long rowId) {
        // For example, inserting an entity whose id is null into an empty table gives rowId 1, so
        // the entity's id becomes 1 and later updates and deletes find that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AlbumModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlbumModel entity) {
        // The base class uses this to tell a new entity from a stored one. It expects a non-null
        // entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update rows and refresh existing objects in place
        // through the three-argument readEntity.
        return true;
    }

}
