package com.galvatra.mliao.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.ui.BaseApp;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/**
 * An installed database of schema 92 opened by BaseApp.getDaoSession(): UpgradeHelper rewrites
 * the old media hosts and MigrationHelper carries the rows into the tables of the current schema.
 * Its own class, so that nothing has opened the session before.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseUpgradeTest {

    @Test
    public void upgradeKeepsRowsAndRewritesMediaHosts() {
        File file = RuntimeEnvironment.getApplication().getDatabasePath("chat.db");
        assertFalse(file.exists());
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        DaoMaster.createAllTables(new StandardDatabase(old), false);
        // An older message table: the rows' columns and the media links the rewrite touches, none
        // of the later ones (FAKE, FROM ...).
        old.execSQL("DROP TABLE message");
        old.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT, MSG_TYPE INTEGER NOT NULL,"
                + " CHAT_TYPE TEXT, BODY_TYPE TEXT, USER_JID TEXT, CHAT_JID TEXT, TIME INTEGER NOT NULL,"
                + " TRACK_ID TEXT, IS_READ INTEGER NOT NULL, TEXT TEXT, THUMB_URL TEXT, ORIGINAL_URL TEXT,"
                + " VOICE_URL TEXT, VIDEO_URL TEXT, FILE_URL TEXT)");
        ContentValues msg = new ContentValues();
        msg.put("MSG_TYPE", 0);
        msg.put("CHAT_TYPE", "0");
        msg.put("BODY_TYPE", "2");
        msg.put("USER_JID", "me@mc");
        msg.put("CHAT_JID", "f@mc");
        msg.put("TIME", 1000);
        msg.put("TRACK_ID", "t1");
        msg.put("IS_READ", 1);
        msg.put("TEXT", "photo");
        msg.put("THUMB_URL", "https://pics.legacyhost.example/a.jpg");
        old.insert("message", null, msg);
        ContentValues friend = new ContentValues();
        friend.put("USER_JID", "me@mc");
        friend.put("FRIEND_JID", "f@mc");
        friend.put("TYPE", "both");
        friend.put("MEMO_NAME", "Fay");
        friend.put("IS_SECURITY", 0);
        old.insert(FriendModelDao.TABLENAME, null, friend);
        ContentValues group = new ContentValues();
        group.put("ID", "g1");
        group.put("GROUP_JID", "g@mc");
        group.put("GROUP_HEAD", "https://files.legacyhost.example/g.png");
        group.put("IS_HOLD", 0);
        group.put("BURN_TIME", 0);
        group.put("IS_SECURITY", 0);
        old.insert("\"group\"", null, group);
        old.setVersion(92);
        old.close();

        Variables.getInstance().setJid("me@mc");
        List<MessageModel> messages = MessageSql.queryMessages("me@mc", "f@mc", "0", 20, 0);
        assertEquals(1, messages.size());
        assertEquals("photo", messages.get(0).getText());
        assertEquals("https://pics.newhost.example/a.jpg", messages.get(0).getThumbUrl());
        assertEquals(0, messages.get(0).getFake());
        assertEquals("Fay", FriendSql.query("me@mc", "f@mc").getMemoName());
        // The group's head is the last statement of the rewrite: every one before it ran.
        assertEquals("https://files.newhost.example/g.png", GroupSql.queryGroup("g@mc").getGroupHead());
        SQLiteDatabase db = (SQLiteDatabase) BaseApp.getDaoSession().getDatabase().getRawDatabase();
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
    }
}
