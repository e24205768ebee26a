/*
 * Converts ChatBackgroundModel objects to rows of "chatBackground" and back through greenDAO's
 * AbstractDao. bindValues writes the five fields to placeholders 1 to 5, and the readEntity
 * methods read them from cursor offsets 0 to 4, turning NULL columns into null fields. The row id
 * is the key: a null id makes SQLite assign one on insert, and updateKeyAfterInsert stores it in
 * the entity. Nothing in the table makes a userJid and chatJid pair unique, so which row applies
 * when several match is left to the queries that read them.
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
 * DAO for table "chatBackground".
 */
public class ChatBackgroundModelDao extends AbstractDao<ChatBackgroundModel, Long> {

    public static final String TABLENAME = "chatBackground";

    /**
     * Properties of entity ChatBackgroundModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 pair with bind index ordinal+1 and cursor offset+ordinal; moving one
         * means moving the others too.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserJid = new Property(1, String.class, "userJid", false, "USER_JID");
        public final static Property ChatJid = new Property(2, String.class, "chatJid", false, "CHAT_JID");
        public final static Property PersonalBackground = new Property(3, String.class, "personalBackground", false, "PERSONAL_BACKGROUND");
        public final static Property AllBackground = new Property(4, String.class, "allBackground", false, "ALL_BACKGROUND");
    }


    public ChatBackgroundModelDao(DaoConfig config) {
        super(config);
    }

    public ChatBackgroundModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column but _id is plain nullable TEXT with no UNIQUE constraint, so inserting
        // twice for one userJid and chatJid leaves two rows.
        db.execSQL("CREATE TABLE " + constraint + "\"chatBackground\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_JID\" TEXT," + // 1: userJid
                "\"CHAT_JID\" TEXT," + // 2: chatJid
                "\"PERSONAL_BACKGROUND\" TEXT," + // 3: personalBackground
                "\"ALL_BACKGROUND\" TEXT);"); // 4: allBackground
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chatBackground\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatBackgroundModel entity) {
        // The statement can be reused, so clearing first keeps a null field from inheriting the
        // last bound value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(2, userJid);
        }

        String chatJid = entity.getChatJid();
        if (chatJid != null) {
            stmt.bindString(3, chatJid);
        }

        // A null background leaves its placeholder unbound and is stored as NULL, which readEntity
        // turns back into null.
        String personalBackground = entity.getPersonalBackground();
        if (personalBackground != null) {
            stmt.bindString(4, personalBackground);
        }

        String allBackground = entity.getAllBackground();
        if (allBackground != null) {
            stmt.bindString(5, allBackground);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatBackgroundModel entity) {
        // Must keep the same index-to-field mapping as the DatabaseStatement overload above.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(2, userJid);
        }

        String chatJid = entity.getChatJid();
        if (chatJid != null) {
            stmt.bindString(3, chatJid);
        }

        String personalBackground = entity.getPersonalBackground();
        if (personalBackground != null) {
            stmt.bindString(4, personalBackground);
        }

        String allBackground = entity.getAllBackground();
        if (allBackground != null) {
            stmt.bindString(5, allBackground);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset allows reading when this table's columns start later in the cursor; with
        // offset 2, the id comes from column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatBackgroundModel readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull so that a NULL id comes back as null rather than 0
        // and NULL texts stay null.
        ChatBackgroundModel entity = new ChatBackgroundModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userJid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chatJid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // personalBackground
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // allBackground
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatBackgroundModel entity, int offset) {
        // Overwrites all five fields of an existing object, used when the base class refreshes an
        // entity in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChatJid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPersonalBackground(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAllBackground(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(ChatBackgroundModel entity, long rowId) {
        // For example, a first insert into an empty table yields rowId 1, so the entity's id
        // becomes 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatBackgroundModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatBackgroundModel entity) {
        // Expects a non-null entity; a null id marks it as not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true enables updates and the in-place refresh above.
        return true;
    }

}
