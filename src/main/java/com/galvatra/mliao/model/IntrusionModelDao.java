/*
 * Maps IntrusionModel objects to and from the intrusion table. Its key is a text ID that the
 * caller supplies, not a rowid. The two bindValues overloads bind 14 values at positions 1 to 14
 * in column order. readEntity either builds a new entity through its 14-argument constructor or
 * refills an existing one through setters, starting at a cursor offset. Because the key isn't
 * generated, updateKeyAfterInsert doesn't touch the entity. hasUpload is the only column that
 * can't hold NULL, and the code never null-checks it.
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
 * DAO for table "intrusion": failed login and unlock attempts, keyed by the photo id. The column
 * order follows IntrusionModel's full constructor, not its field order.
 */
public class IntrusionModelDao extends AbstractDao<IntrusionModel, String> {

    public static final String TABLENAME = "intrusion";

    /**
     * Properties of entity IntrusionModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key is stored in column ID rather than _id, and the DAO's key type is String
         * to match.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property UserJid = new Property(1, String.class, "userJid", false, "USER_JID");
        public final static Property User_name = new Property(2, String.class, "user_name", false, "USER_NAME");
        public final static Property Place_name = new Property(3, String.class, "place_name", false, "PLACE_NAME");
        public final static Property Create_time = new Property(4, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Fail_type = new Property(5, String.class, "fail_type", false, "FAIL_TYPE");
        public final static Property Reason = new Property(6, String.class, "reason", false, "REASON");
        public final static Property Screenshot_normal = new Property(7, String.class, "screenshot_normal", false, "SCREENSHOT_NORMAL");
        public final static Property Screenshot_small = new Property(8, String.class, "screenshot_small", false, "SCREENSHOT_SMALL");
        public final static Property ImagePath = new Property(9, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property ThumbNailPath = new Property(10, String.class, "thumbNailPath", false, "THUMB_NAIL_PATH");
        public final static Property Longitude = new Property(11, String.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(12, String.class, "latitude", false, "LATITUDE");
        /**
         * HasUpload is the only non-text property. It is an int stored in a NOT NULL INTEGER
         * column.
         */
        public final static Property HasUpload = new Property(13, int.class, "hasUpload", false, "HAS_UPLOAD");
    }


    public IntrusionModelDao(DaoConfig config) {
        super(config);
    }

    public IntrusionModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so the entity's id must be set before insert. If it is
        // left null, the column is unbound, SQLite sees NULL, and the insert is rejected by the
        // constraint. All other text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"intrusion\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"USER_JID\" TEXT," + // 1: userJid
                "\"USER_NAME\" TEXT," + // 2: user_name
                "\"PLACE_NAME\" TEXT," + // 3: place_name
                "\"CREATE_TIME\" TEXT," + // 4: create_time
                "\"FAIL_TYPE\" TEXT," + // 5: fail_type
                "\"REASON\" TEXT," + // 6: reason
                "\"SCREENSHOT_NORMAL\" TEXT," + // 7: screenshot_normal
                "\"SCREENSHOT_SMALL\" TEXT," + // 8: screenshot_small
                "\"IMAGE_PATH\" TEXT," + // 9: imagePath
                "\"THUMB_NAIL_PATH\" TEXT," + // 10: thumbNailPath
                "\"LONGITUDE\" TEXT," + // 11: longitude
                "\"LATITUDE\" TEXT," + // 12: latitude
                "\"HAS_UPLOAD\" INTEGER NOT NULL );"); // 13: hasUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"intrusion\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IntrusionModel entity) {
        // Every text field is skipped when null. Clearing first makes each skipped field NULL
        // instead of the value bound for the previous entity.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, one above the property ordinal. id has ordinal 0 and
            // goes to position 1; latitude has ordinal 12 and goes to position 13.
            stmt.bindString(1, id);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(2, userJid);
        }

        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(3, user_name);
        }

        String place_name = entity.getPlace_name();
        if (place_name != null) {
            stmt.bindString(4, place_name);
        }

        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(5, create_time);
        }

        String fail_type = entity.getFail_type();
        if (fail_type != null) {
            stmt.bindString(6, fail_type);
        }

        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(7, reason);
        }

        String screenshot_normal = entity.getScreenshot_normal();
        if (screenshot_normal != null) {
            stmt.bindString(8, screenshot_normal);
        }

        String screenshot_small = entity.getScreenshot_small();
        if (screenshot_small != null) {
            stmt.bindString(9, screenshot_small);
        }

        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(10, imagePath);
        }

        String thumbNailPath = entity.getThumbNailPath();
        if (thumbNailPath != null) {
            stmt.bindString(11, thumbNailPath);
        }

        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(12, longitude);
        }

        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(13, latitude);
        }
        // hasUpload is bound unconditionally as a long, and it is read back with getInt.
        stmt.bindLong(14, entity.getHasUpload());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IntrusionModel entity) {
        // This overload must keep the same 14 positions, in the same order, as the Database
        // overload.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(2, userJid);
        }

        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(3, user_name);
        }

        String place_name = entity.getPlace_name();
        if (place_name != null) {
            stmt.bindString(4, place_name);
        }

        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(5, create_time);
        }

        String fail_type = entity.getFail_type();
        if (fail_type != null) {
            stmt.bindString(6, fail_type);
        }

        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(7, reason);
        }

        String screenshot_normal = entity.getScreenshot_normal();
        if (screenshot_normal != null) {
            stmt.bindString(8, screenshot_normal);
        }

        String screenshot_small = entity.getScreenshot_small();
        if (screenshot_small != null) {
            stmt.bindString(9, screenshot_small);
        }

        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(10, imagePath);
        }

        String thumbNailPath = entity.getThumbNailPath();
        if (thumbNailPath != null) {
            stmt.bindString(11, thumbNailPath);
        }

        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(12, longitude);
        }

        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(13, latitude);
        }
        stmt.bindLong(14, entity.getHasUpload());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read as a string from the first of this entity's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public IntrusionModel readEntity(Cursor cursor, int offset) {
        // With offset 0, id is column 0 and hasUpload is column 13. If this entity's columns
        // follow 14 others in a joined row, offset is 14 and hasUpload is column 27. Only
        // hasUpload skips the isNull check, because its column is NOT NULL.
        IntrusionModel entity = new IntrusionModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userJid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // place_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // create_time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fail_type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // reason
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // screenshot_normal
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // screenshot_small
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // imagePath
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // thumbNailPath
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // longitude
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // latitude
            cursor.getInt(offset + 13) // hasUpload
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IntrusionModel entity, int offset) {
        // This variant refills an existing object and sets all 14 fields, nulls included, so no
        // stale value survives a refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPlace_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreate_time(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFail_type(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReason(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setScreenshot_normal(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setScreenshot_small(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setImagePath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setThumbNailPath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLongitude(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLatitude(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setHasUpload(cursor.getInt(offset + 13));
     }

    @Override
    protected final String updateKeyAfterInsert(IntrusionModel entity, long rowId) {
        // The rowId from SQLite is ignored. The key is the entity's own id string, which was
        // already bound at insert, so nothing is written back.
        return entity.getId();
    }

    @Override
    public String getKey(IntrusionModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IntrusionModel entity) {
        // Only a non-null id string counts as a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
