/*
 * Maps GroupModel objects to rows of the SQLite table "group" for greenDAO, which calls into this
 * class: createTable and dropTable manage the schema, the bindValues overloads copy an entity into
 * an insert or update statement, and readKey and the readEntity methods rebuild entities from
 * query cursors. Three places share one column order: the Properties ordinals, the CREATE TABLE
 * column list, and the bind and read positions. Adding or moving a field means changing all three
 * together. Entities are keyed by their own String id, not by SQLite's rowid.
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
 * Data Access Object for table Group.
 */
public class GroupModelDao extends AbstractDao<GroupModel, String> {

    /**
     * The name is quoted wherever it appears in SQL because GROUP is a reserved SQL keyword, and
     * an unquoted table name would make the statements fail to parse.
     */
    public static final String TABLENAME = "group";

    /**
     * Properties of entity Group.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is the zero-based column index that readEntity uses.
         * The matching statement bind index is one higher, so Id at ordinal 0 binds at 1 and
         * IsSecurity at 9 binds at 10.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property GroupJid = new Property(1, String.class, "groupJid", false, "GROUP_JID");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupNamePY = new Property(3, String.class, "groupNamePY", false, "GROUP_NAME_PY");
        public final static Property OwnerJid = new Property(4, String.class, "ownerJid", false, "OWNER_JID");
        public final static Property MemberVersion = new Property(5, String.class, "memberVersion", false, "MEMBER_VERSION");
        public final static Property GroupHead = new Property(6, String.class, "groupHead", false, "GROUP_HEAD");
        public final static Property IsHold = new Property(7, boolean.class, "isHold", false, "IS_HOLD");
        public final static Property Burn_time = new Property(8, long.class, "burn_time", false, "BURN_TIME");
        public final static Property IsSecurity = new Property(9, boolean.class, "isSecurity", false, "IS_SECURITY");
    }

    /**
     * Only the two-argument constructor sets this, and attachEntity hands it to every entity; with
     * the one-argument constructor it stays null.
     */
    private DaoSession daoSession;


    public GroupModelDao(DaoConfig config) {
        super(config);
    }

    public GroupModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is the only primary key and must be non-null. GROUP_JID is UNIQUE, so inserting a
        // second row with the same non-null jid fails, while SQLite lets any number of rows leave
        // it NULL. The two flag columns and the time column are NOT NULL, and their primitive
        // fields always bind a value.
        db.execSQL("CREATE TABLE " + constraint + "\"group\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"GROUP_JID\" TEXT UNIQUE ," + // 1: groupJid
                "\"GROUP_NAME\" TEXT," + // 2: groupName
                "\"GROUP_NAME_PY\" TEXT," + // 3: groupNamePY
                "\"OWNER_JID\" TEXT," + // 4: ownerJid
                "\"MEMBER_VERSION\" TEXT," + // 5: memberVersion
                "\"GROUP_HEAD\" TEXT," + // 6: groupHead
                "\"IS_HOLD\" INTEGER NOT NULL ," + // 7: isHold
                "\"BURN_TIME\" INTEGER NOT NULL ," + // 8: burn_time
                "\"IS_SECURITY\" INTEGER NOT NULL );"); // 9: isSecurity
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"group\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupModel entity) {
        // Clearing first matters because statements are reused. A null string below is simply not
        // bound, and only the cleared binding turns it into SQL NULL rather than a value left over
        // from the previous entity.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String groupJid = entity.getGroupJid();
        if (groupJid != null) {
            stmt.bindString(2, groupJid);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }

        String groupNamePY = entity.getGroupNamePY();
        if (groupNamePY != null) {
            stmt.bindString(4, groupNamePY);
        }

        String ownerJid = entity.getOwnerJid();
        if (ownerJid != null) {
            stmt.bindString(5, ownerJid);
        }

        String memberVersion = entity.getMemberVersion();
        if (memberVersion != null) {
            stmt.bindString(6, memberVersion);
        }

        String groupHead = entity.getGroupHead();
        if (groupHead != null) {
            stmt.bindString(7, groupHead);
        }
        // Booleans are stored as 1 or 0, and readEntity turns any non-zero value back into true.
        stmt.bindLong(8, entity.getIsHold() ? 1L : 0L);
        stmt.bindLong(9, entity.getBurn_time());
        stmt.bindLong(10, entity.getIsSecurity() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupModel entity) {
        // This does the same binding as the DatabaseStatement overload, for the platform statement
        // type; the two must stay identical field for field.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String groupJid = entity.getGroupJid();
        if (groupJid != null) {
            stmt.bindString(2, groupJid);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }

        String groupNamePY = entity.getGroupNamePY();
        if (groupNamePY != null) {
            stmt.bindString(4, groupNamePY);
        }

        String ownerJid = entity.getOwnerJid();
        if (ownerJid != null) {
            stmt.bindString(5, ownerJid);
        }

        String memberVersion = entity.getMemberVersion();
        if (memberVersion != null) {
            stmt.bindString(6, memberVersion);
        }

        String groupHead = entity.getGroupHead();
        if (groupHead != null) {
            stmt.bindString(7, groupHead);
        }
        stmt.bindLong(8, entity.getIsHold() ? 1L : 0L);
        stmt.bindLong(9, entity.getBurn_time());
        stmt.bindLong(10, entity.getIsSecurity() ? 1L : 0L);
    }

    @Override
    protected final void attachEntity(GroupModel entity) {
        // After the base class registers the entity, the entity is given the same session this DAO
        // holds.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public GroupModel readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its property ordinal, so with offset 3, id comes from
        // column 3 and isSecurity from column 12. A NULL text column becomes a null field, while
        // the primitive columns are read directly.
        GroupModel entity = new GroupModel( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupJid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupNamePY
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ownerJid
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // memberVersion
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // groupHead
                cursor.getShort(offset + 7) != 0, // isHold
                cursor.getLong(offset + 8), // burn_time
                cursor.getShort(offset + 9) != 0 // isSecurity
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupModel entity, int offset) {
        // Refills an existing object in place, using the same column mapping as the constructing
        // form and overwriting every field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupNamePY(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOwnerJid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMemberVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupHead(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsHold(cursor.getShort(offset + 7) != 0);
        entity.setBurn_time(cursor.getLong(offset + 8));
        entity.setIsSecurity(cursor.getShort(offset + 9) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(GroupModel entity, long rowId) {
        // The key is the entity's own String id, so the rowid SQLite assigns on insert is ignored.
        // Because ID is NOT NULL, the id must be set before inserting.
        return entity.getId();
    }

    @Override
    public String getKey(GroupModel entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupModel entity) {
        // Unlike getKey, this needs a non-null entity, since it calls getId on its argument
        // directly.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
