/*
 * Persists PhoneContactModel entries through greenDAO's AbstractDao, one row per phone number.
 * bindValues writes phone, name and jid as parameters 1 to 3, readEntity reads the columns at
 * offsets 0 to 2, and the phone string is the key for lookups, updates and deletes. Since the key
 * is text supplied by the caller, a number can have at most one row: a second plain insert with it
 * fails on the primary key, while insertOrReplace overwrites the row.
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
 * DAO for table "phoneContact": address book entries keyed by phone number.
 */
public class PhoneContactModelDao extends AbstractDao<PhoneContactModel, String> {

    public static final String TABLENAME = "phoneContact";

    /**
     * Properties of entity PhoneContactModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The phone string is the key exactly as given, so two spellings of the same number, for
         * example with and without spaces, are different keys here.
         */
        public final static Property Phone = new Property(0, String.class, "phone", true, "PHONE");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Jid = new Property(2, String.class, "jid", false, "JID");
    }


    public PhoneContactModelDao(DaoConfig config) {
        super(config);
    }

    public PhoneContactModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only PHONE is required; NAME and JID may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"phoneContact\" (" + //
                "\"PHONE\" TEXT PRIMARY KEY NOT NULL ," + // 0: phone
                "\"NAME\" TEXT," + // 1: name
                "\"JID\" TEXT);"); // 2: jid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"phoneContact\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PhoneContactModel entity) {
        // Resetting every parameter to NULL first lets each null field below be skipped and still
        // be stored as NULL.
        stmt.clearBindings();

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(1, phone);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String jid = entity.getJid();
        if (jid != null) {
            // A contact whose jid is still null is written with JID NULL and comes back as null
            // from readEntity.
            stmt.bindString(3, jid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PhoneContactModel entity) {
        stmt.clearBindings();

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(1, phone);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(3, jid);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The phone is read at the entity's first column, shifted by offset when the cursor row
        // holds other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public PhoneContactModel readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order of phone, name and jid, which must match the
        // column order; swapping name and jid would still compile.
        PhoneContactModel entity = new PhoneContactModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // phone
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // jid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PhoneContactModel entity, int offset) {
        entity.setPhone(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final String updateKeyAfterInsert(PhoneContactModel entity, long rowId) {
        // The phone set by the caller is the key, and the SQLite row id is ignored because the key
        // column is text.
        return entity.getPhone();
    }

    @Override
    public String getKey(PhoneContactModel entity) {
        if(entity != null) {
            return entity.getPhone();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PhoneContactModel entity) {
        // save() updates when the phone is set, so a first save of a new contact with its phone
        // filled in updates nothing; insert or insertOrReplace adds it. entity must not be null.
        return entity.getPhone() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
