/*
 * Maps LoginInfoModel objects to the three-column "loginInfo" table through greenDAO's
 * AbstractDao. bindValues writes id, jid and token into statement parameters 1 to 3. readEntity
 * reads them back from cursor offsets 0 to 2. updateKeyAfterInsert stores the rowid that SQLite
 * assigned to _id. All three columns are nullable, so each is written and read with a null check.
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
 * DAO for table "loginInfo": a single row (id 1) with the last login's jid and token.
 */
public class LoginInfoModelDao extends AbstractDao<LoginInfoModel, Long> {

    /**
     * Used by the base class for its generated SQL; it must match the quoted name in createTable
     * and dropTable.
     */
    public static final String TABLENAME = "loginInfo";

    /**
     * Properties of entity LoginInfoModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the cursor positions readEntity uses, and each is one less than the
         * bindValues parameter index for the same column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserJid = new Property(1, String.class, "userJid", false, "USER_JID");
        public final static Property UserToken = new Property(2, String.class, "userToken", false, "USER_TOKEN");
    }


    public LoginInfoModelDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used when the DAO belongs to a DaoSession; the single-argument form leaves the session
     * unset.
     */
    public LoginInfoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts CREATE TABLE IF NOT EXISTS "loginInfo", so
        // repeating it on an existing table is harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is NOT NULL. _id INTEGER PRIMARY KEY is the rowid alias, so a row inserted
        // with a NULL id receives the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"loginInfo\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_JID\" TEXT," + // 1: userJid
                "\"USER_TOKEN\" TEXT);"); // 2: userToken
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"loginInfo\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LoginInfoModel entity) {
        // The cached statement is cleared so that unbound parameters below become NULL rather than
        // the previous entity's values.
        stmt.clearBindings();

        // A null id stays unbound and is inserted as NULL, letting SQLite choose the rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(2, userJid);
        }

        // A null token is stored as NULL, and readEntity turns it back into null.
        String userToken = entity.getUserToken();
        if (userToken != null) {
            stmt.bindString(3, userToken);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginInfoModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(2, userJid);
        }

        String userToken = entity.getUserToken();
        if (userToken != null) {
            stmt.bindString(3, userToken);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first of this entity's columns in the cursor row, so the key is read
        // there.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LoginInfoModel readEntity(Cursor cursor, int offset) {
        // With offset 0 this reads cursor columns 0, 1 and 2. The order matches the constructor's
        // (id, userJid, userToken) parameters.
        LoginInfoModel entity = new LoginInfoModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userJid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // userToken
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LoginInfoModel entity, int offset) {
        // Refreshes an existing instance with the same column mapping as the constructing
        // overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(LoginInfoModel entity, long rowId) {
        // The insert's rowid equals _id because of the rowid alias, so it becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LoginInfoModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LoginInfoModel entity) {
        // The entity must be non-null; the result is false only when the id is null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
