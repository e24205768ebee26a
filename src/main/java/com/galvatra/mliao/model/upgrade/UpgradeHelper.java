/*
 * Upgrades the greenDAO-backed SQLite database when DaoMaster.OpenHelper finds a stored schema
 * version older than the current one. Databases below version 42 are wiped and rebuilt. Newer ones
 * first get fixes chosen by version: they remove messages whose track id is duplicated, rebuild
 * the burn table and rewrite host names inside stored media URLs. Then every listed DAO class is
 * passed to MigrationHelper. The constructors only forward to OpenHelper.
 */
package com.galvatra.mliao.model.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.model.AlbumModelDao;
import com.galvatra.mliao.model.AutoLockModelDao;
import com.galvatra.mliao.model.BurnModelDao;
import com.galvatra.mliao.model.CallsModelDao;
import com.galvatra.mliao.model.CollectModelDao;
import com.galvatra.mliao.model.CommentModelDao;
import com.galvatra.mliao.model.DaoMaster;
import com.galvatra.mliao.model.DeleteSettingModelDao;
import com.galvatra.mliao.model.FirstLoginModelDao;
import com.galvatra.mliao.model.FriendModelDao;
import com.galvatra.mliao.model.FriendRequestModelDao;
import com.galvatra.mliao.model.GroupMemberModelDao;
import com.galvatra.mliao.model.GroupModelDao;
import com.galvatra.mliao.model.GroupToModelDao;
import com.galvatra.mliao.model.ImgModelDao;
import com.galvatra.mliao.model.LockPswModelDao;
import com.galvatra.mliao.model.LoginInfoModelDao;
import com.galvatra.mliao.model.MessageModelDao;
import com.galvatra.mliao.model.MomentModelDao;
import com.galvatra.mliao.model.MomentNoticeContentModelDao;
import com.galvatra.mliao.model.MomentNoticeModelDao;
import com.galvatra.mliao.model.MsgSettingModelDao;
import com.galvatra.mliao.model.NewsModelDao;
import com.galvatra.mliao.model.PhoneContactModelDao;
import com.galvatra.mliao.model.PrivacySpaceConfigModelDao;
import com.galvatra.mliao.model.RightModelDao;
import com.galvatra.mliao.model.SecretKeyModelDao;
import com.galvatra.mliao.model.ThumbModelDao;
import com.galvatra.mliao.model.UpFileModelDao;
import com.galvatra.mliao.model.UserGroupModelDao;
import com.galvatra.mliao.model.UserGroupVersionModelDao;
import com.galvatra.mliao.model.UserKeyModelDao;
import com.galvatra.mliao.model.UserModelDao;

import org.greenrobot.greendao.database.Database;

public class UpgradeHelper extends DaoMaster.OpenHelper {
	/**
	 * Used only as the tag of the log line that prints the duplicate-delete statement.
	 */
	private final static String TAG = UpgradeHelper.class.getSimpleName();

	/**
	 * Each statement replaces one host substring in one URL column of every row (WHERE 1=1 matches
	 * all rows), so each column gets two statements, one per host pair. Rows whose value lacks the
	 * host are left as they were. The group table name is backquoted because GROUP is an SQL
	 * keyword.
	 */
	private static final String[] upgradeCdnSqls = new String[]{
			"UPDATE user SET HEAD=REPLACE(HEAD ,'files.legacyhost.example','files.newhost.example') WHERE 1=1",
			"UPDATE user SET HEAD=REPLACE(HEAD ,'pics.legacyhost.example','pics.newhost.example') WHERE 1=1",
			"UPDATE user SET HEAD_ORIGINAL=REPLACE(HEAD_ORIGINAL ,'files.legacyhost.example','files.newhost.example') WHERE 1=1",
			"UPDATE user SET HEAD_ORIGINAL=REPLACE(HEAD_ORIGINAL ,'pics.legacyhost.example','pics.newhost.example') WHERE 1=1",
			"UPDATE message SET THUMB_URL=REPLACE(THUMB_URL ,'pics.legacyhost.example','pics.newhost.example') WHERE 1=1",
			"UPDATE message SET THUMB_URL=REPLACE(THUMB_URL ,'files.legacyhost.example','files.newhost.example') WHERE 1=1",
			"UPDATE message SET ORIGINAL_URL=REPLACE(ORIGINAL_URL ,'pics.legacyhost.example','pics.newhost.example') WHERE 1=1",
			"UPDATE message SET ORIGINAL_URL=REPLACE(ORIGINAL_URL ,'files.legacyhost.example','files.newhost.example') WHERE 1=1",
			"UPDATE message SET VOICE_URL=REPLACE(VOICE_URL ,'pics.legacyhost.example','pics.newhost.example') WHERE 1=1",
			"UPDATE message SET VOICE_URL=REPLACE(VOICE_URL ,'files.legacyhost.example','files.newhost.example') WHERE 1=1",
			"UPDATE message SET VIDEO_URL=REPLACE(VIDEO_URL ,'pics.legacyhost.example','pics.newhost.example') WHERE 1=1",
			"UPDATE message SET VIDEO_URL=REPLACE(VIDEO_URL ,'files.legacyhost.example','files.newhost.example') WHERE 1=1",
			"UPDATE message SET FILE_URL=REPLACE(FILE_URL ,'pics.legacyhost.example','pics.newhost.example') WHERE 1=1",
			"UPDATE message SET FILE_URL=REPLACE(FILE_URL ,'files.legacyhost.example','files.newhost.example') WHERE 1=1",
			"UPDATE MChat_Service SET image=REPLACE(image ,'files.legacyhost.example','files.newhost.example') WHERE 1=1",
			"UPDATE MChat_Service SET image=REPLACE(image ,'pics.legacyhost.example','pics.newhost.example') WHERE 1=1",
			"UPDATE MomentImg SET THUMBNAIL=REPLACE(THUMBNAIL ,'files.legacyhost.example','files.newhost.example') WHERE 1=1",
			"UPDATE MomentImg SET THUMBNAIL=REPLACE(THUMBNAIL ,'pics.legacyhost.example','pics.newhost.example') WHERE 1=1",
			"UPDATE MomentImg SET ORIGINAL=REPLACE(ORIGINAL ,'files.legacyhost.example','files.newhost.example') WHERE 1=1",
			"UPDATE MomentImg SET ORIGINAL=REPLACE(ORIGINAL ,'pics.legacyhost.example','pics.newhost.example') WHERE 1=1",
			"UPDATE `group` SET GROUP_HEAD=REPLACE(GROUP_HEAD ,'files.legacyhost.example','files.newhost.example') WHERE 1=1",
			"UPDATE `group` SET GROUP_HEAD=REPLACE(GROUP_HEAD ,'pics.legacyhost.example','pics.newhost.example') WHERE 1=1"
	};

