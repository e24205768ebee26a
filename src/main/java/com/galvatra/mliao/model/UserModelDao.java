/*
 * Maps UserModel objects to the user table with greenDAO, keyed by the jid text in column JID; the
 * other 23 fields are all text as well. A field's ordinal n in Properties is its column position
 * in createTable, its statement parameter n+1 in bindValues, and its cursor column offset+n in
 * both readEntity forms, so adding or moving a field means editing all five places together. The
 * entity supplies the key, so insert needs jid set, updateKeyAfterInsert ignores the row id, and
 * hasKey decides whether save() inserts or updates.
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
 * DAO for table "user": the known users keyed by bare JID. ID is the numeric user id text, not
 * the key. HEAD and HEAD_ORIGINAL are the columns UpgradeHelper rewrites.
 */
public class UserModelDao extends AbstractDao<UserModel, String> {

    /**
     * createTable and dropTable write the name inside double quotes in their SQL instead of using
     * this constant, so a rename has to touch all three.
     */
    public static final String TABLENAME = "user";

    /**
     * Properties of entity UserModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property with the primary-key flag set; ordinal 0 puts jid in parameter 1 and
         * in cursor column offset+0.
         */
        public final static Property Jid = new Property(0, String.class, "jid", true, "JID");
        public final static Property Head = new Property(1, String.class, "head", false, "HEAD");
        public final static Property HeadOriginal = new Property(2, String.class, "headOriginal", false, "HEAD_ORIGINAL");
        /**
         * NickName at ordinal 3 and NickNamePY at ordinal 4 are separate columns; nothing in this
         * class derives one from the other.
         */
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property NickNamePY = new Property(4, String.class, "nickNamePY", false, "NICK_NAME_PY");
        public final static Property Age = new Property(5, String.class, "age", false, "AGE");
        public final static Property Sex = new Property(6, String.class, "sex", false, "SEX");
        public final static Property Province = new Property(7, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(8, String.class, "city", false, "CITY");
        public final static Property Video = new Property(9, String.class, "video", false, "VIDEO");
        public final static Property Voice = new Property(10, String.class, "voice", false, "VOICE");
        public final static Property Motto = new Property(11, String.class, "motto", false, "MOTTO");
        /**
         * A worked mapping: ordinal 12 means ONLINELV is the 13th column, bindValues writes it to
         * parameter 13, and readEntity reads it from offset+12.
         */
        public final static Property Onlinelv = new Property(12, String.class, "onlinelv", false, "ONLINELV");
        public final static Property Onlineexp = new Property(13, String.class, "onlineexp", false, "ONLINEEXP");
        public final static Property Background = new Property(14, String.class, "background", false, "BACKGROUND");
        public final static Property Tag = new Property(15, String.class, "tag", false, "TAG");
        public final static Property Lick = new Property(16, String.class, "lick", false, "LICK");
        public final static Property Credit = new Property(17, String.class, "credit", false, "CREDIT");
        /**
         * Ordinal 18, named id but not the key: the primary-key flag is false, and getKey, hasKey
         * and updateKeyAfterInsert all use jid.
         */
        public final static Property Id = new Property(18, String.class, "id", false, "ID");
        public final static Property Tel = new Property(19, String.class, "tel", false, "TEL");
        public final static Property NoSearch = new Property(20, String.class, "noSearch", false, "NO_SEARCH");
        public final static Property GesturesPwd = new Property(21, String.class, "gesturesPwd", false, "GESTURES_PWD");
        public final static Property FingerprintPwd = new Property(22, String.class, "fingerprintPwd", false, "FINGERPRINT_PWD");
        /**
         * The last ordinal; a new field would take ordinal 24, parameter 25 and cursor column
         * offset+24.
         */
        public final static Property User_id = new Property(23, String.class, "user_id", false, "USER_ID");
    }


    public UserModelDao(DaoConfig config) {
        super(config);
    }

