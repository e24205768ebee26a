/*
 * Helpers that drive chat sending and database queries and log their timings; each runs only when
 * called directly. sendText schedules a repeating task on one shared Timer that sends a rising
 * number as text. getMessageCount times a message query on a new thread. searchFts times a
 * full-text MATCH query on a separate test_search.db opened through DBHelper.
 */
package com.galvatra.mliao.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.vm.ChatMsgVm;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TestSendMsgUtil {
    private static final String TAG = TestSendMsgUtil.class.getSimpleName();
    private static final String userJid = "username_00000000000000000000000000000001@mc";
    private static final String chatJid = "username_00000000000000000000000000000002@mc";
    /**
     * Shared by every sendText call and reset to 0 once it passes 5000. Each tick sends the
     * current value as text.
     */
    private static int text = 0;

    public static void sendMsg() {
    }


    public static void testDB() {
    }

    /**
     * A single Timer shared by all calls. It is never cancelled; each task cancels only itself,
     * so later sendText calls can still schedule.
     */
    private static Timer timer = new Timer();

    public static void sendText(final ChatMsgVm chatMsgVm) {
        TimerTask timerTask = new TimerTask() {


            @Override
            public void run() {
                chatMsgVm.sendText(text + "");
                BLog.d(TAG, "TestSendMsgUtil sendText: " + text);
                text++;
                if (text > 5000) {
                    cancel();
                    text = 0;
                }
            }
        };
        // The first tick comes after 1000 ms, and each later tick comes 100 ms after the previous
        // one, all on the Timer's thread. Starting from 0, a task sends 0 through 5000, which is
        // 5001 messages, then cancels itself.
        timer.schedule(timerTask, 1000, 100);
    }

    public static void getMessageCount(final String userjid, final String chatJid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Here chatJid is the captured parameter, which shadows the static field of the
                // same name. Only the query call is timed, and a null result logs just the time.
                long a = System.currentTimeMillis();
                List<MessageModel> result = MessageSql.queryMessages(userjid, chatJid, 100000, 0);
                long b = System.currentTimeMillis();
                BLog.d(TAG, "queryMessages time:" + (b - a));
                if (result != null) {
                    BLog.d(TAG, "TestSendMsgUtil getMessageCount: " + result.size());
                }
            }
        }).start();
    }

    public static void searchFts() {
        StringBuilder sql = new StringBuilder(" SELECT * FROM ftsmessage WHERE ftsmessage MATCH ? ");
        // Runs on the caller's thread. getWritableDatabase creates or upgrades the file, and that
        // is when DBHelper's onCreate or onUpgrade runs.
        DBHelper dbHelper = new DBHelper(BaseApp.getInstance());
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String sqlCount = "SELECT * FROM ftsmessage";
        Cursor countCur = db.rawQuery(sqlCount, null);
        BLog.d(TAG,"search total:" + countCur.getCount());
        countCur.close();
        Cursor cur;

            cur = db.rawQuery(sql.toString(), new String[]{"10"});

        // An Android cursor runs its query when it is first filled, which getCount triggers, so
        // this span times the search rather than the rawQuery call.
        long b = System.currentTimeMillis();
        int count = cur.getCount();
        long time = System.currentTimeMillis() - b;
        BLog.d(TAG, "search count:" + count + ",time:" + time);
        cur.close();
        dbHelper.close();
    }

    static class DBHelper extends SQLiteOpenHelper {

        private static final String TAG = DBHelper.class.getSimpleName();

        public DBHelper(Context context) {
            // An existing file at a lower version goes through onUpgrade, which drops and rebuilds
            // ftsmessage and so loses its rows.
            super(context, "test_search.db", null, 6);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            BLog.d(TAG, "version:" + db.getVersion());
            createTable(db);
        }

        private void createTable(SQLiteDatabase db) {
            BLog.d(TAG, "createTable :" + db.getVersion());
            // Creates an FTS4 virtual table with a single column, msg, using the unicode61
            // tokenizer. IF NOT EXISTS lets the statement run again without failing.
            StringBuilder stringBuilder = new StringBuilder("CREATE VIRTUAL TABLE IF NOT EXISTS ftsmessage USING fts4(msg,tokenize");
            stringBuilder.append("=").append("unicode61);");
            db.execSQL(stringBuilder.toString());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            BLog.d(TAG, "onUpgrade :" + db.getVersion());
            db.execSQL("DROP TABLE IF EXISTS ftsmessage ");
            createTable(db);
        }
    }
}
