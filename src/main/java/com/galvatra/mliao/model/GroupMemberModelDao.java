/*
 * Maps GroupMemberModel objects to and from rows of the groupMember table, and creates or drops
 * that table. Writing goes through the two bindValues overloads, which fill an insert or update
 * statement in column order. Reading goes through readKey and the readEntity pair, which start at
 * a given cursor offset. After an insert, SQLite's rowid is copied back into the entity as its id.
 * The members query is built once, kept in a field shared by all threads, and copied per thread
 * before each use.
 */
package com.galvatra.mliao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import java.util.List;

/**
 * DAO for table "groupMember": links a group id (GID, the key of "group") to a member jid.
 */
public class GroupMemberModelDao extends AbstractDao<GroupMemberModel, Long> {

    public static final String TABLENAME = "groupMember";

    /**
     * Properties of entity GroupMemberModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each property's ordinal is its column order. Ordinal n is read from cursor column
         * offset+n and bound at statement position n+1, so Gid is read at offset+1 and bound at
         * position 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Gid = new Property(1, String.class, "gid", false, "GID");
        public final static Property UserJid = new Property(2, String.class, "userJid", false, "USER_JID");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
    }

    /**
     * The query is built lazily on the first call to _queryGroupModel_Members and reused after
     * that. Only that build step holds this DAO's monitor.
     */
    private Query<GroupMemberModel> groupModel_MembersQuery;

    public GroupMemberModelDao(DaoConfig config) {
        super(config);
    }

    public GroupMemberModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, so it aliases the SQLite rowid. Inserting with no
        // id bound lets SQLite pick one, and updateKeyAfterInsert then copies that value into the
        // entity.
        db.execSQL("CREATE TABLE " + constraint + "\"groupMember\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GID\" TEXT," + // 1: gid
                "\"USER_JID\" TEXT," + // 2: userJid
                "\"NICK_NAME\" TEXT);"); // 3: nickName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"groupMember\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupMemberModel entity) {
        // Null fields are skipped rather than bound. Clearing first makes them NULL; without it, a
        // null nickName would keep the value bound for the previous entity on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String gid = entity.getGid();
        if (gid != null) {
            stmt.bindString(2, gid);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(3, userJid);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupMemberModel entity) {
        // This overload binds exactly like the Database one, so any change to positions 1 to 4
        // must be made in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String gid = entity.getGid();
        if (gid != null) {
            stmt.bindString(2, gid);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(3, userJid);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupMemberModel readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. With offset 4, id is column 4
        // and nickName is column 7. Each nullable column is checked first so that SQL NULL becomes
        // Java null instead of 0.
        GroupMemberModel entity = new GroupMemberModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // gid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userJid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // nickName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupMemberModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserJid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(GroupMemberModel entity, long rowId) {
        // This gives the entity its new row id, so a later save treats it as stored.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupMemberModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupMemberModel entity) {
        // A null id marks an entity that has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Internal query to resolve the "members" to-many relationship of GroupModel. The query is
     * built once and then only re-parameterised, per thread, through forCurrentThread.
     */
    public List<GroupMemberModel> _queryGroupModel_Members(String gid) {
        // The lock guards only the one-time build. Later callers use per-thread copies, so
        // concurrent calls don't overwrite each other's parameter.
        synchronized (this) {
            if (groupModel_MembersQuery == null) {
                QueryBuilder<GroupMemberModel> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0, and the real gid is set before each
                // run. A null gid matches no rows, because GID = NULL is never true in SQL.
                queryBuilder.where(Properties.Gid.eq(null));
                groupModel_MembersQuery = queryBuilder.build();
            }
        }
        Query<GroupMemberModel> query = groupModel_MembersQuery.forCurrentThread();
        query.setParameter(0, gid);
        // GroupModel.getMembers passes its own id here and caches the returned list until
        // resetMembers is called.
        return query.list();
    }

}
