/*
 * Maps UserGroupModel memberships, a user JID and a group id, to the userGroup table with
 * greenDAO, keyed by a Long _id and guarded by a unique index on the pair. Unlike the DAOs that
 * only pass the session to AbstractDao, this one keeps the DaoSession and hands it to each entity
 * it attaches. That is what lets UserGroupModel.getGroup load the GroupModel for gid; an entity
 * from a DAO built without a session holds a null session, and getGroup throws DaoException.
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
 * DAO for table "userGroup": the groups a login belongs to. (USER_JID, GID) is unique, so saving
 * the same membership again replaces the row instead of adding one.
 */
public class UserGroupModelDao extends AbstractDao<UserGroupModel, Long> {

    public static final String TABLENAME = "userGroup";

    /**
     * Properties of entity UserGroupModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserJid = new Property(1, String.class, "userJid", false, "USER_JID");
        public final static Property Gid = new Property(2, String.class, "gid", false, "GID");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attachEntity passes null to each entity.
     */
    private DaoSession daoSession;


    public UserGroupModelDao(DaoConfig config) {
        super(config);
    }

    public UserGroupModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept here because attachEntity needs it later, not only the base class.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table has to exist before the index that follows. The index is UNIQUE on (USER_JID,
        // GID): a plain insert of a pair already stored fails, and INSERT OR REPLACE deletes the
        // older row, so the replacement gets a new _id unless one is bound. SQLite treats NULLs as
        // distinct in unique indexes, so rows with a null USER_JID or GID are not limited by it.
        // The same IF NOT EXISTS prefix is applied to the index.
        db.execSQL("CREATE TABLE " + constraint + "\"userGroup\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_JID\" TEXT," + // 1: userJid
                "\"GID\" TEXT);"); // 2: gid
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_userGroup_USER_JID_GID ON \"userGroup\"" +
                " (\"USER_JID\" ASC,\"GID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes along with it, so no separate DROP INDEX is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"userGroup\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserGroupModel entity) {
        // Resets all three parameters of the reused statement, so a null userJid or gid is stored
        // as NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(2, userJid);
        }

        String gid = entity.getGid();
        if (gid != null) {
            stmt.bindString(3, gid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserGroupModel entity) {
        // Mirrors the DatabaseStatement form; the two must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(2, userJid);
        }

        String gid = entity.getGid();
        if (gid != null) {
            stmt.bindString(3, gid);
        }
    }

    @Override
    protected final void attachEntity(UserGroupModel entity) {
        // The base class registers the entity first; the session is set afterwards so that
        // getGroup on a loaded or inserted entity can reach GroupModelDao.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The Long key comes from column offset+0, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserGroupModel readEntity(Cursor cursor, int offset) {
        // The constructor order is id, userJid, gid; with offset 2 they come from columns 2, 3 and
        // 4.
        UserGroupModel entity = new UserGroupModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userJid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // gid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserGroupModel entity, int offset) {
        // setGid leaves the group cached in the entity untouched. getGroup compares the gid object
        // with the resolved key by reference, so after this refresh it loads the group again, even
        // when the text is unchanged.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserGroupModel entity, long rowId) {
        // rowId is the _id value because the column aliases rowid; the entity's id is set to it so
        // that later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserGroupModel entity) {
        if(entity != null) {
            // The key is the row id, not the (userJid, gid) pair.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserGroupModel entity) {
        // save() inserts when id is null and updates otherwise; a null entity throws
        // NullPointerException here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows readEntity(cursor, entity, offset) to refresh an existing instance.
        return true;
    }

}