	public UpgradeHelper(Context context, String name) {
		super(context, name);
	}

	public UpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
		super(context, name, factory);
	}

	/**
	 * Runs the statements in array order. The first exception ends the loop, so statements before
	 * it stay applied and the rest are skipped.
	 */
	private void updateImageCdn(Database db) {
		for (String sql : upgradeCdnSqls) {
			db.execSQL(sql);
		}
	}

	@Override
	public void onUpgrade(Database db, int oldVersion, int newVersion) {
		// Below version 42 no data is kept: every table is dropped (ifExists true, so a missing
		// table is no error) and recreated by onCreate, and the migration below is skipped.
		if (oldVersion < 42) {
			DaoMaster.dropAllTables(db, true);
			onCreate(db);
		} else {

			// The version checks add up rather than exclude one another. For example, a database
			// at version 50 runs the duplicate delete, the burn-table rebuild and the URL rewrite
			// in that order. The delete removes every copy of a repeated TrackId, not all but one:
			// three rows with track "a" and one row with "b" leave only the "b" row.
			if (oldVersion<=83) {
				String sql = "delete from message"
						+ " where "+ MessageModelDao.Properties.TrackId.columnName + " in (select "+ MessageModelDao.Properties.TrackId.columnName +" from message group by "+
						MessageModelDao.Properties.TrackId.columnName+" having count("+ MessageModelDao.Properties.TrackId.columnName+")>1)";
				BLog.i(TAG, "删除语句："+sql);
				db.execSQL(sql);
			}
			// Dropping and recreating leaves the burn table empty, so burn settings stored by
			// databases at version 90 or below are gone before migration runs.
			if (oldVersion<=90) {
				BurnModelDao.dropTable(db, true);
				BurnModelDao.createTable(db, true);
			}

			if (oldVersion<=92) {
				// Any exception from the URL rewrite is caught and ignored, so the upgrade still
				// reaches the migration step.
				try {
					updateImageCdn(db);
				}catch (Exception e){

				}
			}
			// Runs for every oldVersion of 42 or more, even when none of the steps above applied.
			// Only the DAO classes listed here are handed to the MigrationHelper singleton.
			MigrationHelper.getInstance().migrate(db,
					AlbumModelDao.class,
					BurnModelDao.class,
					CallsModelDao.class,
					CollectModelDao.class,
					CommentModelDao.class,
					DeleteSettingModelDao.class,
					FirstLoginModelDao.class,
					FriendModelDao.class,
					FriendRequestModelDao.class,
					GroupMemberModelDao.class,
					GroupModelDao.class,
					GroupToModelDao.class,
					ImgModelDao.class,
					LoginInfoModelDao.class,
					MessageModelDao.class,
					MomentModelDao.class,
					MomentNoticeContentModelDao.class,
					MomentNoticeModelDao.class,
					NewsModelDao.class,
					PhoneContactModelDao.class,
					SecretKeyModelDao.class,
					ThumbModelDao.class,
					UpFileModelDao.class,
					UserGroupModelDao.class,
					UserGroupVersionModelDao.class,
					UserKeyModelDao.class,
					UserModelDao.class,
					MsgSettingModelDao.class,
					LockPswModelDao.class,
					PrivacySpaceConfigModelDao.class,
					AutoLockModelDao.class,
					RightModelDao.class
			);
		}
	}
}
