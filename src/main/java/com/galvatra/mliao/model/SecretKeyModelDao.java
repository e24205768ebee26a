/*
 * Maps SecretKeyModel objects to rows of the SecretKey SQLite table via greenDAO's AbstractDao,
 * using the jid text column as primary key. Each row holds four nullable text columns of key
 * material. These are bound and read in the same positions as the Properties ordinals and the
 * createTable column order. Unlike the id-keyed DAOs, the key is supplied by the caller, so an
 * insert never assigns one.
 */
package com.galvatra.mliao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SecretKeyModelDao extends AbstractDao<SecretKeyModel, String> {

    public static final String TABLENAME = "SecretKey";

    /**
     * Properties of entity SecretKeyModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Jid carries the primary-key flag. The ordinals 0 to 4 give each column's cursor offset,
         * one less than its bind index.
         */
        public final static Property Jid = new Property(0, String.class, "jid", true, "JID");
        public final static Property RasPublicKey = new Property(1, String.class, "rasPublicKey", false, "RAS_PUBLIC_KEY");
        public final static Property RasPrivateKey = new Property(2, String.class, "rasPrivateKey", false, "RAS_PRIVATE_KEY");
        public final static Property EccPublicKey = new Property(3, String.class, "eccPublicKey", false, "ECC_PUBLIC_KEY");
        public final static Property EccPrivateKey = new Property(4, String.class, "eccPrivateKey", false, "ECC_PRIVATE_KEY");
    }


    public SecretKeyModelDao(DaoConfig config) {
        super(config);
    }

    public SecretKeyModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // JID is TEXT PRIMARY KEY NOT NULL, so the caller must set a jid before inserting; the
        // four key columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SecretKey\" (" + //
                "\"JID\" TEXT PRIMARY KEY NOT NULL ," + // 0: jid
                "\"RAS_PUBLIC_KEY\" TEXT," + // 1: rasPublicKey
                "\"RAS_PRIVATE_KEY\" TEXT," + // 2: rasPrivateKey
                "\"ECC_PUBLIC_KEY\" TEXT," + // 3: eccPublicKey
                "\"ECC_PRIVATE_KEY\" TEXT);"); // 4: eccPrivateKey
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SecretKey\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SecretKeyModel entity) {
        // Clearing first means any field skipped by the null checks below goes in as NULL rather
        // than keeping an earlier entity's value.
        stmt.clearBindings();

        String jid = entity.getJid();
        // A null jid is left unbound, and the NOT NULL constraint then makes the insert fail.
        if (jid != null) {
            stmt.bindString(1, jid);
        }

        String rasPublicKey = entity.getRasPublicKey();
        if (rasPublicKey != null) {
            stmt.bindString(2, rasPublicKey);
        }

        String rasPrivateKey = entity.getRasPrivateKey();
        if (rasPrivateKey != null) {
            stmt.bindString(3, rasPrivateKey);
        }

        String eccPublicKey = entity.getEccPublicKey();
        if (eccPublicKey != null) {
            stmt.bindString(4, eccPublicKey);
        }

        String eccPrivateKey = entity.getEccPrivateKey();
        if (eccPrivateKey != null) {
            stmt.bindString(5, eccPrivateKey);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SecretKeyModel entity) {
        stmt.clearBindings();

        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(1, jid);
        }

        String rasPublicKey = entity.getRasPublicKey();
        if (rasPublicKey != null) {
            stmt.bindString(2, rasPublicKey);
        }

        String rasPrivateKey = entity.getRasPrivateKey();
        if (rasPrivateKey != null) {
            stmt.bindString(3, rasPrivateKey);
        }

        String eccPublicKey = entity.getEccPublicKey();
        if (eccPublicKey != null) {
            stmt.bindString(4, eccPublicKey);
        }

        String eccPrivateKey = entity.getEccPrivateKey();
        if (eccPrivateKey != null) {
            stmt.bindString(5, eccPrivateKey);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the jid at this entity's column offset as text, not as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public SecretKeyModel readEntity(Cursor cursor, int offset) {
        // Every column is checked for NULL because all five are nullable, so a missing key reads
        // back as null instead of an empty string.
        SecretKeyModel entity = new SecretKeyModel( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // jid
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // rasPublicKey
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // rasPrivateKey
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // eccPublicKey
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // eccPrivateKey
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, SecretKeyModel entity, int offset) {
        // Refills an existing entity from the same offsets as the constructor path.
        entity.setJid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRasPublicKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRasPrivateKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEccPublicKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEccPrivateKey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(SecretKeyModel entity, long rowId) {
        // The SQLite row id is ignored, because the table's key is the jid text that the entity
        // already carries, so nothing is written back.
        return entity.getJid();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(SecretKeyModel entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getJid();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(SecretKeyModel entity) {
        // save updates when a jid is set and inserts when it is null.
        return entity.getJid() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // True tells the base class that entities of this type may be modified.
        return true;
    }

}
