/*
 * Maps ImgModel objects to and from the MomentImg table, where each row holds thumbnail and
 * original strings, the thumbnail's width and height, and a moment id. The two bindValues
 * overloads read each field through the entity's getters and bind it at positions 1 to 6. The
 * readEntity pair rebuilds or refills an entity from a cursor offset. Inserts leave the id to
 * SQLite, and the resulting rowid is copied back into the entity. Width and height are the only
 * columns that can't hold NULL.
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
 * DAO for table "MomentImg": the images of a moment, found by MOMENT_ID. The getters of ImgModel
 * rewrite the URLs, so values are stored in their rewritten form.
 */
public class ImgModelDao extends AbstractDao<ImgModel, Long> {

    public static final String TABLENAME = "MomentImg";

    /**
     * Properties of entity ImgModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Thumbnail = new Property(1, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property Original = new Property(2, String.class, "original", false, "ORIGINAL");
        /**
         * ThuWidth and ThuHeight are int properties stored in NOT NULL columns. They are bound
         * with bindLong, which widens int to long, and read back with getInt.
         */
        public final static Property ThuWidth = new Property(3, int.class, "thuWidth", false, "THU_WIDTH");
        public final static Property ThuHeight = new Property(4, int.class, "thuHeight", false, "THU_HEIGHT");
        public final static Property MomentId = new Property(5, String.class, "momentId", false, "MOMENT_ID");
    }


    public ImgModelDao(DaoConfig config) {
        super(config);
    }

    public ImgModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id aliases the rowid. MOMENT_ID is nullable TEXT, so an image saved without a momentId
        // can't be found by matching on a moment.
        db.execSQL("CREATE TABLE " + constraint + "\"MomentImg\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"THUMBNAIL\" TEXT," + // 1: thumbnail
                "\"ORIGINAL\" TEXT," + // 2: original
                "\"THU_WIDTH\" INTEGER NOT NULL ," + // 3: thuWidth
                "\"THU_HEIGHT\" INTEGER NOT NULL ," + // 4: thuHeight
                "\"MOMENT_ID\" TEXT);"); // 5: momentId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MomentImg\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImgModel entity) {
        // Clearing first makes sure null thumbnail, original or momentId values are stored as NULL
        // instead of values bound for an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(2, thumbnail);
        }

        String original = entity.getOriginal();
        if (original != null) {
            stmt.bindString(3, original);
        }
        // Width and height are bound unconditionally, with no null check. A width of 120 is stored
        // as the integer 120.
        stmt.bindLong(4, entity.getThuWidth());
        stmt.bindLong(5, entity.getThuHeight());

        // A null momentId leaves position 6 unbound, so it stays NULL after clearBindings.
        String momentId = entity.getMomentId();
        if (momentId != null) {
            stmt.bindString(6, momentId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImgModel entity) {
        // This overload must bind the same six positions, in the same order, as the Database
        // overload.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(2, thumbnail);
        }

        String original = entity.getOriginal();
        if (original != null) {
            stmt.bindString(3, original);
        }
        stmt.bindLong(4, entity.getThuWidth());
        stmt.bindLong(5, entity.getThuHeight());

        String momentId = entity.getMomentId();
        if (momentId != null) {
            stmt.bindString(6, momentId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ImgModel readEntity(Cursor cursor, int offset) {
        // With offset 6, id is column 6, thuWidth is column 9 and momentId is column 11. Width and
        // height skip the isNull check, because their columns are NOT NULL.
        ImgModel entity = new ImgModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // thumbnail
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // original
            cursor.getInt(offset + 3), // thuWidth
            cursor.getInt(offset + 4), // thuHeight
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // momentId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ImgModel entity, int offset) {
        // This variant overwrites every field of an existing entity, nulls included, so no stale
        // value survives a reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setThumbnail(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOriginal(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThuWidth(cursor.getInt(offset + 3));
        entity.setThuHeight(cursor.getInt(offset + 4));
        entity.setMomentId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(ImgModel entity, long rowId) {
        // The rowid assigned by SQLite becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ImgModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ImgModel entity) {
        // Only a non-null id counts as a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
