/*
 * Maps FriendModel to the thirteen-column friend table for greenDAO and gives loaded or inserted
 * entities the session this DAO was built with. createTable and dropTable run raw DDL; bindValues
 * copies an entity into statement parameters 1 to 13, and readKey and the readEntity overloads
 * read the row back from cursor columns offset to offset + 12. attachEntity, which greenDAO calls
 * when it attaches an entity to this DAO, passes the saved daoSession to
 * FriendModel.__setDaoSession. Column order in Properties, the CREATE statement, the bind indexes
 * and the cursor offsets must move together, since each is positional.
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
 * DAO for table "friend": one row per (userJid, friendJid) relation. Loaded entities get the
 * session attached, so FriendModel.getFriend can resolve the UserModel keyed by friendJid.
 */
public class FriendModelDao extends AbstractDao<FriendModel, Long> {

    public static final String TABLENAME = "friend";

    /**
     * Properties of entity FriendModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 12 equal each column's cursor offset and are one less than its bind index;
         * Id is the only primary-key property.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserJid = new Property(1, String.class, "userJid", false, "USER_JID");
        public final static Property FriendJid = new Property(2, String.class, "friendJid", false, "FRIEND_JID");
        public final static Property MemoName = new Property(3, String.class, "memoName", false, "MEMO_NAME");
        public final static Property MemoNameLetter = new Property(4, String.class, "memoNameLetter", false, "MEMO_NAME_LETTER");
        public final static Property MemoNamePY = new Property(5, String.class, "memoNamePY", false, "MEMO_NAME_PY");
        public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
        /**
         * IsSpecialFriend and IsBlack are String-typed and stored as TEXT, so they keep whatever
         * strings the entity holds rather than 0/1 integers.
         */
        public final static Property IsSpecialFriend = new Property(7, String.class, "isSpecialFriend", false, "IS_SPECIAL_FRIEND");
        public final static Property IsBlack = new Property(8, String.class, "isBlack", false, "IS_BLACK");
        public final static Property NickName = new Property(9, String.class, "nickName", false, "NICK_NAME");
        public final static Property NickNameLetter = new Property(10, String.class, "nickNameLetter", false, "NICK_NAME_LETTER");
        public final static Property NickNamePY = new Property(11, String.class, "nickNamePY", false, "NICK_NAME_PY");
        /**
         * IsSecurity is the only primitive property here: it maps to an INTEGER NOT NULL column
         * holding 1 or 0.
         */
        public final static Property IsSecurity = new Property(12, boolean.class, "isSecurity", false, "IS_SECURITY");
    }

    /**
     * Kept for attachEntity; it is set only by the two-argument constructor and stays null when
     * the one-argument constructor is used.
     */
    private DaoSession daoSession;


    public FriendModelDao(DaoConfig config) {
        super(config);
    }

    public FriendModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists false the statement is plain CREATE TABLE "friend" (...), which fails
        // if the table already exists; passing true adds IF NOT EXISTS.
        db.execSQL("CREATE TABLE " + constraint + "\"friend\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_JID\" TEXT," + // 1: userJid
                "\"FRIEND_JID\" TEXT," + // 2: friendJid
                "\"MEMO_NAME\" TEXT," + // 3: memoName
                "\"MEMO_NAME_LETTER\" TEXT," + // 4: memoNameLetter
                "\"MEMO_NAME_PY\" TEXT," + // 5: memoNamePY
                "\"TYPE\" TEXT," + // 6: type
                "\"IS_SPECIAL_FRIEND\" TEXT," + // 7: isSpecialFriend
                "\"IS_BLACK\" TEXT," + // 8: isBlack
                "\"NICK_NAME\" TEXT," + // 9: nickName
                "\"NICK_NAME_LETTER\" TEXT," + // 10: nickNameLetter
                "\"NICK_NAME_PY\" TEXT," + // 11: nickNamePY
                "\"IS_SECURITY\" INTEGER NOT NULL );"); // 12: isSecurity
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS so dropping an absent table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"friend\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendModel entity) {
        // Clearing matters because each field below is bound only when non-null; skipped
        // parameters must read as NULL, not as the value from the previous entity bound to this
        // reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite picks the next rowid for _id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(2, userJid);
        }

        String friendJid = entity.getFriendJid();
        if (friendJid != null) {
            stmt.bindString(3, friendJid);
        }

        String memoName = entity.getMemoName();
        if (memoName != null) {
            stmt.bindString(4, memoName);
        }

        String memoNameLetter = entity.getMemoNameLetter();
        if (memoNameLetter != null) {
            stmt.bindString(5, memoNameLetter);
        }

        String memoNamePY = entity.getMemoNamePY();
        if (memoNamePY != null) {
            stmt.bindString(6, memoNamePY);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }

        String isSpecialFriend = entity.getIsSpecialFriend();
        if (isSpecialFriend != null) {
            stmt.bindString(8, isSpecialFriend);
        }

        String isBlack = entity.getIsBlack();
        if (isBlack != null) {
            stmt.bindString(9, isBlack);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(10, nickName);
        }

        String nickNameLetter = entity.getNickNameLetter();
        if (nickNameLetter != null) {
            stmt.bindString(11, nickNameLetter);
        }

        String nickNamePY = entity.getNickNamePY();
        if (nickNamePY != null) {
            stmt.bindString(12, nickNamePY);
        }
        // The boolean becomes an integer, true binding 1 and false binding 0; it is always bound
        // because the column is NOT NULL.
        stmt.bindLong(13, entity.getIsSecurity() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendModel entity) {
        // Same thirteen bindings as the DatabaseStatement overload, for the Android
        // SQLiteStatement; edits to one must be copied to the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(2, userJid);
        }

        String friendJid = entity.getFriendJid();
        if (friendJid != null) {
            stmt.bindString(3, friendJid);
        }

        String memoName = entity.getMemoName();
        if (memoName != null) {
            stmt.bindString(4, memoName);
        }

        String memoNameLetter = entity.getMemoNameLetter();
        if (memoNameLetter != null) {
            stmt.bindString(5, memoNameLetter);
        }

        String memoNamePY = entity.getMemoNamePY();
        if (memoNamePY != null) {
            stmt.bindString(6, memoNamePY);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }

        String isSpecialFriend = entity.getIsSpecialFriend();
        if (isSpecialFriend != null) {
            stmt.bindString(8, isSpecialFriend);
        }

        String isBlack = entity.getIsBlack();
        if (isBlack != null) {
            stmt.bindString(9, isBlack);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(10, nickName);
        }

        String nickNameLetter = entity.getNickNameLetter();
        if (nickNameLetter != null) {
            stmt.bindString(11, nickNameLetter);
        }

        String nickNamePY = entity.getNickNamePY();
        if (nickNamePY != null) {
            stmt.bindString(12, nickNamePY);
        }
        stmt.bindLong(13, entity.getIsSecurity() ? 1L : 0L);
    }

    @Override
    protected final void attachEntity(FriendModel entity) {
        // Keeps the base attach behaviour, then hands the entity the session saved by the
        // constructor; with the one-argument constructor that session is null.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, which starts at offset; NULL yields
        // a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FriendModel readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 12. isSecurity is read as a short, so 0 gives false
        // and any non-zero value, for example 1, gives true.
        FriendModel entity = new FriendModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userJid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // friendJid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // memoName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // memoNameLetter
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // memoNamePY
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // isSpecialFriend
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // isBlack
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // nickName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // nickNameLetter
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // nickNamePY
            cursor.getShort(offset + 12) != 0 // isSecurity
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FriendModel entity, int offset) {
        // Overwrites every field of an existing instance from the same columns as the constructor
        // path; greenDAO uses this when refreshing an entity already in memory.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFriendJid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMemoName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMemoNameLetter(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMemoNamePY(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsSpecialFriend(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsBlack(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNickName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNickNameLetter(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNickNamePY(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Same rule as the constructor path: a stored 0 clears isSecurity and any other value sets
        // it.
        entity.setIsSecurity(cursor.getShort(offset + 12) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(FriendModel entity, long rowId) {
        // Example: an entity with id null inserted as rowid 42 gets id 42 here, and 42 is returned
        // as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FriendModel entity) {
        // Null-safe: a null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FriendModel entity) {
        // Unlike getKey this dereferences entity, so callers must pass a non-null one; a null id
        // means the entity is not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True allows in-place refresh through the readEntity overload that fills an existing
        // instance.
        return true;
    }

}
