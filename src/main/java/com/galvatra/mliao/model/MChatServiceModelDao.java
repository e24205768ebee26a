/*
 * Maps MChatServiceModel to "MChat_Service", keyed by the account string rather than by a rowid.
 * bindValues writes the four strings to parameters 1 to 4, and readEntity reads them from offsets
 * 0 to 3 in Properties order. Because the key is text, an insert's rowid is not the key, so
 * updateKeyAfterInsert returns the account the entity already holds. Updates and deletes by key
 * therefore depend on account being set before the call.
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
 * DAO for table "MChat_Service": service accounts keyed by ACCOUNT. IMAGE is the column UpgradeHelper
 * rewrites (SQLite column names are case-insensitive).
 */
public class MChatServiceModelDao extends AbstractDao<MChatServiceModel, String> {

    /**
     * Used by the base class for its generated SQL; it must match the quoted name in createTable
     * and dropTable.
     */
    public static final String TABLENAME = "MChat_Service";

    /**
     * Properties of entity MChatServiceModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Account is the primary key (fourth argument true) and lives in the ACCOUNT column; this
         * table has no _id column.
         */
        public final static Property Account = new Property(0, String.class, "account", true, "ACCOUNT");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
        public final static Property Introduce = new Property(3, String.class, "introduce", false, "INTRODUCE");
    }


    public MChatServiceModelDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used when the DAO belongs to a DaoSession; the single-argument form leaves the session
     * unset.
     */
    public MChatServiceModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS "MChat_Service", so a
        // repeat call on an existing table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ACCOUNT is TEXT PRIMARY KEY NOT NULL. An insert with a null account fails, and a second
        // plain insert with an account that already exists fails on the key unless it runs as an
        // insert-or-replace.
        db.execSQL("CREATE TABLE " + constraint + "\"MChat_Service\" (" + //
                "\"ACCOUNT\" TEXT PRIMARY KEY NOT NULL ," + // 0: account
                "\"NAME\" TEXT," + // 1: name
                "\"IMAGE\" TEXT," + // 2: image
                "\"INTRODUCE\" TEXT);"); // 3: introduce
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MChat_Service\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MChatServiceModel entity) {
        // The cached statement is cleared so that skipped parameters bind as NULL rather than
        // keeping the previous entity's values.
        stmt.clearBindings();

        // A null account leaves parameter 1 NULL, which the NOT NULL key column rejects.
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(1, account);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }

        String introduce = entity.getIntroduce();
        if (introduce != null) {
            stmt.bindString(4, introduce);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MChatServiceModel entity) {
        stmt.clearBindings();

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(1, account);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }

        String introduce = entity.getIntroduce();
        if (introduce != null) {
            stmt.bindString(4, introduce);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read as a string from the first of this entity's columns; with offset 2 that
        // is cursor column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public MChatServiceModel readEntity(Cursor cursor, int offset) {
        // Reads offsets 0 to 3 as account, name, image and introduce, all null-checked because
        // only the key column is NOT NULL.
        MChatServiceModel entity = new MChatServiceModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // account
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // image
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // introduce
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MChatServiceModel entity, int offset) {
        // Refreshes an existing instance with the same column mapping as the constructing
        // overload.
        entity.setAccount(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIntroduce(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final String updateKeyAfterInsert(MChatServiceModel entity, long rowId) {
        // The rowid SQLite returns is separate from the TEXT key, so it is ignored and the account
        // already in the entity serves as the key.
        return entity.getAccount();
    }

    @Override
    public String getKey(MChatServiceModel entity) {
        if(entity != null) {
            return entity.getAccount();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MChatServiceModel entity) {
        // The entity must be non-null; the result is false only when the account is null.
        return entity.getAccount() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
