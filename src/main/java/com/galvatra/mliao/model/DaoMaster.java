/*
 * Defines the database schema as a whole for greenDAO: it registers a DaoConfig for each entity
 * DAO, creates or drops every table in one call, and hands out DaoSession objects built from those
 * configs. greenDAO's usual order is to open the database through an OpenHelper subclass, wrap it
 * in a DaoMaster, then call newSession to get the DAOs. SCHEMA_VERSION goes both to the master and
 * to the open helper, so the version recorded in the database file and the one this code expects
 * come from the same constant.
 */
package com.galvatra.mliao.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 93): knows all DAOs and creates or drops every table. Upgrades
 * from an older version go through model.upgrade.UpgradeHelper, which extends OpenHelper.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * UpgradeHelper migrates from every version from 42 on and treats 92 as the last one before
     * this schema, so the current version is above 92.
     */
    public static final int SCHEMA_VERSION = 93;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call creates one table. With ifNotExists true, tables already present are left
        // untouched and only missing ones are added; with false, the first existing table throws
        // and the tables after it in this list are not created.
        AlbumModelDao.createTable(db, ifNotExists);
        AutoLockModelDao.createTable(db, ifNotExists);
        BurnModelDao.createTable(db, ifNotExists);
        CallsModelDao.createTable(db, ifNotExists);
        CamousflagePswModelDao.createTable(db, ifNotExists);
        ChatBackgroundModelDao.createTable(db, ifNotExists);
        ChatStrangerSettingModelDao.createTable(db, ifNotExists);
        // Creates the collect table with its TEXT primary key TIME_STAMP; any entity DAO added to
        // the schema needs a line here, in dropAllTables and in the constructor's registerDaoClass
        // list.
        CollectModelDao.createTable(db, ifNotExists);
        CommentModelDao.createTable(db, ifNotExists);
        DeleteSettingModelDao.createTable(db, ifNotExists);
        DisguiseGestureModelDao.createTable(db, ifNotExists);
        DisguisePasswordModelDao.createTable(db, ifNotExists);
        EmojiModelDao.createTable(db, ifNotExists);
        FirstLoginModelDao.createTable(db, ifNotExists);
        FriendModelDao.createTable(db, ifNotExists);
        FriendRequestModelDao.createTable(db, ifNotExists);
        GradeRightModelDao.createTable(db, ifNotExists);
        GroupMemberModelDao.createTable(db, ifNotExists);
        GroupModelDao.createTable(db, ifNotExists);
        GroupToModelDao.createTable(db, ifNotExists);
        ImgModelDao.createTable(db, ifNotExists);
        IntrusionModelDao.createTable(db, ifNotExists);
        LockPswModelDao.createTable(db, ifNotExists);
        LoginInfoModelDao.createTable(db, ifNotExists);
        MChatServiceModelDao.createTable(db, ifNotExists);
        MessageModelDao.createTable(db, ifNotExists);
        MessageSetModelDao.createTable(db, ifNotExists);
        MomentBackgroundModelDao.createTable(db, ifNotExists);
        MomentModelDao.createTable(db, ifNotExists);
        MomentNoticeContentModelDao.createTable(db, ifNotExists);
        MomentNoticeModelDao.createTable(db, ifNotExists);
        MomentPushModelDao.createTable(db, ifNotExists);
        MsgSettingModelDao.createTable(db, ifNotExists);
        NewsModelDao.createTable(db, ifNotExists);
        OfflineModelDao.createTable(db, ifNotExists);
        PhoneContactModelDao.createTable(db, ifNotExists);
        PrivacySpaceConfigModelDao.createTable(db, ifNotExists);
        RightModelDao.createTable(db, ifNotExists);
        SecretKeyModelDao.createTable(db, ifNotExists);
        ThumbModelDao.createTable(db, ifNotExists);
        UpFileModelDao.createTable(db, ifNotExists);
        UrgentModelDao.createTable(db, ifNotExists);
        UserGroupModelDao.createTable(db, ifNotExists);
        UserGroupVersionModelDao.createTable(db, ifNotExists);
        UserKeyModelDao.createTable(db, ifNotExists);
        UserModelDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Drops every table with its data; with ifExists false, a missing table throws and stops
        // the rest of the list. Calling this and then createAllTables rebuilds an empty schema.
        AlbumModelDao.dropTable(db, ifExists);
        AutoLockModelDao.dropTable(db, ifExists);
        BurnModelDao.dropTable(db, ifExists);
        CallsModelDao.dropTable(db, ifExists);
        CamousflagePswModelDao.dropTable(db, ifExists);
        ChatBackgroundModelDao.dropTable(db, ifExists);
        ChatStrangerSettingModelDao.dropTable(db, ifExists);
        CollectModelDao.dropTable(db, ifExists);
        CommentModelDao.dropTable(db, ifExists);
        DeleteSettingModelDao.dropTable(db, ifExists);
        DisguiseGestureModelDao.dropTable(db, ifExists);
        DisguisePasswordModelDao.dropTable(db, ifExists);
        EmojiModelDao.dropTable(db, ifExists);
        FirstLoginModelDao.dropTable(db, ifExists);
        FriendModelDao.dropTable(db, ifExists);
        FriendRequestModelDao.dropTable(db, ifExists);
        GradeRightModelDao.dropTable(db, ifExists);
        GroupMemberModelDao.dropTable(db, ifExists);
        GroupModelDao.dropTable(db, ifExists);
        GroupToModelDao.dropTable(db, ifExists);
        ImgModelDao.dropTable(db, ifExists);
        IntrusionModelDao.dropTable(db, ifExists);
        LockPswModelDao.dropTable(db, ifExists);
        LoginInfoModelDao.dropTable(db, ifExists);
        MChatServiceModelDao.dropTable(db, ifExists);
        MessageModelDao.dropTable(db, ifExists);
        MessageSetModelDao.dropTable(db, ifExists);
        MomentBackgroundModelDao.dropTable(db, ifExists);
        MomentModelDao.dropTable(db, ifExists);
        MomentNoticeContentModelDao.dropTable(db, ifExists);
        MomentNoticeModelDao.dropTable(db, ifExists);
        MomentPushModelDao.dropTable(db, ifExists);
        MsgSettingModelDao.dropTable(db, ifExists);
        NewsModelDao.dropTable(db, ifExists);
        OfflineModelDao.dropTable(db, ifExists);
        PhoneContactModelDao.dropTable(db, ifExists);
        PrivacySpaceConfigModelDao.dropTable(db, ifExists);
        RightModelDao.dropTable(db, ifExists);
        SecretKeyModelDao.dropTable(db, ifExists);
        ThumbModelDao.dropTable(db, ifExists);
        UpFileModelDao.dropTable(db, ifExists);
        UrgentModelDao.dropTable(db, ifExists);
        UserGroupModelDao.dropTable(db, ifExists);
        UserGroupVersionModelDao.dropTable(db, ifExists);
        UserKeyModelDao.dropTable(db, ifExists);
        UserModelDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the raw Android database in greenDAO's StandardDatabase so the rest of greenDAO works
     * through its Database interface.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Stores the database and the schema version in AbstractDaoMaster; this is the same
        // constant the OpenHelper hands to SQLite.
        super(db, SCHEMA_VERSION);
        // registerDaoClass builds a DaoConfig for the DAO class by reading its TABLENAME field and
        // Properties class reflectively, and stores it in daoConfigMap under that class.
        // DaoSession looks each one up there, so a DAO left out of this list makes the session
        // constructor fail.
        registerDaoClass(AlbumModelDao.class);
        registerDaoClass(AutoLockModelDao.class);
        registerDaoClass(BurnModelDao.class);
        registerDaoClass(CallsModelDao.class);
        registerDaoClass(CamousflagePswModelDao.class);
        registerDaoClass(ChatBackgroundModelDao.class);
        registerDaoClass(ChatStrangerSettingModelDao.class);
        registerDaoClass(CollectModelDao.class);
        registerDaoClass(CommentModelDao.class);
        registerDaoClass(DeleteSettingModelDao.class);
        registerDaoClass(DisguiseGestureModelDao.class);
        registerDaoClass(DisguisePasswordModelDao.class);
        registerDaoClass(EmojiModelDao.class);
        registerDaoClass(FirstLoginModelDao.class);
        registerDaoClass(FriendModelDao.class);
        registerDaoClass(FriendRequestModelDao.class);
        registerDaoClass(GradeRightModelDao.class);
        registerDaoClass(GroupMemberModelDao.class);
        registerDaoClass(GroupModelDao.class);
        registerDaoClass(GroupToModelDao.class);
        registerDaoClass(ImgModelDao.class);
        registerDaoClass(IntrusionModelDao.class);
        registerDaoClass(LockPswModelDao.class);
        registerDaoClass(LoginInfoModelDao.class);
        registerDaoClass(MChatServiceModelDao.class);
        registerDaoClass(MessageModelDao.class);
        registerDaoClass(MessageSetModelDao.class);
        registerDaoClass(MomentBackgroundModelDao.class);
        registerDaoClass(MomentModelDao.class);
        registerDaoClass(MomentNoticeContentModelDao.class);
        registerDaoClass(MomentNoticeModelDao.class);
        registerDaoClass(MomentPushModelDao.class);
        registerDaoClass(MsgSettingModelDao.class);
        registerDaoClass(NewsModelDao.class);
        registerDaoClass(OfflineModelDao.class);
        registerDaoClass(PhoneContactModelDao.class);
        registerDaoClass(PrivacySpaceConfigModelDao.class);
        registerDaoClass(RightModelDao.class);
        registerDaoClass(SecretKeyModelDao.class);
        registerDaoClass(ThumbModelDao.class);
        registerDaoClass(UpFileModelDao.class);
        registerDaoClass(UrgentModelDao.class);
        registerDaoClass(UserGroupModelDao.class);
        registerDaoClass(UserGroupVersionModelDao.class);
        registerDaoClass(UserKeyModelDao.class);
        registerDaoClass(UserModelDao.class);
    }

    public DaoSession newSession() {
        // With the Session identity scope, loading the same key twice in the returned session
        // gives back the same entity object; each new session starts with an empty cache.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // IdentityScopeType.None turns the cache off, so each load builds a new object; the
        // configs in daoConfigMap are shared templates that each session clones.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // SQLiteOpenHelper compares SCHEMA_VERSION with the number stored in the database
            // file; a higher value here makes it call the helper's upgrade path when the file is
            // opened.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // onCreate runs only for a database that has no schema yet, so plain CREATE TABLE is
            // used; an existing table at this point would raise an error rather than be skipped.
            createAllTables(db, false);
        }
    }

}