    public UserModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix makes the statement fail when the table already exists; passing true
        // skips creation quietly.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only JID is NOT NULL; every other column accepts NULL, which is how a null field is
        // stored and read back as null. The primary key is the only index, so lookups by any other
        // column, including ID and USER_ID, scan the table.
        db.execSQL("CREATE TABLE " + constraint + "\"user\" (" + //
                "\"JID\" TEXT PRIMARY KEY NOT NULL ," + // 0: jid
                "\"HEAD\" TEXT," + // 1: head
                "\"HEAD_ORIGINAL\" TEXT," + // 2: headOriginal
                "\"NICK_NAME\" TEXT," + // 3: nickName
                "\"NICK_NAME_PY\" TEXT," + // 4: nickNamePY
                "\"AGE\" TEXT," + // 5: age
                "\"SEX\" TEXT," + // 6: sex
                "\"PROVINCE\" TEXT," + // 7: province
                "\"CITY\" TEXT," + // 8: city
                "\"VIDEO\" TEXT," + // 9: video
                "\"VOICE\" TEXT," + // 10: voice
                "\"MOTTO\" TEXT," + // 11: motto
                "\"ONLINELV\" TEXT," + // 12: onlinelv
                "\"ONLINEEXP\" TEXT," + // 13: onlineexp
                "\"BACKGROUND\" TEXT," + // 14: background
                "\"TAG\" TEXT," + // 15: tag
                "\"LICK\" TEXT," + // 16: lick
                "\"CREDIT\" TEXT," + // 17: credit
                "\"ID\" TEXT," + // 18: id
                "\"TEL\" TEXT," + // 19: tel
                "\"NO_SEARCH\" TEXT," + // 20: noSearch
                "\"GESTURES_PWD\" TEXT," + // 21: gesturesPwd
                "\"FINGERPRINT_PWD\" TEXT," + // 22: fingerprintPwd
                "\"USER_ID\" TEXT);"); // 23: user_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table deletes every stored user; with ifExists false a missing table raises
        // an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserModel entity) {
        // Clears all 24 parameters of the reused statement, so a null field skipped below is
        // written as NULL rather than the previous user's value.
        stmt.clearBindings();

        String jid = entity.getJid();
        if (jid != null) {
            // A null jid leaves parameter 1 NULL, and the NOT NULL primary key rejects the insert.
            stmt.bindString(1, jid);
        }

        String head = entity.getHead();
        if (head != null) {
            stmt.bindString(2, head);
        }

        String headOriginal = entity.getHeadOriginal();
        if (headOriginal != null) {
            // headOriginal is bound separately from head, to parameter 3, so the two can hold
            // different values.
            stmt.bindString(3, headOriginal);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }

        String nickNamePY = entity.getNickNamePY();
        if (nickNamePY != null) {
            stmt.bindString(5, nickNamePY);
        }

        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(6, age);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(7, sex);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(8, province);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(9, city);
        }

        String video = entity.getVideo();
        if (video != null) {
            stmt.bindString(10, video);
        }

        String voice = entity.getVoice();
        if (voice != null) {
            // Parameter numbers run one ahead of the Properties ordinals: voice is ordinal 10 and
            // binds to 11.
            stmt.bindString(11, voice);
        }

        String motto = entity.getMotto();
        if (motto != null) {
            stmt.bindString(12, motto);
        }

        String onlinelv = entity.getOnlinelv();
        if (onlinelv != null) {
            stmt.bindString(13, onlinelv);
        }

        String onlineexp = entity.getOnlineexp();
        if (onlineexp != null) {
            stmt.bindString(14, onlineexp);
        }

        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(15, background);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(16, tag);
        }

        String lick = entity.getLick();
        if (lick != null) {
            stmt.bindString(17, lick);
        }

        String credit = entity.getCredit();
        if (credit != null) {
            stmt.bindString(18, credit);
        }

        String id = entity.getId();
        if (id != null) {
            // The non-key id text goes to parameter 19, matching ordinal 18 and the ID column.
            stmt.bindString(19, id);
        }

        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(20, tel);
        }

        String noSearch = entity.getNoSearch();
        if (noSearch != null) {
            stmt.bindString(21, noSearch);
        }

        String gesturesPwd = entity.getGesturesPwd();
        if (gesturesPwd != null) {
            // gesturesPwd and fingerprintPwd are bound as plain text, the same as every other
            // column.
            stmt.bindString(22, gesturesPwd);
        }

        String fingerprintPwd = entity.getFingerprintPwd();
        if (fingerprintPwd != null) {
            stmt.bindString(23, fingerprintPwd);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            // Parameter 24 is the last placeholder, one for each of the 24 columns created in
            // createTable.
            stmt.bindString(24, user_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserModel entity) {
        // Mirrors the DatabaseStatement form for the platform SQLiteStatement; any change to one
        // body must be made in the other.
        stmt.clearBindings();

        String jid = entity.getJid();
        if (jid != null) {
            // As in the other form, a null jid here makes the insert fail on the NOT NULL key.
            stmt.bindString(1, jid);
        }

        String head = entity.getHead();
        if (head != null) {
            stmt.bindString(2, head);
        }

        String headOriginal = entity.getHeadOriginal();
        if (headOriginal != null) {
            stmt.bindString(3, headOriginal);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }

        String nickNamePY = entity.getNickNamePY();
        if (nickNamePY != null) {
            stmt.bindString(5, nickNamePY);
        }

        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(6, age);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(7, sex);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(8, province);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(9, city);
        }

        String video = entity.getVideo();
        if (video != null) {
            stmt.bindString(10, video);
        }

        String voice = entity.getVoice();
        if (voice != null) {
            stmt.bindString(11, voice);
        }

        String motto = entity.getMotto();
        if (motto != null) {
            stmt.bindString(12, motto);
        }

        String onlinelv = entity.getOnlinelv();
        if (onlinelv != null) {
            stmt.bindString(13, onlinelv);
        }

        String onlineexp = entity.getOnlineexp();
        if (onlineexp != null) {
            stmt.bindString(14, onlineexp);
        }

        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(15, background);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(16, tag);
        }

        String lick = entity.getLick();
        if (lick != null) {
            stmt.bindString(17, lick);
        }

        String credit = entity.getCredit();
        if (credit != null) {
            stmt.bindString(18, credit);
        }

        String id = entity.getId();
        if (id != null) {
            // Again ordinal 18 and parameter 19; keeping the order identical in both bindValues
            // forms keeps the columns aligned.
            stmt.bindString(19, id);
        }

        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(20, tel);
        }

        String noSearch = entity.getNoSearch();
        if (noSearch != null) {
            stmt.bindString(21, noSearch);
        }

        String gesturesPwd = entity.getGesturesPwd();
        if (gesturesPwd != null) {
            stmt.bindString(22, gesturesPwd);
        }

        String fingerprintPwd = entity.getFingerprintPwd();
        if (fingerprintPwd != null) {
            stmt.bindString(23, fingerprintPwd);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(24, user_id);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The String key comes from column offset+0, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UserModel readEntity(Cursor cursor, int offset) {
        // The UserModel constructor takes the 24 values in ordinal order; all are String, so a
        // misplaced argument still compiles and silently stores the data in the wrong field. With
        // offset 0, jid is column 0 and user_id is column 23.
        UserModel entity = new UserModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // jid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // head
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // headOriginal
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickNamePY
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // age
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sex
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // province
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // city
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // video
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // voice
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // motto
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // onlinelv
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // onlineexp
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // background
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // tag
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // lick
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // credit
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // id
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // tel
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // noSearch
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // gesturesPwd
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // fingerprintPwd
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // user_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserModel entity, int offset) {
        // Refresh form: every field, the jid key included, is overwritten from the cursor.
        entity.setJid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHead(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeadOriginal(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickNamePY(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAge(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSex(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProvince(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCity(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVideo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVoice(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMotto(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOnlinelv(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setOnlineexp(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setBackground(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTag(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLick(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCredit(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // id comes from offset+18 and is independent of the jid key read at offset+0.
        entity.setId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTel(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setNoSearch(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setGesturesPwd(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setFingerprintPwd(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // The last column read, at offset+23, matching the final constructor argument above.
        entity.setUser_id(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }

    @Override
    protected final String updateKeyAfterInsert(UserModel entity, long rowId) {
        // rowId is not used: a TEXT primary key is not the rowid, so the stored key is the
        // entity's own jid.
        return entity.getJid();
    }

    @Override
    public String getKey(UserModel entity) {
        if(entity != null) {
            // Returns the jid, not getId(); a null entity gives null.
            return entity.getJid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserModel entity) {
        // A user whose jid is already set makes save() take the update path, which adds no row if
        // that jid is not yet stored; insert or insertOrReplace is needed for new users. A null
        // entity throws NullPointerException here.
        return entity.getJid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the in-place readEntity form to be used when a loaded user is refreshed.
        return true;
    }

}
